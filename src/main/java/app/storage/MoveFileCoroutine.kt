/*
 * Moves a scanned file into a subfolder of external storage under a unique name, so existing files
 * are kept. It returns the new absolute path, or null on failure.
 */
package app.storage

import android.os.Environment
import app.explorer.uniqueFile
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File

private suspend fun moveFile(file: ScannedFile, subFolder: String): String? {
    val src = File(file.path)
    // A missing or unreadable source returns null before any folder is created.
    if (!src.exists() || !src.canRead()) return null
    val destDir = File(Environment.getExternalStorageDirectory(), subFolder).also {
        if (!it.exists()) it.mkdirs()
    }
    val dest = uniqueFile(destDir, src.name)
    val renamed = src.renameTo(dest)
    if (!renamed) {
        // Fall back to copy and delete when rename fails
        val ok = runCatching {
            // The block's result is delete's result, so a copied file whose source cannot be
            // removed also returns null.
            src.copyTo(dest, overwrite = true)
            src.delete()
        }.getOrDefault(false)
        if (!ok) return null
    }
    return dest.absolutePath
}
