package com.solvinia.optimizer.data.model

import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Keeps the aspect ratio and only shrinks, never enlarges. For example, 4000x3000 with maxSize
 * 1000 gives 1000x750. Each side stays at least 1, so very thin images never reach 0.
 */
internal fun downscaledSize(width: Int, height: Int, maxSize: Int): Pair<Int, Int> {
    val current = max(width, height)
    if (current <= maxSize) return width to height
    val scale = maxSize.toFloat() / current
    return (width * scale).roundToInt().coerceAtLeast(1) to (height * scale).roundToInt().coerceAtLeast(1)
}

/**
 * Path separators, wildcards, quotes, angle brackets, pipes and control characters become "_".
 * Trailing dots are dropped and the name is capped at 120 characters before ".pdf" is added.
 */
internal fun String?.incomingPdfName(): String =
    Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]").matcher(this.orEmpty()).replaceAll("_").trim().trimEnd('.').take(120)
        .ifBlank { "Documento.pdf" }
        .let { if (!it.endsWith(".pdf", ignoreCase = true)) "$it.pdf" else it }

/**
 * Déplace d'un cran les pages sélectionnées dans la direction donnée.
 * En avançant, le parcours se fait depuis la fin pour garder l'ordre relatif des pages sélectionnées.
 */
internal fun movePages(pages: List<PageRef>, selected: Set<Int>, direction: Int): List<PageRef> {
    val target = pages.toMutableList()
    val indices = if (direction >= 0) target.indices.reversed() else target.indices
    indices.forEach { index ->
        val nextIndex = index + direction
        // A page never swaps with a selected neighbour, so a selected run already at the edge
        // stays put.
        if (target[index].id in selected &&
            nextIndex in target.indices &&
            target[nextIndex].id !in selected
        ) {
            val page = target[index]
            target[index] = target[nextIndex]
            target[nextIndex] = page
        }
    }
    return target
}

/**
 * Returns null rather than an empty list when every page is selected.
 */
internal fun removePages(pages: List<PageRef>, selected: Set<Int>): List<PageRef>? =
    pages.filterNot { it.id in selected }.takeIf { it.isNotEmpty() }

/**
 * Wraps back to 0 after four quarter turns.
 */
internal fun rotatePages(pages: List<PageRef>, selected: Set<Int>): List<PageRef> =
    pages.map { if (it.id in selected) it.copy(quarterTurns = (it.quarterTurns + 1) % 4) else it }

/**
 * Convertit un point normalisé de la vue du lecteur PDF vers un point PDF.
 * Le PDF conserve son origine en bas à gauche : l'axe Y est donc inversé après
 * compensation de la rotation d'affichage.
 */
internal fun viewToPdfPoint(
    x: Float,
    y: Float,
    rotation: Int,
    originX: Float,
    originY: Float,
    pdfWidth: Float,
    pdfHeight: Float,
): Pair<Float, Float> = when ((rotation % 360 + 360) % 360) {
    // Rotation is first normalised to 0..359, so -90 acts as 270. Values that are not multiples of
    // 90 fall to the unrotated case.
    90 -> y * pdfWidth + originX to x * pdfHeight + originY
    180 -> (1f - x) * pdfWidth + originX to y * pdfHeight + originY
    270 -> (1f - y) * pdfWidth + originX to (1f - x) * pdfHeight + originY
    else -> x * pdfWidth + originX to (1f - y) * pdfHeight + originY
}
