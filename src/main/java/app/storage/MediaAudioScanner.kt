/*
 * Lists audio files from the device's shared media store as ScannedFile entries. One content
 * resolver query reads external audio rows with a size above zero, newest first, and turns each
 * row into an entry, with MediaIndexer filling in a missing MIME type and choosing the category
 * and source tag. Any exception from the query or from reading rows is caught by runCatching, so
 * the caller gets the rows collected before the failure, which may be none.
 */
package app.storage

import android.provider.MediaStore
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import java.util.ArrayList

/**
 * owner supplies the context whose content resolver runs the query.
 */
internal class MediaAudioScanner(private val owner: MediaIndexer) {
    suspend fun scan(): ArrayList<ScannedFile> {
        val out = ArrayList<ScannedFile>()
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.MIME_TYPE,
        )
        // If the query, a column lookup or a row read throws, the scan stops there and the entries
        // already appended to out are still returned.
        runCatching {
            owner.context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                "${MediaStore.Audio.Media.SIZE} > 0",
                null,
                "${MediaStore.Audio.Media.DATE_MODIFIED} DESC",
            )?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                val dateCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)
                var audioProcessed = 0
                // The 6000 cap counts only rows that became entries. A row skipped for a null path
                // jumps past the increment and does not count.
                while (cursor.moveToNext() && audioProcessed < 6000) {
                    // Rows without a file path are dropped entirely, because the path is needed
                    // both for the entry and as a fallback for the name.
                    val path = cursor.getString(pathCol) ?: continue
                    // A missing display name falls back to the last path segment, so
                    // "/storage/emulated/0/Music/a.mp3" gives "a.mp3".
                    val displayName = cursor.getString(nameCol) ?: File(path).name
                    val sizeBytes = cursor.getLong(sizeCol)
                    // DATE_MODIFIED is stored in seconds
                    val modifiedAtMs = cursor.getLong(dateCol) * 1000L
                    val mimeType = cursor.getString(mimeCol) ?: MediaIndexer.guessMimeType(displayName)
                    // classify returns a pair: first becomes the entry's category and second its
                    // sourceTag.
                    val category = MediaIndexer.classify(path, displayName, mimeType)
                    // The id prefixes the media store row id, so row 42 becomes "aud_42".
                    out += ScannedFile(
                        id = "aud_${cursor.getLong(idCol)}",
                        name = displayName,
                        path = path,
                        sizeBytes = sizeBytes,
                        lastModifiedMs = modifiedAtMs,
                        mimeType = mimeType,
                        category = category.first,
                        sourceTag = category.second,
                    )
                    audioProcessed++
                }
            }
        }
        return out
    }
}
