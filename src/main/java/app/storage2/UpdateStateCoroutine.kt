package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Reloads the PDF list on the IO dispatcher and stores it in the UI state.
 */
internal suspend fun updateStateCoroutine(viewModel: MainViewModel) {
    val currentState = viewModel.uiState.value
    val docs = withContext(Dispatchers.IO) { loadDocumentsCoroutine(viewModel, currentState) }
    // The lambda applies to the latest state, so only allPdfs is replaced.
    viewModel.uiState.update { it.copy(pdfLibrary = docs) }
}
