package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListState
import app.storage.PdfSearchHit
import kotlinx.coroutines.CoroutineScope

// Desplaza la lista hasta el elemento indicado por el resultado.
internal class ScanBatchJob(
    private val detector: LazyListState,
    private val limitedScan: PdfSearchHit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        parent: CoroutineScope,
    ) {
        // The hit's pageIndex is used directly as the list item index to scroll to.
        detector.scrollToItem(limitedScan.pageIndex)
    }
}
