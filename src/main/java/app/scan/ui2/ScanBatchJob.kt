package app.scan.ui2

import app.explorer.ExplorerScrollState
import app.storage.PdfSearchHit
import kotlinx.coroutines.CoroutineScope

// Desplaza la lista hasta el elemento indicado por el resultado.
internal class ScanBatchJob(
    private val detector: ExplorerScrollState,
    private val limitedScan: PdfSearchHit,
) {
    suspend operator fun invoke(
        parent: CoroutineScope,
    ) {
        // The hit's pageIndex is used directly as the list item index to scroll to.
        detector.scrollToItem(limitedScan.pageIndex)
    }
}
