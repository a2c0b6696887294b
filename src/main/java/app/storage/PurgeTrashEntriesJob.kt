/*
 * Permanently deletes the files of the given trash entries while holding TrashRestorer's shared
 * mutex. Only entries whose files were removed are dropped from the stored index, and the result
 * is the sum of their recorded sizes.
 */
package app.storage

import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.sync.withLock
import java.io.File

/**
 * Borrado permanente de varias entradas de la papelera de [TrashRestorer].
 * Devuelve los bytes liberados.
 */
internal class PurgeTrashEntriesJob(
    private val repository: TrashRestorer,
    private val expiredEntries: List<TrashEntry>
) {
    suspend fun execute(): Long {
        if (expiredEntries.isEmpty()) return 0L
        return TrashRestorer.mutex.withLock {
            val idsToPurge = expiredEntries.map { it.id }.toMutableSet()
            var totalReclaimedBytes = 0L

            expiredEntries.forEach { entry ->
                if (runCatching { File(entry.trashPath).deleteRecursively() }.getOrDefault(false)) {
                    totalReclaimedBytes += entry.sizeBytes
                } else {
                    // A failed or throwing delete keeps the entry in the index and adds none of
                    // its bytes.
                    idsToPurge.remove(entry.id)
                }
            }

            // The index is reloaded inside the lock, so entries added by other jobs are kept.
            val remainingEntries = repository.store.loadTrashEntries().filterNot { it.id in idsToPurge }
            repository.store.saveTrashEntries(remainingEntries)
            totalReclaimedBytes
        }
    }
}
