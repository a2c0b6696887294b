package com.solvinia.optimizer.data.model

/**
 * 历史快照。
 */
data class StorageSnapshot(
    val dayLabel: String,
    val usedGb: Float,
    val deltaMb: Int,
    val topGrower: String,
)
