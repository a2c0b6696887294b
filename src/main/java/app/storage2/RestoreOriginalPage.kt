package app.storage2

import com.solvinia.optimizer.data.model.ScannedPageDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun restoreOriginalPage(
    viewModel: StorageViewModel,
    pageIndex: Int,
    draft: ScannedPageDraft,
) {
    // Decoded off the main thread; this bitmap becomes the review page, while the list entry takes
    // draft.originalBitmap.
    val original = withContext(Dispatchers.Default) { draft.loadOriginalBitmap() }
    val pages = viewModel.uiState.value.pendingScanPages.toMutableList()
    // An out-of-range index leaves the list unchanged, but the message and review page still
    // update.
    if (pageIndex in pages.indices) {
        pages[pageIndex] = draft.copy(
            bitmap = draft.originalBitmap,
            undoStack = emptyList(),
            redoStack = emptyList(),
        )
    }
    viewModel.uiState.update { state ->
        state.copy(
            message = "Página restaurada al original",
            scanReviewPage = original,
            pendingScanPages = pages,
        )
    }
}
