/*
 * Under the shared TrashRestorer mutex, passes each selected entry to owner.restoreTrashEntry,
 * then saves the stored list without the ids for which that returned true. The result is the count
 * of those distinct ids. An empty selection returns 0 without taking the lock or touching storage.
 */
package app.storage

import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.sync.withLock

/**
 * Quita de la papelera los ítems seleccionados y devuelve cuántos se eliminaron del registro.
 */
class DeleteTrashEntries internal constructor(
    private val owner: TrashRestorer,
    private val selected: List<TrashEntry>
) {
    suspend operator fun invoke(): Int {
        if (selected.isEmpty()) return 0

        return TrashRestorer.mutex.withLock {
            val idsToPurge = selected.mapNotNull { entry ->
                if (owner.restoreTrashEntry(entry)) entry.id else null
            }.toSet()

            val current = owner.dependency.loadTrashEntries()
            val filtered = current.filter { it.id !in idsToPurge }
            owner.dependency.saveTrashEntries(filtered)
            idsToPurge.size
        }
    }
}
