package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import com.solvinia.optimizer.data.model.TrashEntry

internal suspend fun StorageViewModel.restoreTrashEntryCoroutine(entry: TrashEntry) {
    val restored = trashRestorer.restoreTrashEntry(entry)
    // The trash list is reloaded whether or not the restore worked.
    val entries = withContext(Dispatchers.IO) {
        trashRestorer.loadTrashEntries()
    }
    _state.update {
        it.copy(
            state = entries,
            message = if (restored) "Restaurado: ${entry.name}" else "No se pudo restaurar ${entry.name}",
        )
    }
    // State is saved only on success. Unlike the multi-file restore, no device scan follows.
    if (restored) persistState()
}
