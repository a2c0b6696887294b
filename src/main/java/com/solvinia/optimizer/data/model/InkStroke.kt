/*
 * Normalized-point stroke with ARGB colour, a width ratio defaulting to 0.006, and a highlighter
 * flag.
 */
package com.solvinia.optimizer.data.model

data class InkStroke(
    val points: List<NormalizedPoint>,
    val colorArgb: Int,
    val widthRatio: Float = 0.006f,
    val isHighlighter: Boolean = false
)
