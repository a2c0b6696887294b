/*
 * Crops a scanned page draft and updates both the pending page list and the preview. Cropping and
 * filtering each run on Dispatchers.Default. The page list is read from state only after both
 * finish and is written back in a single update, together with the filtered preview and a message.
 */
package app.storage2

import app.storage2.SolviNiaUiState as StorageUiState
import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.ScannedPageDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class CropPageJob(
    private val viewModel: StorageViewModel,
    private val pageIndex: Int,
    private val draft: ScannedPageDraft,
    private val bounds: CropBounds,
) {
    suspend operator fun invoke() {
        val captured = withContext(Dispatchers.Default) {
            viewModel.cropWorkingBitmap(draft, bounds)
        }
        val cropped = withContext(Dispatchers.Default) {
            viewModel.scanRenderer.applyFilter(captured, viewModel.uiState.value.activeScanFilter)
        }
        val pages = viewModel.uiState.value.pendingScanPages.toMutableList()
        // If pageIndex no longer falls inside the list, no page is replaced, but the preview and
        // message are still set.
        if (pageIndex in pages.indices) {
            // The stored draft keeps the unfiltered crop as its working bitmap, and its strokes
            // and text annotations are cleared. The message counts from one, so index 0 reads as
            // page 1.
            pages[pageIndex] = draft.copy(
                workingBitmap = captured,
                strokes = emptyList(),
                textAnnotations = emptyList(),
            )
        }
        updateState {
            copy(
                pendingScanPages = pages,
                scanPreviewBitmap = cropped,
                snackbarMessage = "Recorte aplicado a página ${pageIndex + 1}",
            )
        }
    }

    private fun updateState(transform: StorageUiState.() -> StorageUiState) {
        viewModel.uiState.update(transform)
    }
}
