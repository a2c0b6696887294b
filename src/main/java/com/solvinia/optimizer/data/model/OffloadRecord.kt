package com.solvinia.optimizer.data.model

/** Records a file that was offloaded, with its original location, size and hash. */
data class OffloadRecord(
    val id: String,
    val fileName: String,
    val originalPath: String,
    val originalSizeBytes: Long,
    val sha256: String,
    val offloadedAtMs: Long,
    val transportLabel: String,
    val pcDestination: String,
    val thumbnailSizeBytes: Long,
    val freedFromPhone: Boolean,
)
