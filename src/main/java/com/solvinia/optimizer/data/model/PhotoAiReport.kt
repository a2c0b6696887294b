/*
 * Holds one photo analysis result: groups of similar photos, blurry photos and old screenshots,
 * plus the analyzed count.
 */
package com.solvinia.optimizer.data.model

data class PhotoAiReport(
    val similarGroups: List<SimilarPhotoGroup> = emptyList(),
    val blurryPhotos: List<PhotoIssueItem> = emptyList(),
    val oldScreenshots: List<ScannedFile> = emptyList(),
    val analyzedCount: Int = 0,
    /** Durée de la dernière analyse, en millisecondes. */
    val durationMs: Long = 0L,
) {
    /**
     * Recomputed on each read as the groups' reclaimable bytes plus the full size of each blurry
     * photo and old screenshot.
     */
    val totalReclaimableBytes: Long
        get() = similarGroups.sumOf { it.reclaimableBytes } + blurryPhotos.sumOf { it.file.sizeBytes } + oldScreenshots.sumOf { it.sizeBytes }
}
