/*
 * Holds one scan's byte totals, the file, app and messaging results, and a demo flag. The
 * percentages and rescue flag below come only from totalBytes and usedBytes; freeBytes is not
 * consulted. The default totalBytes of 1 gives a default of zero percent used.
 */
package com.solvinia.optimizer.data.model

/**
 * 扫描结果总览。
 */
data class StorageOverview(
    val totalBytes: Long = 1L,
    val usedBytes: Long = 0L,
    val freeBytes: Long = 0L,
    val reclaimableBytes: Long = 0L,
    val scanDurationMs: Long = 0L,
    val slices: List<CategorySlice> = emptyList(),
    val junkFiles: List<ScannedFile> = emptyList(),
    val largeFiles: List<ScannedFile> = emptyList(),
    val apkFiles: List<ScannedFile> = emptyList(),
    val duplicateGroups: List<DuplicateGroup> = emptyList(),
    val allScannedFiles: List<ScannedFile> = emptyList(),
    val localPhotos: List<ScannedFile> = emptyList(),
    val installedApps: List<InstalledAppInfo> = emptyList(),
    val messagingReport: MessagingReport = MessagingReport(),
    val isDemoMode: Boolean = false,
) {
    /**
     * Derived from usedPercent rather than freeBytes, so used 90 of 100 gives 0.1.
     */
    val freePercent: Float
        get() = (1f - usedPercent).coerceIn(0f, 1f)

    /**
     * A zero or negative total returns 0 instead of dividing, and clamping turns used above total
     * into 1.
     */
    val usedPercent: Float
        get() = if (totalBytes <= 0L) 0f else (usedBytes.toFloat() / totalBytes.toFloat()).coerceIn(0f, 1f)

    /**
     * True below 12% free, so 90 of 100 used (free 0.1) qualifies.
     */
    val isRescueMode: Boolean
        get() = freePercent < 0.12f
}
