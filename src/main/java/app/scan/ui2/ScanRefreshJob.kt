/*
 * A suspending function object that jumps a `LazyListState` to the list item given by a PDF search
 * hit's `pageIndex`.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListState
import app.storage.PdfSearchHit
import kotlinx.coroutines.CoroutineScope

class ScanRefreshJob(
    private val repository: LazyListState,
    private val request: PdfSearchHit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.scrollToItem(request.pageIndex)
    }
}
