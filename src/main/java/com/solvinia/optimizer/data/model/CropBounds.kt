/*
 * Crop rectangle whose defaults move each edge in by 0.05.
 */
package com.solvinia.optimizer.data.model

data class CropBounds(
    val left: Float = 0.05f,
    val top: Float = 0.05f,
    val right: Float = 0.95f,
    val bottom: Float = 0.95f
)
