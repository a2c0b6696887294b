package app.scan.ui2

import app.explorer.ExplorerScrollState
import app.storage.PdfSearchHit
import kotlinx.coroutines.CoroutineScope

class ScanRefreshJob(
    private val repository: ExplorerScrollState,
    private val request: PdfSearchHit
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Scrolls the repository to the page index carried by the search hit.
        ExplorerScrollState.scrollTo(repository, request.pageIndex)
    }
}
