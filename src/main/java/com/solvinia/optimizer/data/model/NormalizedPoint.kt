package com.solvinia.optimizer.data.model

/** A point expressed in normalized coordinates. */
data class NormalizedPoint(
    val x: Float,
    val y: Float,
)
