/*
 * Reads rows from the external MediaStore Files collection, largest first, and turns each one into
 * a ScannedFile. The MediaIndexer passed in supplies the context for the content resolver. Its
 * static helpers guess a missing MIME type and pick the category and source tag. Any throwable
 * during the query or the loop ends it quietly, and the rows built so far are returned.
 */
package app.storage

import android.provider.MediaStore
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import java.io.File

class MediaFileLoader(private val repository: MediaIndexer) {

    suspend fun queryImages(): List<ScannedFile> {
        val out = mutableListOf<ScannedFile>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
        )
        // The external Files collection is queried with no media-type filter, so rows of any type
        // whose size is above zero come back, biggest first.
        val uri = MediaStore.Files.getContentUri("external")
        val sortOrder = "${MediaStore.Files.FileColumns.SIZE} DESC"
        val selection = "${MediaStore.Files.FileColumns.SIZE} > 0"
        try {
            repository.context.contentResolver.query(
                uri,
                projection,
                selection,
                null,
                sortOrder,
            )?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val dateCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                // WIDTH and HEIGHT are looked up without throwing; a missing column gives -1, and
                // the loop then stores 0 for that dimension.
                val wCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH)
                val hCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT)

                var count = 0
                // At most 2200 ScannedFiles are built. Because rows arrive sorted by size, these
                // are the largest ones that have a path. A row skipped by the continue below does
                // not advance count.
                while (cursor.moveToNext() && count < 2200) {
                    val path = cursor.getString(pathCol) ?: continue
                    val name = cursor.getString(nameCol) ?: File(path).name
                    val size = cursor.getLong(sizeCol)
                    // DATE_MODIFIED is stored in seconds; multiplying by 1000 gives the
                    // milliseconds that lastModifiedMs expects.
                    val dateModified = cursor.getLong(dateCol) * 1000
                    val mime = cursor.getString(mimeCol) ?: MediaIndexer.guessMimeType(name)
                    val width = if (wCol >= 0) cursor.getInt(wCol) else 0
                    val height = if (hCol >= 0) cursor.getInt(hCol) else 0
                    val (category, previewType) = MediaIndexer.classify(path, name, mime)
                    // The id is the MediaStore row id with an ms_ prefix, so row 42 becomes ms_42.
                    out.add(
                        ScannedFile(
                            id = "ms_${cursor.getLong(idCol)}",
                            name = name,
                            path = path,
                            sizeBytes = size,
                            lastModifiedMs = dateModified,
                            mimeType = mime,
                            category = category,
                            sourceTag = previewType,
                            width = width,
                            height = height,
                        )
                    )
                    count++
                }
            }
        } catch (_: Throwable) {
        }
        return out
    }
}
