package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.io.File

suspend fun removeEmptyFolders(viewModel: MainViewModel, paths: List<String>) {
    val deleted = withContext(Dispatchers.IO) { viewModel.fileSystem.deleteEmptyFolders(paths) }
    // Only requested paths that no longer exist leave the report. The message
    // shows the count that was returned.
    val deletedSet = withContext(Dispatchers.IO) { paths.filterNot { File(it).exists() }.toSet() }
    viewModel.uiState.update { state ->
        state.copy(
            emptyCleanupReport = state.emptyCleanupReport.copy(
                emptyFolders = state.emptyCleanupReport.emptyFolders.filterNot { it in deletedSet },
            ),
            snackbarMessage = "$deleted carpeta(s) vacía(s) eliminada(s)",
        )
    }
    // This runs after the update, so the stored state includes the trimmed list.
    viewModel.persistState()
}
