/*
 * Describes one volume's capacity, with used space computed rather than stored.
 */
package com.solvinia.optimizer.data.model

/**
 * 单个存储卷的概览信息，包含总容量与剩余空间。
 */
data class StorageVolumeInfo(
    val id: String,
    val label: String,
    val rootPath: String,
    val totalBytes: Long,
    val freeBytes: Long,
    val isRemovable: Boolean,
) {
    /**
     * Clamped at zero when free exceeds total.
     */
    val usedBytes: Long
        get() = (totalBytes - freeBytes).coerceAtLeast(0L)
}
