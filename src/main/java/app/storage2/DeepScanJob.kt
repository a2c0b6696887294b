/*
 * Searches the merged scanned and photo list for exact duplicates, persists the groups into the
 * overview and reports the count and the total reclaimable bytes.
 */
package app.storage2

import app.storage.DuplicateFinder
import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun deepScan(viewModel: StorageViewModel) {
    viewModel.uiState.update { it.copy(isScanningDeepDuplicates = true) }
    val allFiles = withContext(Dispatchers.Default) {
        canExportAsPdf(viewModel)
    }
    val duplicates = withContext(Dispatchers.IO) {
        DuplicateFinder(allFiles).find()
    }
    // The overview is read again after the search, so its other fields reflect the state at that
    // moment.
    val updatedOverview = viewModel.uiState.value.overview.copy(duplicateGroups = duplicates)
    viewModel.persistOverview(updatedOverview)
    viewModel.uiState.update {
        it.copy(
            isScanningDeepDuplicates = false,
            overview = updatedOverview,
            snackbarMessage = "Escaneo profundo listo: ${duplicates.size} grupo(s) de duplicados exactos (${formatBytes(duplicates.sumOf { group -> group.reclaimableBytes })})",
        )
    }
}
