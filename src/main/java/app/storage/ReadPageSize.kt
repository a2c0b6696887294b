/*
 * Returns a PDF page's width and height, holding the host's lock while the page is open.
 */
package app.storage

import kotlinx.coroutines.sync.withLock

class ReadPageSize(
    private val host: PdfEditRenderer,
    private val sourceDocument: PdfSession,
    private val pageNumber: Int
) {
    suspend fun read(): Pair<Float, Float> = 
        host.lock.withLock {
            val page = sourceDocument.renderer.openPage(pageNumber)
            // The page is closed even when reading fails, because the renderer allows only one
            // open page.
            try { page.width.toFloat() to page.height.toFloat() } finally { page.close() }
        }
}
