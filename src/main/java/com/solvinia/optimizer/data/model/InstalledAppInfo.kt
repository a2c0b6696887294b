/*
 * Describes one installed app: its package, name, byte sizes and days unused.
 */
package com.solvinia.optimizer.data.model

data class InstalledAppInfo(
    val packageName: String,
    val appName: String,
    val apkSizeBytes: Long,
    val dataSizeBytes: Long,
    val cacheSizeBytes: Long,
    val daysUnused: Int,
    val isDemo: Boolean = false,
) {
    /**
     * Recomputed on each read, e.g. 100 + 20 + 5 bytes gives 125.
     */
    val totalBytes: Long get() = apkSizeBytes + dataSizeBytes + cacheSizeBytes
}
