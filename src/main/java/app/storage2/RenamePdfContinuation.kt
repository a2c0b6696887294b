/*
 * Renames a scanned PDF and moves each reference from the old path to the new one: the active job
 * key, the matching scanned-document records, the saved preferences and the UI state. It then
 * restarts the scanner.
 */
package app.storage2

import app.storage.PdfEntry
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun renamePdf(viewModel: MainViewModel, pdfRef: PdfEntry, newName: String) {
        val parentDir = File(pdfRef.path).parentFile
        val trimmedName = withContext(Dispatchers.IO) {
            newName
        }
        viewModel.fileSystem.renameFileAsync(pdfRef.path, trimmedName)
            .onSuccess { renamed ->
                viewModel.activeJobKeys.remove(pdfRef.path)
                // The job key moves with the file, so the job stays marked active under its new
                // path.
                viewModel.activeJobKeys.add(renamed.absolutePath)
                // Records match on the exact old path. Renaming to report.pdf gives the title
                // report, while a name without .pdf is kept whole as the title.
                val updatedRecords = viewModel.uiState.value.scannedDocuments.map { record ->
                    if (record.pdfPath == pdfRef.path) {
                        record.copy(
                            title = renamed.name.removeSuffix(".pdf"),
                            pdfPath = renamed.absolutePath,
                        )
                    } else record
                }
                // The list is saved before the UI update, so preferences and screen end up holding
                // the same list.
                viewModel.preferences.saveScannedDocuments(ArrayList(updatedRecords))
                viewModel.uiState.update { it.copy(scannedDocuments = updatedRecords) }
                viewModel.showMessage("Renombrado a ${renamed.name}")
                viewModel.startScanner()
            }
            .onFailure { viewModel.showMessage(it.message ?: "No se pudo renombrar.") }
    }
