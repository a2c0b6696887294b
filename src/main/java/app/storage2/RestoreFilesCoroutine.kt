/*
 * Restores a batch of trash entries, reloads the trash listing on the IO dispatcher and shows
 * either a restored count or a failure message.
 */
package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import com.solvinia.optimizer.data.model.TrashEntry

internal suspend fun StorageViewModel.restoreFilesCoroutine(selectedFiles: List<TrashEntry>) {
    val restored = trashRestorer.restoreFiles(selectedFiles)
    val entries = withContext(Dispatchers.IO) {
        trashRestorer.loadTrashEntries()
    }
    uiState.update {
        it.copy(
            trashEntries = entries,
            snackbarMessage = if (restored > 0) {
                "Restaurados $restored archivo(s) a su carpeta original"
            } else {
                "No se pudieron restaurar los archivos"
            },
        )
    }
    // State is persisted and storage rescanned only if at least one file came back; a total
    // failure only refreshes the listing and the message.
    if (restored > 0) {
        persistState()
        rescanStorage()
    }
}
