/*
 * Adds a trimmed text annotation to the active scan page in the view model's state and ignores
 * blank text. The id comes from the current time and both positions are clamped. The page list is
 * copied inside uiState.update, and if the active index points at no page the state is left
 * unchanged.
 */
package app.ui.explorer

import app.storage2.StorageViewModel
import com.solvinia.optimizer.data.model.TextAnnotation
import kotlinx.coroutines.flow.update

class TextAnnotationAdder(
    val viewModel: StorageViewModel,
) : (String, Float, Float, Int, Float) -> Unit {
    override fun invoke(
        text: String,
        xPercent: Float,
        yPercent: Float,
        color: Int,
        fontSize: Float,
    ): Unit {
        if (!text.isBlank()) {
            val annotation = TextAnnotation(
                "txt_${System.currentTimeMillis()}",
                text.trim(),
                xPercent.coerceIn(0.04f, 0.85f),
                yPercent.coerceIn(0.08f, 0.94f),
                color,
                fontSize
            )
            viewModel.uiState.update { st ->
                val pageIndex = st.activeScanPageIndex
                val pages = st.pendingScanPages.toMutableList()
                val page = pages.getOrNull(pageIndex)
                if (page != null) {
                    // The new annotation goes at the end of the list, so kind 2 of
                    // EditorActionRunner removes it first.
                    pages[pageIndex] = page.copy(textAnnotations = page.textAnnotations + annotation)
                    st.copy(pendingScanPages = pages)
                } else {
                    st
                }
            }
        }
    }
}
