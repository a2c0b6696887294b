/*
 * Lists the non-hidden subfolders of a readable directory, sorted by lowercased name; a missing,
 * unreadable or non-directory path gives an empty list.
 */
package app.storage

import java.io.File

object SubdirectoryListing {
    suspend fun list(path: String): List<File> {
        val directory = File(path)
        if (!directory.exists() || !directory.isDirectory || !directory.canRead()) return emptyList()
        return directory.listFiles()
            ?.filter { it.isDirectory && !it.name.startsWith(".") }
            ?.sortedWith(compareBy<File> { it.name.lowercase() })
            .orEmpty()
    }
}
