package app.explorer

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/** Maps a font weight and a font style value to a [Typeface] style. */
fun typefaceStyle(fontWeight: FontWeight, fontStyle: Int): Int {
    // Weights at or above FontWeight.W600 count as bold; combined with italic they give BOLD_ITALIC.
    val isBold = fontWeight.weight >= FontWeight.W600.weight
    val isItalic = fontStyle == FontStyle.Italic.value
    return if (isItalic && isBold) {
        Typeface.BOLD_ITALIC
    } else if (isBold) {
        Typeface.BOLD
    } else if (isItalic) {
        Typeface.ITALIC
    } else {
        Typeface.NORMAL
    }
}
