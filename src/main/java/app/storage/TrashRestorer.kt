/*
 * Manages a trash index held in OptimizerPrefsStore: listing, moving files in, restoring and
 * purging. Most operations hand this instance to a job class that does the work. Restoring moves
 * the trash file back into its original folder and asks the media scanner to index the restored
 * files. The context is optional; when it is null, the media calls do nothing.
 */
package app.storage

import android.content.Context
import android.media.MediaScannerConnection
import android.provider.MediaStore
import app.explorer.moveFile
import app.explorer.uniqueFile
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import optimizer.storage.OptimizerPrefsStore
import java.io.File

class TrashRestorer(val store: OptimizerPrefsStore, private val context: Context?) {

    companion object {
        /**
         * Lives in the companion object, so every instance shares the same Mutex.
         */
        val mutex = Mutex()
    }

    val dependency: OptimizerPrefsStore get() = store

    fun loadTrashEntries(): List<TrashEntry> = store.loadTrashEntries()

    suspend fun moveToTrash(files: List<ScannedFile>): List<TrashEntry> = TrashFilesJob(this, files).run()

    /** Restores the entries and drops them from the index; returns how many came back. */
    suspend fun restoreFiles(entries: List<TrashEntry>): Int = DeleteTrashEntries(this, entries)()

    /** Restores the entry whose trash or original path is [path]. */
    suspend fun restore(path: String): Boolean {
        // The first entry matching either path is used; no match returns false.
        val entry = loadTrashEntries().firstOrNull { it.trashPath == path || it.originalPath == path } ?: return false
        return DeleteTrashEntry(this, entry)()
    }

    /** Deletes every entry for good; returns the bytes freed. */
    suspend fun emptyTrashPermanently(): Long = PurgeTrashEntriesJob(this, loadTrashEntries()).execute()

    suspend fun purgeExpiredTrash(): Int = PurgeExpiredTrash(this)()

    /** Drops the expired entries, so the trash shown is current. */
    suspend fun refresh() {
        purgeExpiredTrash()
    }

    fun deleteMediaEntry(path: String) {
        // Removes the MediaStore row whose _data column equals path. Errors are swallowed, and a
        // null context skips the call.
        context?.runCatching {
            contentResolver.delete(
                MediaStore.Files.getContentUri("external"),
                "_data = ?",
                arrayOf(path)
            )
        }
    }

    fun restoreTrashEntry(entry: TrashEntry): Boolean {
        val trashFile = File(entry.trashPath)
        // A missing trash file counts as restored.
        if (!trashFile.exists()) return true

        val originalFile = File(entry.originalPath)
        // A path with no parent folder cannot be restored.
        val parent = originalFile.parentFile ?: return false
        parent.mkdirs()

        val restoredFile = uniqueFile(parent, originalFile.name)
        if (!moveFile(trashFile, restoredFile)) {
            return false
        }

        // A restored folder is walked so that every nested file, not the folder itself, is
        // scanned.
        val restoredPaths = if (restoredFile.isDirectory) {
            restoredFile.walk().filter { it.isFile }.map { it.absolutePath }.toList()
        } else {
            listOf(restoredFile.absolutePath)
        }
        scanRestoredFiles(restoredPaths)
        return true
    }

    /**
     * Entries are restored one after another on the IO dispatcher. For three entries where one
     * move fails, the result is 2.
     */
    suspend fun restoreEntries(entries: List<TrashEntry>): Int = withContext(Dispatchers.IO) {
        var restored = 0
        entries.forEach { entry ->
            if (restoreTrashEntry(entry)) {
                restored++
            }
        }
        restored
    }

    fun scanRestoredFiles(paths: List<String>) {
        val c = context ?: return
        // An empty list makes no scanner call.
        if (paths.isEmpty()) return
        runCatching {
            MediaScannerConnection.scanFile(c, paths.toTypedArray(), null, null)
        }
    }

}
