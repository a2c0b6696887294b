/*
 * Rebuilds one pending scan page's working bitmap off the main thread and derives a preview from
 * it. It then writes the page list and the preview back to UI state.
 */
package app.storage2

import android.graphics.Bitmap
import com.solvinia.optimizer.data.model.ScannedPageDraft
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class PageBitmapUpdate(
    private val viewModel: StorageViewModel,
    private val pageIndex: Int,
    private val draft: ScannedPageDraft
) {
    suspend fun run() {
        val image = withContext(Dispatchers.Default) { RotatedBitmapLoader(viewModel,  draft).load() }
        val tray = withContext(Dispatchers.Default, ProcessBitmapThumbnailTask(viewModel,  image, null) as suspend CoroutineScope.() -> Bitmap)
        // The current pages are copied, edited and written back whole. An out-of-range index
        // leaves them unchanged, yet the preview is still replaced.
        val pages = viewModel.uiState.value.pendingScanPages.toMutableList()
        // Replace the image and clear the page's two list fields
        if (pageIndex in pages.indices) pages[pageIndex] = draft.copy(draft.component1(), draft.component2(), workingBitmap = image, emptyList(), emptyList())
        viewModel.uiState.update { it.copy(pendingScanPages = pages, scanPreviewBitmap = tray) }
    }
}
