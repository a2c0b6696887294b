/*
 * Describes one file's compression estimate or result, with savings derived from the byte counts.
 */
package com.solvinia.optimizer.data.model

data class CompressionPreview(
    val sourceFile: ScannedFile,
    val targetFormat: String,
    val qualityPercent: Int,
    val originalBytes: Long,
    val estimatedCompressedBytes: Long,
    val outputPath: String? = null,
    val completed: Boolean = false,
    val note: String = ""
) {
    /**
     * Never negative, e.g. 900 original and 1000 estimated gives 0.
     */
    val savedBytes: Long get() = (originalBytes - estimatedCompressedBytes).coerceAtLeast(0L)
    /**
     * Integer division truncates, e.g. 333 saved of 1000 gives 33; zero original bytes gives 0.
     */
    val savedPercent: Int get() = if (originalBytes > 0L) ((savedBytes * 100) / originalBytes).toInt() else 0
}
