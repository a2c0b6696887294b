/*
 * Renders one page of the open PDF session into a white-backed bitmap of a fixed width, holding
 * the owner's mutex so that callers sharing that lock never work on the shared renderer at the
 * same time.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import kotlinx.coroutines.sync.withLock

/** Rasteriza una página del PDF a Bitmap sobre fondo blanco, con acceso exclusivo al renderizador. */
class PdfPageRenderer(
    private val renderOwner: PdfEditRenderer,
    private val documentHolder: PdfSession,
    private val initialPage: Int,
    private val initialWidth: Int
) {
    suspend fun render(): Bitmap = renderOwner.lock.withLock {
        val page: PdfRenderer.Page = documentHolder.renderer.openPage(initialPage)
        try {
            val width = initialWidth
            // Height keeps the page's aspect ratio: a 612x792 page at width 300 gives 792*300/612
            // = 388, floored at 1 px.
            val height = (page.height.toFloat() * initialWidth / page.width.toFloat()).toInt()
                .coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            bitmap
        } finally {
            // The page is closed even when rendering throws, and before the lock is released.
            page.close()
        }
    }
}
