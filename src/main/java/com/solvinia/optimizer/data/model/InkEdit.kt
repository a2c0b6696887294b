package com.solvinia.optimizer.data.model

/** Freehand marker drawn on a PDF page (normalized coordinates). */
data class InkEdit(
    override val page: Int,
    val points: List<NormalizedPoint>,
    val colorArgb: Int,
    val widthPt: Float,
    val highlighter: Boolean
) : PdfEdit
