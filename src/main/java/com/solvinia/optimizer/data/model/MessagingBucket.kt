package com.solvinia.optimizer.data.model

/**
 * One messaging-app folder we recognise. [totalBytes] is the summed size of [files].
 */
data class MessagingBucket(
    val key: String,
    val title: String,
    val subtitle: String,
    val appName: String,
    val files: List<ScannedFile>,
) {
    /**
     * Recomputed on each read; an empty [files] list gives 0.
     */
    val totalBytes: Long get() = files.sumOf { it.sizeBytes }
}
