package com.solvinia.optimizer.data.model

/**
 * Every PDF edit reports the page it applies to.
 */
interface PdfEdit {
    val page: Int
}
