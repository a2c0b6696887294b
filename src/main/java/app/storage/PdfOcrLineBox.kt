package app.storage

/** Línea OCR con bounding box. */
internal data class PdfOcrLineBox(
    val text: String,
    val leftPx: Int,
    val topPx: Int,
    val rightPx: Int,
    val bottomPx: Int,
)
