/*
 * Purges the given trash entries with one PurgeTrashEntriesJob on the IO dispatcher. It then
 * reloads the trash list and posts a snackbar with the entry count and the bytes the job reports
 * as freed.
 */
package app.storage2

import app.storage.PurgeTrashEntriesJob
import com.solvinia.optimizer.data.model.TrashEntry
import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class EmptyTrashAction(
    private val viewModel: StorageViewModel,
    private val files: List<TrashEntry>
) {
    suspend fun execute() {
        val repository = viewModel.trashRestorer
        val deletedBytes = withContext(Dispatchers.IO) {
            PurgeTrashEntriesJob(repository, files).execute()
        }
        val trashEntries = withContext(Dispatchers.IO) {
            viewModel.trashRestorer.loadTrashEntries()
        }
        viewModel.uiState.update { current ->
            current.copy(
                trashEntries = trashEntries,
                snackbarMessage = "Eliminados definitivamente ${files.size} archivo(s) (" +
                    formatBytes(deletedBytes) + ")"
            )
        }
    }
}
