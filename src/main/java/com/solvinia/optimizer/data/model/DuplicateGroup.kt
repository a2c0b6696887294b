/*
 * Groups files that share one hash.
 */
package com.solvinia.optimizer.data.model

data class DuplicateGroup(
    val hash: String,
    val sizeBytes: Long,
    val files: List<ScannedFile>
) {
    /**
     * One copy is kept, so three 10-byte files give 20 and an empty list gives 0.
     */
    val reclaimableBytes: Long get() = sizeBytes * (files.size - 1).coerceAtLeast(0)
}
