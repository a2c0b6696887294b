package app.storage

import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.sync.withLock
import java.io.File

/**
 * Borrado permanente de un elemento de la papelera de [TrashRestorer]
 * (archivo físico y metadatos).
 */
internal class DeleteTrashEntryJob(
    private val repository: TrashRestorer,
    private val entry: TrashEntry
) {
    /**
     * Even if the file cannot be removed, the entry is still dropped from the index.
     */
    suspend fun execute(): Unit = TrashRestorer.mutex.withLock {
        runCatching { File(entry.trashPath).deleteRecursively() }
        val updated = repository.dependency.loadTrashEntries().filterNot { it.id == entry.id }
        repository.dependency.saveTrashEntries(updated)
    }
}
