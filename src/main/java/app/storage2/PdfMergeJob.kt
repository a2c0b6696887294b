/*
 * Passes the entries' paths and an output file, obtained on the IO dispatcher, to the PDF
 * repository. On success it prepends a document record for that file and calls startScanner. The
 * merging flag is cleared on both the failure and the success path.
 */
package app.storage2

import app.storage.PdfEntry
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedDocumentRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.util.UUID

internal class PdfMergeJob(
    private val viewModel: StorageViewModel,
    private val drafts: List<PdfEntry>
) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isMergingPdf = true) }
        val output = withContext(Dispatchers.IO, CreateReportFileTask(viewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> java.io.File)
        val result = viewModel.pdfRepository.processFiles(drafts.map { it.path }, output)
        // On failure the error text, or a fallback, is shown and no record is added.
        result.exceptionOrNull()?.let { error ->
            viewModel.uiState.update { it.copy(isMergingPdf = false, snackbarMessage = error.message ?: "No se pudo unir.") }
            return
        }
        // The success value is the page count, which is stored on the record and shown in the
        // message.
        val pages = result.getOrThrow()
        val documents = listOf(
            ScannedDocumentRecord(
                id = UUID.randomUUID().toString().take(10),
                title = output.name.removeSuffix(".pdf"),
                pdfPath = output.absolutePath,
                targetFolder = "Documents/Acme_Escaneos/Unidos",
                pageCount = pages,
                originalPhotoBytes = drafts.sumOf { it.size },
                pdfBytes = output.length(),
                filterUsed = ScanFilterMode.ORIGINAL,
                createdAtMs = System.currentTimeMillis()
            )
        ) + viewModel.uiState.value.scannedDocuments
        viewModel.uiState.update { it.copy(isMergingPdf = false, scannedDocuments = documents, snackbarMessage = "PDF unido: ${output.name} · $pages pág.") }
        viewModel.startScanner()
    }
}
