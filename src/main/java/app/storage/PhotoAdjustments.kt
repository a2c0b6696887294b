package app.storage

/**
 * Photo editor sliders: brightness and warmth centre on 0, contrast and saturation on 1.
 */
data class PhotoAdjustments(
    val brightness: Float = 0f,
    val contrast: Float = 1f,
    val saturation: Float = 1f,
    val warmth: Float = 0f,
) {
    fun isDefault(): Boolean = this == PhotoAdjustments()
}
