/*
 * Lists the empty folder paths and zero-byte files from one scan, with the scan time.
 */
package com.solvinia.optimizer.data.model

data class EmptyCleanupReport(
    val emptyFolders: List<String> = emptyList(),
    val zeroByteFiles: List<ScannedFile> = emptyList(),
    val scannedAtMs: Long = 0L
) {
    /**
     * Sums both lists, so two folders and one file give 3.
     */
    val totalItems: Int get() = emptyFolders.size + zeroByteFiles.size
}
