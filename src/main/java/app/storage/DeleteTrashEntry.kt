/*
 * Under the TrashRestorer mutex, drops one entry's id from the stored trash list only when
 * owner.restoreTrashEntry returns true for it, and returns that same outcome.
 */
package app.storage

import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.sync.withLock

internal class DeleteTrashEntry internal constructor(
    private val owner: TrashRestorer,
    private val entry: TrashEntry
) {
    suspend operator fun invoke(): Boolean = TrashRestorer.mutex.withLock {
        val restored = owner.restoreTrashEntry(entry)
        if (restored) {
            val current = owner.dependency.loadTrashEntries()
            owner.dependency.saveTrashEntries(current.filter { it.id != entry.id })
            true
        } else {
            false
        }
    }
}
