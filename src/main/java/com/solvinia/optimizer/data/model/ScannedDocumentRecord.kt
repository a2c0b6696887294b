/*
 * Records a saved scanned PDF and its photo-to-PDF size saving.
 */
package com.solvinia.optimizer.data.model

data class ScannedDocumentRecord(
    val id: String,
    val title: String,
    val pdfPath: String,
    val targetFolder: String,
    val pageCount: Int,
    val originalPhotoBytes: Long,
    val pdfBytes: Long,
    val filterUsed: ScanFilterMode,
    val createdAtMs: Long,
    val ocrText: String = ""
) {
    /**
     * Size drop as a whole percent, clamped to 0..99: 1000 to 250 bytes gives 75, and an original
     * of zero bytes gives 0.
     */
    val savedPercent: Int
        get() = if (originalPhotoBytes > 0) {
            (((originalPhotoBytes - pdfBytes) * 100) / originalPhotoBytes).toInt().coerceIn(0, 99)
        } else 0
}
