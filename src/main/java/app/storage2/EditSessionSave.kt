/*
 * Saves an edited PDF session: it marks the UI as processing, picks a free output file on the IO
 * dispatcher, then hands request, session and that file to the engine's saveEdited and folds its
 * Result into the UI state.
 */
package app.storage2

import app.storage.PdfSession
import com.solvinia.optimizer.data.model.PdfEditSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class EditSessionSave(
    private val owner: StorageViewModel,
    private val request: PdfSession,
    private val session: PdfEditSession,
) {
    suspend operator fun invoke() {
        owner.uiState.value = owner.uiState.value.copy(processing = true)
        // The output path comes from EditedPdfFile, which checks the disk for existing names, so
        // it runs on the IO dispatcher.
        val output = withContext(Dispatchers.IO) {
            EditedPdfFile(owner, File(request.path)).invoke()
        }
        owner.pdfEngineHolder.value.saveEdited(request, session, output).fold(
            onSuccess = { saved ->
                owner.activeJobKeys += saved.absolutePath
                if (owner.uiState.value.viewingPdfPath != null) owner.deleteUnlockedPdf()
                owner.uiState.value = owner.uiState.value.copy(
                    processing = false,
                    viewingPdfName = null,
                    viewingPdfPath = if (owner.uiState.value.viewingPdfPath != null) saved.absolutePath else null,
                    editSession = null,
                    message = "Guardado como ${saved.name}",
                )
                owner.startScanner()
            },
            onFailure = { error ->
                owner.uiState.value = owner.uiState.value.copy(
                    processing = false,
                    message = error.message ?: "No se pudo guardar.",
                )
            },
        )
    }
}
