package com.solvinia.optimizer.data.model

/** A free-text annotation. */
data class TextAnnotation(
    val id: String,
    val text: String,
    val x: Float,
    val y: Float,
    val colorArgb: Int,
    val fontSizeScale: Float = 1f,
)
