/*
 * Similar photos grouped around one file to keep.
 */
package com.solvinia.optimizer.data.model

data class SimilarPhotoGroup(
    val groupId: String,
    val title: String,
    val similarityPercent: Int,
    val bestFileId: String,
    val files: List<ScannedFile>
) {
    /**
     * Sums all files except the best one; three 2 MB files give 4 MB.
     */
    val reclaimableBytes: Long
        get() = files.filter { it.id != bestFileId }.sumOf { it.sizeBytes }
}
