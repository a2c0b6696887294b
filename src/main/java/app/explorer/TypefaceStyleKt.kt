package app.explorer

import android.graphics.Typeface

/** Maps a font weight and a font style value to a [Typeface] style. */
fun typefaceStyle(fontWeight: R0.k_2, fontStyle: Int): Int {
    // Weights at or above R0.k_2.j count as bold; combined with italic they give BOLD_ITALIC.
    val isBold = fontWeight.i >= R0.k_2.j.i
    val isItalic = R0.i_2.a(fontStyle, 1)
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
