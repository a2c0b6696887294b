/*
 * Permanently deletes one trash entry through DeleteTrashEntryJob on the IO dispatcher. It then
 * reloads the trash listing and publishes the new list together with a confirmation snackbar in
 * one state update.
 */
package app.storage2

import app.storage.DeleteTrashEntryJob
import com.solvinia.optimizer.data.model.TrashEntry
import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class DeleteTrashEntryAction(
    private val viewModel: StorageViewModel,
    private val entry: TrashEntry
) {
    suspend fun execute() {
        val repository = viewModel.trashRestorer
        withContext(Dispatchers.IO) {
            DeleteTrashEntryJob(repository, entry).execute()
        }
        // The listing is reloaded only after the delete job returns, so the published list
        // reflects the removal. An exception from either step reaches the caller with no state
        // update.
        val trashEntries = withContext(Dispatchers.IO) {
            viewModel.trashRestorer.loadTrashEntries()
        }
        viewModel.uiState.update { current ->
            current.copy(
                trashEntries = trashEntries,
                snackbarMessage = "Eliminado definitivamente: ${entry.name} (${formatBytes(entry.sizeBytes)})"
            )
        }
    }
}
