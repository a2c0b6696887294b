/*
 * Runs a device security scan over the overview's scanned files on the IO dispatcher, raising
 * isScanningSecurity before the scan and lowering it afterwards, then stores the report with a
 * summary snackbar giving app count, file count and duration.
 */
package app.storage2

import app.storage.DeviceSecurityScan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class SecurityScanTask(
    private val viewModel: MainViewModel,
) {
    // Ejecuta el análisis de seguridad y refleja el reporte en el estado de la pantalla.
    suspend fun run() {
        viewModel.uiState.update { current ->
            current.copy(
                isScanningSecurity = true,
            )
        }
        // Reads the file list once, from the current overview, before switching to IO.
        val files = viewModel.uiState.value.overview.allScannedFiles
        val report = withContext(Dispatchers.IO) {
            DeviceSecurityScan(
                scanner = viewModel.virusScanner,
                scannedFiles = files,
            ).scan()
        }
        viewModel.uiState.update { current ->
            current.copy(
                isScanningSecurity = false,
                securityReport = report,
                snackbarMessage = "Nubrio Shield: ${report.scannedAppsCount} apps y " +
                    "${report.scannedFilesCount} archivos analizados (${report.durationMs} ms)",
            )
        }
    }
}
