package com.solvinia.optimizer.data.model

/** Whether the file extension is one of the supported photo formats. */
fun isConvertiblePhoto(path: String): Boolean {
    val extensions = setOf("jpg", "jpeg", "png", "webp", "heic", "heif", "bmp", "gif")
    return path.substringAfterLast('.', "").lowercase() in extensions
}

/**
 * Reads "1,3,5-8"-style page ranges into 0-based page indices.
 * Blank → every page; null for out-of-range or malformed input.
 */
fun parsePageRanges(text: String, pageCount: Int): List<Int>? {
    if (text.isBlank()) return (0 until pageCount).toList()
    val pages = sortedSetOf<Int>()
    for (part in text.split(',')) {
        if (part.isBlank()) continue
        // The inner return exits parsePageRanges, so an empty bound such as "3-" or "-3" rejects
        // the whole input.
        val bounds = part.split('-').map { it.trim().toIntOrNull() ?: return null }
        if (bounds.size > 2) return null
        val from = bounds.first()
        val to = bounds.last()
        if (from < 1 || to > pageCount || from > to) return null
        // Input is 1-based; the sorted set dedupes and orders, so "3,1-3" gives [0, 1, 2].
        for (p in from..to) pages.add(p - 1)
    }
    // Input made only of commas adds nothing and returns null.
    return pages.takeIf { it.isNotEmpty() }?.toList()
}

/** Validation message for a new password, or null if it is acceptable. */
fun passwordProblem(password: String, repeat: String): String? = when {
    password.length < 4 -> "Mínimo 4 caracteres."
    password != repeat -> "Las claves no coinciden."
    else -> null
}

/** A4 page size in PDF points. */
private const val A4_LONG = 842f

private const val A4_SHORT = 595f

private const val A4_MARGIN = 24f

/** Fits a portrait/landscape photo onto an A4 page with a small margin. */
fun photoPageLayout(w: Int, h: Int, size: PhotoPageSize): PhotoLayout {
    if (size == PhotoPageSize.FIT) {
        // FIT sizes the page to the photo, long side at 842 pt with no margin: 1000×500 becomes
        // 842×421.
        val scale = A4_LONG / maxOf(w, h)
        return PhotoLayout(w * scale, h * scale, 0f, 0f, w * scale, h * scale)
    }
    val landscape = w > h
    val pageW = if (landscape) A4_LONG else A4_SHORT
    val pageH = if (landscape) A4_SHORT else A4_LONG
    // The smaller factor keeps the aspect ratio: portrait 1200×1600 gives min(547/1200, 794/1600)
    // ≈ 0.456, drawing 547×729 pt at offsets 0 and 56 pt.
    val scale = minOf(
        (pageW - 2 * A4_MARGIN) / w, (pageH - 2 * A4_MARGIN) / h
    )
    val drawW = w * scale
    val drawH = h * scale
    return PhotoLayout(
        pageW, pageH, (pageW - drawW) / 2f, (pageH - drawH) / 2f, drawW, drawH
    )
}

/** Margin from the paper edge in PDF points for page numbers. */
const val NUMBER_MARGIN = 24f

fun numberOrigin(position: NumberPosition, w: Float, h: Float, tw: Float, th: Float): Pair<Float, Float> =
    when (position) {
        NumberPosition.BOTTOM_CENTER -> Pair((w - tw) / 2f, NUMBER_MARGIN)
        NumberPosition.BOTTOM_RIGHT -> Pair(w - NUMBER_MARGIN - tw, NUMBER_MARGIN)
        NumberPosition.TOP_RIGHT -> Pair(w - NUMBER_MARGIN - tw, h - NUMBER_MARGIN - th)
    }

/**
 * Label for the [ordinal]-th selected page (0-based) out of
 * [selectedCount]. With [skipFirst] the first selected page carries no
 * number and the rest show 1..N-1.
 */
fun pageLabel(ordinal: Int, selectedCount: Int, style: NumberStyle, skipFirst: Boolean): String? {
    if (skipFirst && ordinal == 0) return null
    // With skipFirst the second selected page is 1; five pages show "1 / 4" through "4 / 4".
    val number = if (skipFirst) ordinal else ordinal + 1
    val visible = if (skipFirst) selectedCount - 1 else selectedCount
    return when (style) {
        NumberStyle.PLAIN -> "$number"
        NumberStyle.OF_TOTAL -> "$number / $visible"
        NumberStyle.PAGE_OF -> "Página $number de $visible"
    }
}

const val CHECKED = "si"
