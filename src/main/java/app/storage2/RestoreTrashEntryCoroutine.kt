/*
 * Restores one trash entry by its trash path, reloads the trash listing and names the entry in a
 * success or failure message. State is persisted only after a successful restore.
 */
package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import com.solvinia.optimizer.data.model.TrashEntry

internal suspend fun StorageViewModel.restoreTrashEntryCoroutine(entry: TrashEntry) {
    val restored = trashRestorer.restore(entry.trashPath)
    val entries = withContext(Dispatchers.IO) {
        trashRestorer.loadTrashEntries()
    }
    uiState.update {
        it.copy(
            trashEntries = entries,
            snackbarMessage = if (restored) "Restaurado: ${entry.name}" else "No se pudo restaurar ${entry.name}",
        )
    }
    if (restored) persistState()
}
