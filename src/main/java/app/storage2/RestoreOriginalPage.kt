/*
 * Resets one pending scan page to its original bitmap, dropping its strokes and text annotations.
 * It then publishes that page list, a preview bitmap computed off the main thread, and a
 * confirmation snackbar to the view model's UI state.
 */
package app.storage2

import android.graphics.Bitmap
import com.solvinia.optimizer.data.model.ScannedPageDraft
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun restoreOriginalPage(
    viewModel: StorageViewModel,
    pageIndex: Int,
    draft: ScannedPageDraft,
) {
    val original = withContext(Dispatchers.Default, ApplyFilterJob(viewModel, draft, null) as suspend CoroutineScope.() -> Bitmap)
    val pages = viewModel.uiState.value.pendingScanPages.toMutableList()
    // An out-of-range index leaves the page list unchanged, but the preview and snackbar below are
    // still updated.
    if (pageIndex in pages.indices) {
        pages[pageIndex] = draft.copy(
            workingBitmap = draft.originalBitmap,
            strokes = emptyList(),
            textAnnotations = emptyList(),
        )
    }
    viewModel.uiState.update { state ->
        state.copy(
            snackbarMessage = "Página restaurada al original",
            scanPreviewBitmap = original,
            pendingScanPages = pages,
        )
    }
}
