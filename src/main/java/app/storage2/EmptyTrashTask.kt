/*
 * Permanently empties the trash off the main thread, then clears the listed trash entries and
 * shows the freed size in the status label.
 */
package app.storage2

import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class EmptyTrashTask(private val viewModel: StorageViewModel) {

    suspend fun execute() {
        // The returned byte count is only used for the label below.
        val freed = withContext(Dispatchers.IO) { viewModel.trashRestorer.emptyTrashPermanently() }
        viewModel.uiState.update {
            it.copy(
                trashEntries = emptyList(),
                lastScanStatusLabel = "Papelera vaciada definitivamente (${formatBytes(freed)} liberados)"
            )
        }
    }
}
