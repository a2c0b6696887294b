/*
 * Renders one pager page as a thumbnail of the file at that index. Its zoom and tap callbacks
 * write into state shared with the surrounding pager screen.
 */
package app.scan.ui2

import com.solvinia.optimizer.data.model.ScannedFile
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import app.scan.ui2.PhotoGalleryComponents.PhotoThumbnail

@Composable
private fun PagerScope.ScannedFilePage(
    page: Int,
    files: List<ScannedFile>,
    pagerState: PagerState,
    isZoomed: MutableState<Boolean>,
    showControls: MutableState<Boolean>,
) {
    // With getOrNull, an index past the list (for example page 5 with 3 files) renders nothing
    // instead of throwing. Only the currently shown page may write isZoomed, and a tap toggles the
    // controls.
    files.getOrNull(page)?.let { f ->
        PhotoThumbnail(
            f,
            { zoomed: Boolean -> if (pagerState.currentPage == page) isZoomed.value = zoomed },
            { showControls.value = !showControls.value },
        )
    }
}
