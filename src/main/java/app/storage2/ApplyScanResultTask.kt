/*
 * Applies a scan outcome to the view model: on success it records candidate paths as active job
 * keys, may move an open PDF viewer to the first candidate, posts the message and starts the
 * scanner; on failure it only posts a snackbar text.
 */
package app.storage2

import java.io.File
import kotlinx.coroutines.flow.update

// Aplica el resultado de un escaneo: publica los candidatos, libera el PDF y abre el escáner.
internal class ApplyScanResultTask(
    private val scanAction: suspend () -> Result<Pair<List<File>, String?>>,
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        scanAction().onSuccess { (candidates, message) ->
            candidates.forEach { viewModel.activeJobKeys.add(it.absolutePath) }
            // Set only when candidates exist and a PDF is already open; viewing x.pdf with
            // candidates [b, c] moves the viewer to b and clears the lock, otherwise both fields
            // keep their values.
            val resetPdfPath = candidates
                .firstOrNull()
                ?.takeIf { viewModel.uiState.value.viewingPdfPath != null }
            if (resetPdfPath != null) viewModel.clearPdfCache()
            viewModel.uiState.update { current ->
                current.copy(
                    viewingPdfPath = resetPdfPath?.absolutePath ?: current.viewingPdfPath,
                    snackbarMessage = message,
                    pdfLockedPath = if (resetPdfPath == null) current.pdfLockedPath else null,
                )
            }
            viewModel.startScanner()
        }.onFailure { failure ->
            viewModel.uiState.update { current ->
                current.copy(
                    snackbarMessage = failure.message ?: "No se pudo completar.",
                )
            }
        }
    }
}
