package com.solvinia.optimizer.data.model

import android.graphics.Color
import app.storage.FileNames
import java.util.Locale
import kotlin.math.absoluteValue

/** Characters WinAnsi encodes outside the Latin-1 ranges. */
private const val WIN_ANSI_EXTRA = "€‚ƒ„…†‡ˆ‰Š‹ŒŽ‘’“”•–—˜™š›œžŸ"

private fun averageColor(colors: List<Int>): Int {
    var r = 0L
    var g = 0L
    var b = 0L
    for (c in colors) {
        r += Color.red(c)
        g += Color.green(c)
        b += Color.blue(c)
    }
    // The floor of 1 avoids dividing by zero on an empty list, which yields black.
    val n = colors.size.coerceAtLeast(1).toLong()
    return Color.rgb((r / n).toInt(), (g / n).toInt(), (b / n).toInt())
}

/** Name for the edited copy of a PDF ("<base>_editado.pdf"). */
fun editedPdfName(name: String, exists: (String) -> Boolean): String =
    FileNames.uniqueFileName(
        (if (name.endsWith(".pdf", ignoreCase = true)) name.substringBeforeLast('.') else name) + "_editado.pdf",
        exists
    )

/**
 * Estimates a region's background as the mean color of its most populated
 * quantized bucket (4 bits per channel).
 */
fun estimateBackground(pixels: IntArray): Int {
    if (pixels.isEmpty()) return Color.WHITE
    val groups = HashMap<Int, ArrayList<Int>>()
    for (c in pixels) {
        // Packs the high nibble of red, green and blue into a 12-bit key, ignoring alpha:
        // 0xFFF0E0D0 lands in bucket 0xFED.
        val q = ((c shr 20) and 0x0F shl 8) or ((c shr 12) and 0x0F shl 4) or ((c shr 4) and 0x0F)
        groups.getOrPut(q) { ArrayList() }.add(c)
    }
    return averageColor(groups.values.maxBy { it.size })
}

/**
 * Estimates ink as the average of the pixels whose luma differs most from
 * the estimated background.
 */
fun estimateInkColor(pixels: IntArray, background: Int): Int {
    val bgLum = background.luma()
    // Pixels within 60 luma levels of the background count as background; if none differ more, ink
    // defaults to black.
    val ink = pixels.filter { (it.luma() - bgLum).absoluteValue > 60 }
    if (ink.isEmpty()) return Color.BLACK
    // Sample the ~30% of pixels farthest in luma from the background.
    val darkest = ink.sortedByDescending { (it.luma() - bgLum).absoluteValue }
        .take((ink.size * 0.3f).toInt().coerceAtLeast(1))
    return averageColor(darkest)
}

/** Monospace, sans or serif family guessed from a font name. */
fun fontKindFor(fontName: String?): FontKind {
    val name = fontName?.lowercase(Locale.US) ?: ""
    // Order matters: "DejaVu Sans Mono" must hit MONO before "sans", and "Sans Serif" must hit
    // SANS before "serif". A null or unmatched name falls back to SANS.
    return when {
        "courier" in name || "mono" in name || "consol" in name -> FontKind.MONO
        "sans" in name -> FontKind.SANS
        listOf("times", "serif", "georgia", "garamond", "cambria", "book", "roman").any { it in name } ->
            FontKind.SERIF
        else -> FontKind.SANS
    }
}

/** Whether the enhancement alters the page (a filter or a rotation). */
val EnhanceEdit.changesPage: Boolean
    get() = filter != ScanFilterMode.ORIGINAL || quarterTurns % 4 != 0

fun isBoldFontName(fontName: String?): Boolean {
    if (fontName == null) return false
    val name = fontName.lowercase(Locale.US)
    return listOf("bold", "black", "heavy", "semibold", "demi").any { it in name }
}

/** OCR glyph box → replacement text size (PDF points, scale 1). */
fun ocrFontSize(heightFraction: Float, pageHeightPt: Float): Float {
    val boxPt = heightFraction * pageHeightPt
    // A 0.02 box on an 842 pt page is 16.84 pt; × 1.3 gives about 21.9 pt, clamped to 4–72.
    return (boxPt * 1.3f).coerceIn(4f, 72f)
}

/**
 * Smallest text line whose padded box contains the point (normalized page
 * coordinates).
 */
fun lineAt(
    lines: List<PdfTextLine>, x: Float, y: Float, pad: Float = 0.008f
): PdfTextLine? = lines.filter { l ->
    x >= l.left - pad && x <= l.right + pad &&
        y >= l.top - pad && y <= l.bottom + pad
}.minByOrNull { (it.bottom - it.top) * (it.right - it.left) }

/**
 * Rec. 601 weights over 1000, so the result stays in 0..255.
 */
private fun Int.luma(): Int =
    (Color.red(this) * 299 + Color.green(this) * 587 + Color.blue(this) * 114) / 1000

/**
 * Replaces characters outside WinAnsi with '?' (a surrogate pair becomes a
 * single '?') and line breaks and tabs with spaces.
 */
fun sanitizeWinAnsi(text: String): String = buildString {
    var i = 0
    while (i < text.length) {
        val c = text[i]
        when {
            c == '\n' || c == '\r' || c == '\t' -> append(' ')
            c in ' '..'~' || c in '\u00A0'..'\u00FF' || c in WIN_ANSI_EXTRA -> append(c)
            // Also skips the next char, so a surrogate pair yields one '?'; a lone high surrogate
            // at the end just ends the loop.
            c.isHighSurrogate() -> { append('?'); i++ }
            else -> append('?')
        }
        i++
    }
}

/** Maps normalized view coords (top-left origin) to PDF points (bottom-left) inside the page's box. */
fun toPdfPoint(
    xn: Float, yn: Float, boxX: Float, boxY: Float, boxWidth: Float, boxHeight: Float
): Pair<Float, Float> = Pair(
    boxX + xn * boxWidth, boxY + (1f - yn) * boxHeight
)
