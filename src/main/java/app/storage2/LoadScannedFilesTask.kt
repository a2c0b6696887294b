/*
 * Replaces each given file with the overview entry that has the same path, keeping the given file
 * when there is none, then passes the list to trashFiles labelled Explorador.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StorageViewModel.loadScannedFilesTask(files: List<ScannedFile>) {
    val allScannedFiles = uiState.value.overview.allScannedFiles
    val imported = withContext(Dispatchers.IO) {
        files.mapNotNull { scanned ->
            allScannedFiles.firstOrNull { it.path == scanned.path } ?: scanned
        }
    }
    trashFiles(imported, "Explorador", {})
}
