package app.scan.ui2

import android.graphics.Bitmap
import app.storage.NormRect
import app.storage.PhotoEditSpec

/** Crop ratios of the photo editor. A null ratio is a free crop; a negative one is the photo's own. */
enum class AspectRatioOption(val label: String, val ratio: Float?) {
    FREE("Libre", null),
    ORIGINAL("Original", -1f),
    SQUARE("1:1", 1f),
    RATIO_4_3("4:3", 4f / 3f),
    RATIO_3_4("3:4", 3f / 4f),
    RATIO_16_9("16:9", 16f / 9f),
    RATIO_9_16("9:16", 9f / 16f),
}

/** Tabs of the photo editor, in the order they are shown. */
enum class EditorTab(val label: String) {
    CROP("Recortar"),
    ADJUST("Ajustes"),
    FILTERS("Filtros"),
}

/** The largest centred crop of [bitmap] with the option's ratio (full bounds when free or original). */
fun PhotoEditSpec.withAspectRatio(option: AspectRatioOption, bitmap: Bitmap): PhotoEditSpec {
    val ratio = option.ratio
    if (ratio == null || ratio < 0f || bitmap.width <= 0 || bitmap.height <= 0) return copy(crop = NormRect())
    val own = bitmap.width.toFloat() / bitmap.height
    // Fractions of the width and height the crop keeps.
    val w = if (ratio >= own) 1f else ratio / own
    val h = if (ratio >= own) own / ratio else 1f
    return copy(crop = NormRect((1f - w) / 2f, (1f - h) / 2f, (1f + w) / 2f, (1f + h) / 2f))
}

/**
 * Turns the photo by [degrees] (a multiple of 90). A free crop turns with the photo; a crop held to
 * a ratio no longer fits the turned photo, so it goes back to full bounds.
 */
fun PhotoEditSpec.rotated(degrees: Int, option: AspectRatioOption): PhotoEditSpec {
    val c = crop
    val turned = when (((degrees % 360) + 360) % 360) {
        90 -> NormRect(1f - c.bottom, c.left, 1f - c.top, c.right)
        180 -> NormRect(1f - c.right, 1f - c.bottom, 1f - c.left, 1f - c.top)
        270 -> NormRect(c.top, 1f - c.right, c.bottom, 1f - c.left)
        else -> c
    }
    return copy(rotationDeg = rotationDeg + degrees, crop = if (option.ratio == null) turned else NormRect())
}

/** Mirrors horizontally: toggles the flip and reflects the crop, as FlagUpdateAction kind 18 does. */
fun PhotoEditSpec.flipped(): PhotoEditSpec =
    copy(flipHorizontal = !flipHorizontal, crop = NormRect(1f - crop.right, crop.top, 1f - crop.left, crop.bottom))
