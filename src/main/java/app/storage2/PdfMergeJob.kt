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
        // isPdfMerge stays true until the failure or success update below clears it.
        viewModel.uiState.update { it.copy(isPdfMerge = true) }
        val output = withContext(Dispatchers.IO) { CreateReportFileTask(viewModel) }
        val result = viewModel.repositoryOf().processFiles(drafts.map { it.path }, output)
        // On failure the error's message, or a fixed fallback when it has none, is shown and
        // nothing is saved.
        result.exceptionOrNull()?.let { error ->
            viewModel.uiState.update { it.copy(isPdfMerge = false, message = error.message ?: "No se pudo unir.") }
            return
        }
        val pages = result.getOrThrow()
        // The new record goes first, ahead of existing documents. sourceBytes sums the inputs, so
        // 200 and 300 bytes give 500.
        val documents = listOf(
            ScannedDocumentRecord(
                id = s5.i_2.J(10, UUID.randomUUID().toString()),
                name = output.name.removeSuffix(".pdf"),
                absolutePath = output.absolutePath,
                relativePath = "Documents/Acme_Escaneos/Unidos",
                pageCount = pages,
                sourceBytes = drafts.sumOf { it.sizeBytes },
                outputBytes = output.length(),
                filterMode = ScanFilterMode.ORIGINAL,
                createdAtMillis = System.currentTimeMillis()
            )
        ) + viewModel.uiState.value.scannedDocuments
        withContext(Dispatchers.IO) { SaveTrashEntriesTask(viewModel,  documents) }
        viewModel.uiState.update { it.copy(isPdfMerge = false, scannedDocuments = documents, message = "PDF unido: ${output.name} · $pages pág.") }
        viewModel.startScanner()
    }
}
