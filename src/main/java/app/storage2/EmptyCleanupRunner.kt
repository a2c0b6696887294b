/*
 * Scans for empty folders and zero-byte files on the IO dispatcher, with isScanningEmpty set while
 * it runs, then stores the report and a snackbar giving both counts.
 */
package app.storage2

import com.solvinia.optimizer.data.model.EmptyCleanupReport
import app.storage.ScanEmptyFolders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmptyCleanupRunner(
    private val owner: StorageViewModel,
) {
    suspend operator fun invoke() {
        owner.uiState.value = owner.uiState.value.copy(isScanningEmpty = true)
        val report: EmptyCleanupReport = withContext(Dispatchers.IO) {
            ScanEmptyFolders(fileSystem = owner.fileSystem).invoke()
        }
        // The two counts are the sizes of the report's emptyFolders and zeroByteFiles lists.
        owner.uiState.value = owner.uiState.value.copy(
            isScanningEmpty = false,
            emptyCleanupReport = report,
            snackbarMessage = "Detectadas ${report.emptyFolders.size} carpeta(s) vacía(s) y ${report.zeroByteFiles.size} archivo(s) de 0 B"
        )
    }
}
