package com.solvinia.optimizer.data.model

/** Replaces the text of one line on a page. */
data class ReplaceLineEdit(
    override val page: Int,
    val line: PdfTextLine,
    val newText: String,
    val inkArgb: Int,
    val backgroundArgb: Int
) : PdfEdit
