/*
 * Scans a produced EICAR test sample plus all scanned files, then stores the report, clears the
 * scanning flag and shows a message.
 */
package app.storage2

import app.storage.DeviceSecurityScan
import app.storage.EicarTestFileProducer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun securityScan(viewModel: StorageViewModel) {
    viewModel.uiState.update { it.copy(isScanningSecurity = true) }
    val safeSample = withContext(Dispatchers.IO) {
        EicarTestFileProducer(viewModel.virusScanner).produce()
    }
    // The test sample comes first, so the scan list holds a known test threat even when no files
    // were scanned.
    val files = listOf(safeSample) + viewModel.uiState.value.overview.allScannedFiles
    val report = withContext(Dispatchers.IO) {
        DeviceSecurityScan(viewModel.virusScanner, files).scan()
    }
    viewModel.uiState.update {
        it.copy(
            securityReport = report,
            isScanningSecurity = false,
            snackbarMessage = "Prueba EICAR ejecutada: amenaza de prueba detectada para cuarentena",
        )
    }
}
