package app.scan.ui

import androidx.compose.runtime.MutableState

import app.storage.PdfPageRenderCache

/** Runs the pre-load callback, then loads the page bitmap into the state. */
internal class PageLoadJob(
    private val onBeforeLoad: () -> Unit,
    private val loader: PdfPageRenderCache,
    private val pageIndex: Int,
) {
    suspend operator fun invoke(state: MutableState<Any?>) {
        // The callback runs before rendering starts.
        onBeforeLoad.invoke()
        val result = loader.getBitmap(pageIndex, 1080)
        // The state changes only after getBitmap returns. If it throws, the state keeps its old
        // value.
        state.value = result
    }
}
