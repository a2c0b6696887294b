package com.solvinia.optimizer.data.model

import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Modèles et calculs purs du lecteur PDF.
 *
 * Chaque fonction dépend uniquement de ses paramètres et ne lit ni ne modifie
 * aucun état externe.
 */

internal const val PDF_MIN_ZOOM = 1f
internal const val PDF_MAX_ZOOM = 5f
private const val PDF_DOUBLE_TAP_ZOOM = 2.5f

/** Pas de largeur de rendu ; la largeur demandée est arrondie au multiple supérieur. */
private const val PDF_RENDER_STEP = 320

/** Largeur de rendu maximale, en pixels. */
private const val PDF_MAX_RENDER_WIDTH = 2400

/** Budget total de pixels du bitmap (~32 Mo en ARGB_8888). */
private const val PDF_MAX_RENDER_PIXELS = 8_000_000f

/**
 * Either the MIME type or a case-insensitive ".pdf" suffix is enough.
 */
internal fun isPdfFile(path: String, mimeType: String): Boolean =
    mimeType == "application/pdf" || path.endsWith(".pdf", true)

internal fun clampZoom(value: Float): Float = value.coerceIn(PDF_MIN_ZOOM, PDF_MAX_ZOOM)

/** Au-delà de 1,05×, revient au zoom minimal ; sinon zoome à 2,5×. */
internal fun doubleTapZoom(currentZoom: Float): Float =
    if (currentZoom > 1.05f) PDF_MIN_ZOOM else PDF_DOUBLE_TAP_ZOOM

internal fun clampPanX(x: Float, zoomLevel: Float, columnWidth: Float): Float {
    // At zoom 1 there is no pan room. At zoom 3 with a 400 px column, x is limited to ±400.
    val maxShift = ((zoomLevel - 1f) * columnWidth / 2f).coerceAtLeast(0f)
    return x.coerceIn(-maxShift, maxShift)
}

/** Recalcule le décalage horizontal pour que le point de focus reste fixe pendant le zoom. */
internal fun anchoredPanX(
    x: Float,
    focusX: Float,
    columnWidth: Float,
    oldZoom: Float,
    newZoom: Float,
): Float {
    val anchor = focusX - columnWidth / 2f
    // The anchor is measured from the column centre. For example, anchor 100 and x 0, zoomed from
    // 1 to 2, gives -100.
    return clampPanX(anchor - newZoom / oldZoom * (anchor - x), newZoom, columnWidth)
}

/**
 * For example, scroll 100 and anchor 50, zoomed from 1 to 2, gives 250.
 */
internal fun anchoredScroll(scroll: Int, anchor: Float, oldZoom: Float, newZoom: Float): Int =
    ((scroll + anchor) * (newZoom / oldZoom) - anchor).roundToInt()

/** Arrondit au pas de rendu supérieur, puis limite à la largeur maximale et au budget de pixels. */
internal fun pdfRenderWidth(baseWidth: Int, zoomLevel: Float, aspectRatio: Float): Int {
    // For example, base 1080 at zoom 1.5 is 1620, rounded up to 1920. With aspect 1.414 the pixel
    // budget allows 2378, so 1920 is kept.
    val desired = ceil((baseWidth * zoomLevel) / PDF_RENDER_STEP.toFloat()).toInt() * PDF_RENDER_STEP
    val memoryLimited =
        sqrt(PDF_MAX_RENDER_PIXELS / aspectRatio.coerceAtLeast(0.01f)).toInt()
    return minOf(desired, PDF_MAX_RENDER_WIDTH, memoryLimited).coerceAtLeast(1)
}

/** Convertit un numéro de page saisi (à partir de 1) en index, ou null s'il est hors bornes. */
internal fun parsePageNumber(text: String, maxPages: Int): Int? =
    text.trim().toIntOrNull()?.takeIf { it in 1..maxPages }?.minus(1)
