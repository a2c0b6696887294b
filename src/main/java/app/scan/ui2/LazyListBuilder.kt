/*
 * Fills a lazy list with one PdfPageItem per entry in the cache's pageRatios.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Dp
import app.storage.PdfPageRenderCache

class LazyListBuilder(
    val state: PdfPageRenderCache,
    val selectedIndex: Int,
    val spacing: Dp,
    val expanded: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The key is the page index, so item identity follows page position rather than page
        // content.
        scope.items(
            count = state.pageRatios.size,
            key = { it },
            itemContent = { index ->
                PdfPageItem(state, index, selectedIndex, spacing, expanded)
            },
        )
    }

}
