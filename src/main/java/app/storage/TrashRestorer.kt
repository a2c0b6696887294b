package app.storage

import android.content.Context
import android.media.MediaScannerConnection
import android.provider.MediaStore
import app.explorer.FileGroups
import app.explorer.FileMover
import app.explorer.uniqueFile
import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import optimizer.storage.OptimizerPrefsStore
import java.io.File

class TrashRestorer(private val dependency: OptimizerPrefsStore, private val context: Context?) {

    companion object {
        val mutex = Mutex()
    }

    private fun deleteMediaEntry(path: String) {
        // A null context skips the delete, and any failure is swallowed.
        context?.runCatching {
            contentResolver.delete(
                MediaStore.Files.getContentUri("external"),
                "_data = ?",
                arrayOf(path)
            )
        }
    }

    private fun restoreTrashEntry(entry: TrashEntry): Boolean {
        val trashFile = File(entry.trashPath)
        // A missing trash file counts as restored.
        if (!trashFile.exists()) return true

        val originalFile = File(entry.originalPath)
        // An original path with no parent folder is counted as a failure.
        val parent = originalFile.parentFile ?: return false
        parent.mkdirs()

        // The file is restored beside the original under the name uniqueFile returns, which may
        // differ from the original name.
        val restoredFile = uniqueFile(parent, originalFile.name)
        if (!FileMover.moveFile(trashFile, restoredFile)) {
            return false
        }

        // For a directory, every file inside is collected so each one gets scanned.
        val restoredPaths = if (restoredFile.isDirectory) {
            restoredFile.walk().filter { it.isFile }.map { it.absolutePath }.toList()
        } else {
            FileGroups.collectFiles(restoredFile.absolutePath)
        }
        scanRestoredFiles(restoredPaths)
        return true
    }

    /**
     * Returns how many entries succeeded. A failed entry does not stop the rest.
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
        // With no context or no paths there is nothing to scan. Scan errors are ignored.
        if (paths.isEmpty()) return
        runCatching {
            MediaScannerConnection.scanFile(c, paths.toTypedArray(), null, null)
        }
    }

}
