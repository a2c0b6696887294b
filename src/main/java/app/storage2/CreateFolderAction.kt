/*
 * Creates the named folder on the IO dispatcher through updateFolderProfile. On success it reloads
 * the scan folders and stores the name as the pending suggestion; on failure it only shows a
 * message.
 */
package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun createFolderAction(viewModel: MainViewModel, folderName: String) {
    val created = withContext(Dispatchers.IO) { updateFolderProfile(viewModel, folderName) }
    if (!created) { viewModel.showMessage("No se pudo crear la carpeta '$folderName'."); return }
    viewModel.reloadScanFolders(false)
    viewModel.uiState.update {
        // Underscores become spaces only in the snackbar text, while pendingScanSuggestedFolder
        // keeps the raw name.
        it.copy(pendingScanSuggestedFolder = folderName, snackbarMessage = "Carpeta '${folderName.replace('_',' ')}' creada. La sugeriré para documentos parecidos.")
    }
}
