/*
 * Shows one PDF page's bitmap at a given width through a Compose produced state: a bitmap cached
 * by getBitmap is published at once, and otherwise renderPage runs on the IO dispatcher and its
 * result replaces the state value.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import app.storage.PdfPageRenderCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun ProduceStateScope<Bitmap?>.PageBitmapLoader(
    activeRenderer: PdfPageRenderCache,
    pageIndex: Int,
    targetWidth: Int
) {
    val existingBitmap = activeRenderer.getBitmap(pageIndex, targetWidth)
    if (existingBitmap != null) {
        value = existingBitmap
        return
    }

    // Wait briefly before rendering when a page is already shown
    if (value != null) {
        delay(180L)
    }

    val renderedBitmap = withContext(Dispatchers.IO) {
        activeRenderer.renderPage(pageIndex, targetWidth)
    }

    // A null render leaves value unchanged, so any earlier page image stays on screen.
    if (renderedBitmap != null) {
        value = renderedBitmap
    }
}
