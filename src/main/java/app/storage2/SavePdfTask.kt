/*
 * Turns the scan items into a PDF on the IO dispatcher, using the DNI exporter when scanDniMode is
 * on. It puts the result at the front of the stored items, refreshes OCR profiles for the folder
 * and reloads scanned documents. It then clears the scan session, reports the size and saving, and
 * restarts the scanner.
 */
package app.storage2

import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun StorageViewModel.savePdfTask(
    items: List<PdfImportItem>,
    title: String,
    folder: String
) {
    _uiState.update { it.copy(isProcessingScan = true) }
    // Read after the busy update, so the filter, OCR language and size limit all come from this
    // one snapshot.
    val state = _uiState.value
    val result = if (state.scanDniMode) {
        withContext(Dispatchers.IO) { documentExporter.exportScanDniPdf(items, ocrEngine, title, folder, state.scanFilterMode, state.scanOcrLanguage, state.scanMaxBytes) }
    } else {
        withContext(Dispatchers.IO) { documentExporter.exportImagesToPdf(items, ocrEngine, title, folder, state.scanFilterMode, state.scanOcrLanguage, state.scanMaxBytes) }
    }
    val newItems = listOf(result) + itemStore.loadAll()
    itemStore.saveAll(newItems)
    withContext(Dispatchers.IO) { refreshAutomaticOcrProfiles(folder) }
    reloadScannedDocuments(false)
    _uiState.update {
        it.copy(
            scanPages = emptyList(),
            scanPageIndex = 0,
            scanTotalBytes = 0L,
            scanTitle = "",
            scanSelection = emptyList(),
            scanError = null,
            scannedDocuments = newItems,
            isProcessingScan = false,
            isCancellingOcr = false,
            statusMessage = if (result.savedPercent > 0) {
                "PDF guardado (${formatBytes(result.pdfBytes)}, -${result.savedPercent}% peso) en ${result.targetFolder}"
            } else {
                "PDF guardado (${formatBytes(result.pdfBytes)}) en ${result.targetFolder}"
            }
        )
    }
    startScanner()
}
