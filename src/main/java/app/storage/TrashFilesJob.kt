/*
 * Moves scanned files and directories into the trash directory while holding TrashRestorer's
 * shared mutex, so this load-modify-save of the trash index cannot interleave with other jobs
 * using that lock. Each readable source gets a fresh id, is moved to "<id>_<name>", has its media
 * index updated and becomes an expiring entry. Missing or unreadable sources, and sources whose
 * move fails, are skipped without error. The index is saved once, and the new entries are returned
 * in input order.
 */
package app.storage

import app.explorer.moveFile
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.UUID

/**
 * Mueve archivos a la papelera de [TrashRestorer] bajo su mutex y registra
 * las entradas nuevas al principio del índice.
 */
internal class TrashFilesJob(
    private val repository: TrashRestorer,
    private val inputFiles: List<ScannedFile>
) {
    suspend fun run(): List<TrashEntry> = TrashRestorer.mutex.withLock {
        val trashEntries = repository.store.loadTrashEntries().toMutableList()
        // One timestamp for the whole batch, so all its entries share the same deletion and expiry
        // times.
        val now = System.currentTimeMillis()
        val newEntries = mutableListOf<TrashEntry>()

        if (!repository.store.trashDir.exists()) repository.store.trashDir.mkdirs()

        for (file in inputFiles) {
            // The prefix keeps files with the same name from colliding inside the trash directory.
            val id = UUID.randomUUID().toString().take(12)
            val source = File(file.path)
            val trashFile = File(repository.store.trashDir, "${id}_${file.name}")

            if (source.exists() && source.canRead()) {
                // Retrieve nested files before moving the directory
                val nestedFiles = if (source.isDirectory) {
                    source.walkTopDown().filter { it.isFile }.map { it.absolutePath }.toList()
                } else {
                    emptyList()
                }
                if (moveFile(source, trashFile)) {
                    // The destination is checked because the source no longer exists after the
                    // move.
                    if (trashFile.isDirectory) {
                        // The children were collected from their original location
                        repository.scanRestoredFiles(nestedFiles)
                    } else {
                        repository.deleteMediaEntry(source.absolutePath)
                    }

                    val entry = TrashEntry(
                        id = id,
                        name = file.name,
                        originalPath = file.path,
                        trashPath = trashFile.absolutePath,
                        sizeBytes = file.sizeBytes,
                        deletedAtMs = now,
                        expiresAtMs = now + 1_296_000_000L, // 15 days
                        category = file.category
                    )
                    // Newest entries go first in the index. Within one batch, inputs A then B end
                    // up as [B, A, older entries...].
                    trashEntries.add(0, entry)
                    newEntries.add(entry)
                }
            }
        }

        // The save is skipped when nothing was moved.
        if (newEntries.isNotEmpty()) {
            repository.store.saveTrashEntries(trashEntries)
        }

        newEntries
    }
}
