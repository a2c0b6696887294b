package com.solvinia.optimizer.data.model

/**
 * Text added to one PDF page, placed at x on its baseline.
 */
data class TextEdit(
    override val page: Int,
    val x: Float,
    /** Y position of the text baseline. */
    val baseline: Float,
    val text: String,
    /** Text size in PDF points. */
    val sizePt: Float,
    val colorArgb: Int,
    val font: FontKind,
    val bold: Boolean,
) : PdfEdit
