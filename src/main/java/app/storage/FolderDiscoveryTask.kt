package app.storage

import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.LinkedHashSet
import java.util.Locale

class FolderDiscoveryTask(val repository: PhotoUtils) {

    /**
     * Reúne, sin duplicados, la raíz, las carpetas conocidas que existan, las carpetas
     * visibles de la raíz y las subcarpetas de "Acme_Organizado", cada grupo ordenado por nombre.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<String> {
        val root = File(repository.internalRootPath())
        // Insertion order is kept and repeats are dropped, so a folder keeps the position of its
        // first group.
        val folders = LinkedHashSet<String>()
        folders.add(root.absolutePath)
        // Known folders are added only if they exist as directories.
        for (name in listOf("Acme_Organizado", "Documents/Acme_Escaneos", "Documents", "Download", "Pictures", "DCIM")) {
            val dir = File(root, name)
            if (dir.exists() && dir.isDirectory) {
                folders.add(dir.absolutePath)
            }
        }
        root.listFiles()?.let { files ->
            // se omiten las carpetas ocultas
            files.filter { it.isDirectory && !it.name.startsWith(".") }
                .sortedBy { it.name.lowercase(Locale.ROOT) }
                .forEach { folders.add(it.absolutePath) }
        }
        // listFiles returns null when the folder is missing or unreadable, and that group is then
        // skipped.
        File(root, "Acme_Organizado").listFiles()?.let { files ->
            files.filter { it.isDirectory }
                .sortedBy { it.name.lowercase(Locale.ROOT) }
                .forEach { folders.add(it.absolutePath) }
        }
        return folders.toList()
    }
}
