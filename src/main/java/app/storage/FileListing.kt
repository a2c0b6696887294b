/*
 * Builds the explorer's entry list for one directory: each child becomes an ExplorerItem with
 * size, child count, timestamp and MIME type. Names starting with a dot are dropped unless
 * showHidden is set, and the list is then ordered by the chosen sort mode. Folder sizes come from
 * a recursive walk that runs only when it is needed.
 */
package app.storage

import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ExplorerSortMode
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

object FileListing {
    suspend fun listFiles(path: String, sortMode: ExplorerSortMode, showHidden: Boolean): List<ExplorerItem> {
        val directory = File(path)
        // A missing, non-directory or unreadable path, or a null listFiles result, gives an empty
        // list instead of an error.
        if (!directory.exists() || !directory.isDirectory || !directory.canRead()) return emptyList()
        val files = directory.listFiles() ?: return emptyList()
        // Recursive folder sizes are costly, so they are computed only when sorting by size or
        // when the directory holds at most 35 entries, counted before hidden ones are filtered.
        // For example, 40 entries with NAME sort make every folder report 0 bytes.
        val calculateDirectorySizes = sortMode == ExplorerSortMode.SIZE_DESC || files.size <= 35
        return files
            .mapNotNull { file ->
                val name = file.name
                val hidden = name.startsWith(".")
                if (!showHidden && hidden) return@mapNotNull null
                if (file.isDirectory) {
                    val childCount = runCatching { file.list()?.size ?: 0 }.getOrDefault(0)
                    // Empty folders and any folder named Android, in any letter case, keep size 0
                    // without being walked.
                    val size = if (calculateDirectorySizes && childCount > 0 && !file.name.equals("Android", ignoreCase = true)) directorySize(file) else 0L
                    ExplorerItem(
                        path = file.absolutePath,
                        name = file.name,
                        isDirectory = true,
                        sizeBytes = size,
                        childCount = childCount,
                        lastModifiedMs = file.lastModified(),
                        mimeType = "inode/directory",
                        isHidden = hidden,
                    )
                } else {
                    ExplorerItem(
                        path = file.absolutePath,
                        name = file.name,
                        isDirectory = false,
                        sizeBytes = file.length(),
                        childCount = 0,
                        lastModifiedMs = file.lastModified(),
                        mimeType = file.name.mimeType(),
                        isHidden = hidden,
                    )
                }
            }
            .sortedWith(
                when (sortMode) {
                    // Folders come first because false sorts before true, then entries are ordered
                    // by lowercased name.
                    ExplorerSortMode.NAME -> compareBy<ExplorerItem> { !it.isDirectory }.thenBy { it.name.lowercase() }
                    // Largest entries come first; equal sizes put folders before files, then order
                    // by lowercased name. RECENT, below, orders newest first without grouping
                    // folders.
                    ExplorerSortMode.SIZE_DESC -> compareByDescending<ExplorerItem> { it.sizeBytes }.thenBy { !it.isDirectory }.thenBy { it.name.lowercase() }
                    ExplorerSortMode.RECENT -> compareByDescending<ExplorerItem> { it.lastModifiedMs }.thenBy { it.name.lowercase() }
                },
            )
    }

    /** Bytes of every file below [dir]; hidden folders are not descended into. */
    private fun directorySize(dir: File): Long =
        dir.walkTopDown().onEnter { it == dir || !it.name.startsWith(".") }.filter { it.isFile }.sumOf { it.length() }

    /** MIME type from the file extension, or "application/octet-stream" when unknown. */
    private fun String.mimeType(): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(substringAfterLast('.', "").lowercase(Locale.US))
            ?: "application/octet-stream"
}
