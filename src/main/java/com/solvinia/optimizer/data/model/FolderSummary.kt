/*
 * Aggregates one folder's byte and file-type counts together with the scanned files behind them.
 */
package com.solvinia.optimizer.data.model

data class FolderSummary(
    val folderPath: String,
    val displayName: String,
    val totalBytes: Long,
    val fileCount: Int,
    val imageCount: Int,
    val docCount: Int,
    val junkBytes: Long,
    val files: List<ScannedFile>
)
