/*
 * Gathers messaging buckets and sums their bytes and file counts on each read, giving zero when
 * the list is empty.
 */
package com.solvinia.optimizer.data.model

data class MessagingReport(
    val buckets: List<MessagingBucket> = emptyList(),
) {
    val totalBytes: Long get() = buckets.sumOf { it.totalBytes }
    val totalFiles: Int get() = buckets.sumOf { it.files.size }
}
