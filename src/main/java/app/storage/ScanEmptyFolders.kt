/*
 * Walks the tree under the given root, or the external storage path when none is given, and
 * reports folders treated as empty plus up to 200 zero-byte files. A local recursive function
 * returns whether each folder was marked and appends to lists shared by every call, while a depth
 * limit and a node counter bound the walk. A folder counts as empty when it has no files, no
 * hidden entries and only subfolders that were themselves marked.
 */
package app.storage

import com.solvinia.optimizer.data.model.EmptyCleanupReport
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import java.io.File
import java.util.Locale

/**
 * Busca carpetas vacías y archivos de 0 bytes bajo la ruta indicada.
 */
internal class ScanEmptyFolders(
    private val rootPath: String? = null,
    private val fileSystem: PhotoUtils
) {
    suspend operator fun invoke(): EmptyCleanupReport {
        val targetPath = rootPath ?: fileSystem.getExternalStoragePath()
        val rootDir = File(targetPath)
        // A missing or unreadable root yields a report holding only the scan time.
        return if (!rootDir.exists() || !rootDir.canRead()) {
            EmptyCleanupReport(scannedAtMs = System.currentTimeMillis())
        } else {
            // Carpetas de primer nivel que nunca se marcan como vacías
            val PROTECTED_SUBFOLDERS_FOR_ANDROID_OPPO = hashSetOf(
                "android", "dcim", "download", "documents", "pictures", 
                "music", "movies", "alarms", "notifications", "ringtones"
            )

            val dirsToDelete = ArrayList<String>()
            val zeroByteFiles = ArrayList<ScannedFile>()
            var visitedNodes = 0

            // Devuelve true si la carpeta quedó marcada como vacía
            fun scanEmptyDirectories(dir: File, depth: Int): Boolean {
                // The root is depth 0, so a folder at depth 6 returns false and keeps every
                // ancestor unmarked; likewise, once more than 1500 folders have been entered, each
                // further folder returns false.
                if (depth > 5) return false // Límite de profundidad
                
                visitedNodes++
                if (visitedNodes > 1500) return false // Protección Tope

                // A folder that cannot be listed, whether null or an exception, counts as content
                // rather than as empty.
                val entries = runCatching { dir.listFiles() }.getOrNull() ?: return false
                if (entries.isEmpty()) {
                    // Carpeta sin contenido
                    if (depth == 1 && dir.name.lowercase(Locale.US) in PROTECTED_SUBFOLDERS_FOR_ANDROID_OPPO) {
                        // No marcable. 
                        return false
                    }
                    // Depth 0 is the root itself, which is never listed even when empty; hidden
                    // empty folders are not listed either.
                    if (depth >= 1 && !dir.name.startsWith(".")) {
                        dirsToDelete.add(dir.absolutePath)
                        return true
                    }
                    return false
                }

                // Starts true and is cleared by any hidden entry, any file or any subfolder that
                // was not marked; a marked subfolder leaves it unchanged.
                var containsStuffMeaningfully = true
                for (entry in entries) {
                    if (entry.name.startsWith(".")) {
                        // Un elemento oculto cuenta como contenido.
                        containsStuffMeaningfully = false
                        continue
                    }
                    if (entry.isDirectory) {
                        containsStuffMeaningfully = if (depth == 0 && entry.name.lowercase(Locale.US) == "android") {
                            // La carpeta Android de la raíz no se analiza y cuenta como contenido.
                            false
                        } else {
                            if (scanEmptyDirectories(entry, depth + 1)) {
                                continue
                            }
                            false
                        }
                    } else if (entry.isFile) {
                        if (entry.length() == 0L) {
                            // Archivo de 0 bytes: se registra aparte
                            if (zeroByteFiles.size < 200) { // Se registran hasta 200 rastros máximo
                                // The id comes from the path's hash code; past 200 entries,
                                // zero-byte files are no longer recorded but still count as
                                // content.
                                val idFile = "zero_" + entry.absolutePath.hashCode()
                                zeroByteFiles.add(
                                    ScannedFile(
                                        id = idFile,
                                        name = entry.name,
                                        path = entry.absolutePath,
                                        sizeBytes = 0L,
                                        lastModifiedMs = entry.lastModified(),
                                        mimeType = fileSystem.mimeTypeFor(entry.name),
                                        category = StorageCategory.CACHE_JUNK,
                                        sourceTag = "Archivo vacío (0 B)"
                                    )
                                )
                                
                            }
                        }
                        // Cualquier archivo cuenta como contenido.
                        containsStuffMeaningfully = false
                    }
                }

                // Non-empty folders are marked only from depth 2: for root/a/b/c with c empty, c
                // at depth 3 and then b at depth 2 are marked, while a stays unmarked even though
                // it holds only empty folders.
                if (containsStuffMeaningfully && depth >= 2 && !dir.name.startsWith(".")) {
                    dirsToDelete.add(dir.absolutePath)
                    return true
                }
                return false
            }

            scanEmptyDirectories(rootDir, 0)

            // A child path is always longer than its parent's, so root/a/b/c comes before
            // root/a/b; the cap of 250 then drops the shortest paths.
            val nodeList = dirsToDelete.distinct().sortedByDescending { it.length }.take(250)
            EmptyCleanupReport(
                emptyFolders = nodeList,
                zeroByteFiles = zeroByteFiles,
                scannedAtMs = System.currentTimeMillis()
            )
        }
    }
}
