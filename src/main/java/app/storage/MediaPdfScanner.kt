/*
 * Collects absolute paths of PDF files from two sources: a MediaStore query, then a shallow walk
 * of the public Downloads and Documents folders. An insertion-ordered set keeps MediaStore hits
 * first and stores a path string found by both sources once.
 */
package app.storage

import android.os.Environment
import android.provider.MediaStore

class MediaPdfScanner(private val scanRenderer: ScanRenderer) {

    suspend fun scan(): Set<String> {
        val pdfPaths = linkedSetOf<String>()

        try {
            // A row matches if its MIME type is application/pdf or its path ends in .pdf. A
            // failure here skips straight to the folder walk.
            scanRenderer.context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.Files.FileColumns.DATA),
                "mime_type = ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ?",
                arrayOf("application/pdf", "%.pdf"),
                null
            )?.use { cursor ->
                val dataCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                while (cursor.moveToNext()) {
                    cursor.getString(dataCol)?.let { pdfPaths.add(it) }
                }
            }
        } catch (_: Throwable) {
        }

        listOf(Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS)
            .forEach { dirType ->
                try {
                    @Suppress("DEPRECATION")
                    val dir = Environment.getExternalStoragePublicDirectory(dirType)
                    // Each folder is walked at most three levels deep. Every regular file found with
                    // a .pdf extension is added.
                    dir.walkTopDown().maxDepth(3)
                        .filter { it.isFile && it.extension.equals("pdf", ignoreCase = true) }
                        .forEach { pdfPaths.add(it.absolutePath) }
                } catch (_: Throwable) {
                }
            }

        return pdfPaths
    }
}
