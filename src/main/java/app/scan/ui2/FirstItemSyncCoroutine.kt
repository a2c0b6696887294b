/*
 * Resets the selection to the first hit, then scrolls the list to that hit's page; with no hits
 * only the selection resets.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import app.storage.PdfSearchHit

internal suspend fun firstItemSync(
    items: List<PdfSearchHit>,
    listState: LazyListState,
    selectedState: MutableIntState
) {
    selectedState.intValue = 0
    val target = items.firstOrNull()?.pageIndex ?: return
    listState.scrollToItem(target)
}
