package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class DeepOcrJob(
    private val viewModel: StorageViewModel,
    private val saveResult: Boolean,
) {
    suspend operator fun invoke() {
        updateState { copy(deepOcrInProgress = true) }
        val result = withContext(Dispatchers.IO) {
            viewModel.ocrEngine.runDeepOcr(
                viewModel.uiState.value.storageOverview.allScannedFiles,
            )
        }
        // State is read again after OCR, so classification may see files or categories that
        // changed while OCR ran.
        val scannedFiles = viewModel.uiState.value.storageOverview.allScannedFiles
        val categories = viewModel.uiState.value.categories
        val classification = viewModel.fileMatcher.classify(
            categories,
            scannedFiles,
            saveResult,
            result,
        )
        // The cache is written before the state update; if OCR or this write throws,
        // deepOcrInProgress stays true.
        if (saveResult) {
            withContext(Dispatchers.IO) {
                viewModel.cacheDirs.saveOcrText(result)
            }
        }
        updateState {
            copy(
                deepOcrInProgress = false,
                classification = classification,
                // Without saving, the current status message is kept.
                statusMessage = if (saveResult) {
                    "OCR profundo completado y guardado en caché"
                } else {
                    statusMessage
                },
            )
        }
    }

    private fun updateState(transform: StorageUiState.() -> StorageUiState) {
        viewModel.uiState.update(transform)
    }
}
