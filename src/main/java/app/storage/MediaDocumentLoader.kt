/*
 * Queries the external MediaStore Files table for non-empty documents, archives and APKs, chosen
 * by file-name extension, and turns each row into a ScannedFile. Rows arrive newest first and the
 * loop stops after 5000 files, so the cap keeps the most recent ones. MediaIndexer supplies a MIME
 * fallback and a category pair. Any failure during the query or iteration ends the scan quietly
 * and returns the rows collected up to that point.
 */
package app.storage

import android.provider.MediaStore
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File

class MediaDocumentLoader(private val scanner: MediaIndexer) {

    fun load(): List<ScannedFile> {
        val results = mutableListOf<ScannedFile>()
        // The column list must include every column read through getColumnIndexOrThrow below, or
        // that call throws and the scan yields nothing.
        val columns = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE
        )
        // The extension tests are grouped in parentheses, so the SIZE > 0 condition applies to
        // every one of them; the closing parenthesis is added with the last pattern.
        val selection = buildString {
            append("${MediaStore.Files.FileColumns.SIZE} > 0 AND (")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.pdf' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.doc' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.docx' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.xls' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.xlsx' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.ppt' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.pptx' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.txt' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.csv' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.rtf' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.odt' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.epub' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.zip' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.rar' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.7z' OR ")
            append("${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.apk')")
        }

        // getOrElse with an empty block swallows the exception, such as a missing storage
        // permission, and keeps the partial results that were already added.
        runCatching {
            scanner.context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                columns,
                selection,
                null,
                "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val dataCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val dateCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)

                var count = 0
                // moveToNext runs before the count check, so after the 5000th file the cursor
                // moves one more row, which is then ignored.
                while (cursor.moveToNext() && count < 5000) {
                    // Rows without a file path are skipped and do not count toward the 5000 cap.
                    val path = cursor.getString(dataCol) ?: continue
                    val name = cursor.getString(nameCol) ?: File(path).name
                    val size = cursor.getLong(sizeCol)
                    // MediaStore stores DATE_MODIFIED in seconds; for example, 60 becomes 60,000
                    // ms.
                    val dateMs = cursor.getLong(dateCol) * 1000L
                    val mime = cursor.getString(mimeCol) ?: MediaIndexer.guessMimeType(name)
                    // classify returns a category and a subcategory, and the subcategory is stored
                    // as sourceTag.
                    val (category, subCategory) = MediaIndexer.classify(path, name, mime)

                    results.add(
                        ScannedFile(
                            id = "doc_${cursor.getLong(idCol)}",
                            name = name,
                            path = path,
                            sizeBytes = size,
                            lastModifiedMs = dateMs,
                            mimeType = mime,
                            category = category,
                            sourceTag = subCategory
                        )
                    )
                    // The prefix doc_ keeps these ids apart from the fs_ ids that
                    // StorageFileScanner builds.
                    count++
                }
            }
        }.getOrElse { }

        return results
    }
}
