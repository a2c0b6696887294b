/*
 * Lists the files directly inside a fixed set of folders under the external storage root and turns
 * each non-empty file into a ScannedFile classified by MediaIndexer. It does not recurse, so the
 * nested Documents folder is scanned separately and no file appears twice.
 */
package app.storage

import android.os.Environment
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File

class StorageFileScanner(private val scanner: MediaIndexer) {

    fun scan(): List<ScannedFile> {
        val externalRoot = Environment.getExternalStorageDirectory()
        // An absent or unreadable root gives an empty list instead of an error.
        if (externalRoot == null || !externalRoot.exists() || !externalRoot.canRead()) return emptyList()

        val results = mutableListOf<ScannedFile>()
        val targetDirs = listOf(
            File(externalRoot, "Android/media/com.whatsapp/WhatsApp/Databases"),
            File(externalRoot, "WhatsApp/Databases"),
            File(externalRoot, "Download"),
            File(externalRoot, "Documents"),
            File(externalRoot, "Documents/Sample_Escaneos")
        ).filter { it.exists() && it.canRead() }

        // The cap limits the directory entries taken, before the file and size checks. For
        // example, if 30 of the first 180 entries are subfolders, at most 150 files are added from
        // that folder.
        val maxFilesToScan = 180

        targetDirs.forEach { dir ->
            dir.listFiles()?.asSequence()?.take(maxFilesToScan)?.forEach { file ->
                if (file.isFile && file.length() > 0L) {
                    val mime = MediaIndexer.guessMimeType(file.name)
                    val fullPath = file.absolutePath
                    val (category, subCategory) = MediaIndexer.classify(fullPath, file.name, mime)

                    results.add(
                        ScannedFile(
                            id = "fs_${file.absolutePath.hashCode()}",
                            name = file.name,
                            path = file.absolutePath,
                            sizeBytes = file.length(),
                            lastModifiedMs = file.lastModified(),
                            mimeType = mime,
                            category = category,
                            sourceTag = subCategory
                        )
                    )
                }
            }
        }

        return results
    }
}
