/*
 * Describes a photo edit as rotation, horizontal flip, normalized crop, filter and adjustments,
 * and reports whether any of them changes the image.
 */
package app.storage

/** Parámetros de edición de una foto. */
data class PhotoEditSpec(
    val rotationDeg: Int = 0,
    @JvmField val flipHorizontal: Boolean = false,
    @JvmField val crop: NormRect = NormRect(),
    val filter: PhotoFilter = PhotoFilter.ORIGINAL,
    val adjustments: PhotoAdjustments = PhotoAdjustments(),
) {
    val needsRendering: Boolean
        get() = rotationDeg % 360 != 0 ||
            flipHorizontal ||
            !crop.isFullBounds ||
            hasFilterOrAdjustments
    /**
     * Adjustments count only when they differ from a default-constructed PhotoAdjustments.
     */
    val hasFilterOrAdjustments: Boolean get() = filter != PhotoFilter.ORIGINAL || adjustments != PhotoAdjustments()
}
