/*
 * One rectangle cover on a page, with an ARGB color and a secure flag.
 */
package com.solvinia.optimizer.data.model

data class CoverEdit(
    override val page: Int,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val colorArgb: Int,
    val secure: Boolean
) : PdfEdit
