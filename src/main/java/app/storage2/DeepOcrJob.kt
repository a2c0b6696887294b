/*
 * Runs deep OCR over all scanned files on the IO dispatcher, then classifies those files against
 * the custom folder rules using the OCR result and stores the outcome as image suggestions. When
 * saveResult is true, the result is also written to a cache file and a completion message is
 * shown. isRunningOcr stays set from the start until the final update.
 */
package app.storage2

import app.storage2.SolviNiaUiState as StorageUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class DeepOcrJob(
    private val viewModel: StorageViewModel,
    private val saveResult: Boolean,
) {
    suspend operator fun invoke() {
        updateState { copy(isRunningOcr = true) }
        val result = withContext(Dispatchers.IO) {
            viewModel.tagStore.runDeepOcr(
                viewModel.uiState.value.overview.allScannedFiles,
            )
        }
        // Files and rules are read again after OCR, so a change to state during OCR is reflected
        // here.
        val scannedFiles = viewModel.uiState.value.overview.allScannedFiles
        val categories = viewModel.uiState.value.customFolderRules
        val classification = viewModel.fileMatcher.classify(
            categories,
            scannedFiles,
            saveResult,
            result,
        )
        // The cache write finishes before the final update, so isRunningOcr remains true while it
        // runs.
        if (saveResult) {
            withContext(Dispatchers.IO) {
                viewModel.writeCacheFile(result)
            }
        }
        updateState {
            copy(
                isRunningOcr = false,
                imageSuggestions = classification,
                // Without saving, the current status message is kept.
                snackbarMessage = if (saveResult) {
                    "OCR profundo completado y guardado en caché"
                } else {
                    snackbarMessage
                },
            )
        }
    }

    private fun updateState(transform: StorageUiState.() -> StorageUiState) {
        viewModel.uiState.update(transform)
    }
}
