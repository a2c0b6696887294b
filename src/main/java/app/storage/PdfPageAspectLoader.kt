/*
 * Opens a PdfRenderer on the given descriptor and measures each page's height-to-width ratio. On
 * success, it hands the descriptor, the renderer and the ratios to a PdfPageRenderCache;
 * PdfPageRenderCache.load runs it on the IO dispatcher through withContext. On every failure path
 * it closes what it opened and returns a failure with a readable message.
 */
package app.storage

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.CoroutineScope

class PdfPageAspectLoader(
    private val descriptor: ParcelFileDescriptor,
    private val fileName: String,
) : suspend (CoroutineScope) -> Result<PdfPageRenderCache> {

    override suspend fun invoke(scope: CoroutineScope): Result<PdfPageRenderCache> {
        val parcelFileDescriptor = descriptor
        var openedRenderer: PdfRenderer? = null
        try {
            val pdfRenderer = PdfRenderer(parcelFileDescriptor)
            openedRenderer = pdfRenderer
            val arrayList = ArrayList<Float>(pdfRenderer.pageCount)
            // Collect the height/width ratio of every page
            for (iNextInt in 0 until pdfRenderer.pageCount) {
                val pageOpenPage: PdfRenderer.Page = pdfRenderer.openPage(iNextInt)
                val ratio = pageOpenPage.use {
                    val fHeight = it.height.toFloat()
                    // Width is clamped to at least 1 so a zero-width page cannot divide by zero; a
                    // 595×842 page gives 842 / 595 ≈ 1.415.
                    val iWidth = it.width.coerceAtLeast(1)
                    fHeight / iWidth
                }
                arrayList.add(ratio)
            }
            // On success the renderer and descriptor are not closed here, because the returned
            // cache now owns them; a document with no pages closes both and fails.
            if (!arrayList.isEmpty()) {
                return Result.success(PdfPageRenderCache(parcelFileDescriptor, pdfRenderer, arrayList))
            }
            pdfRenderer.close()
            parcelFileDescriptor.close()
            return Result.failure(IllegalStateException("El PDF no tiene páginas."))
        } catch (unused: SecurityException) {
            runCatching { parcelFileDescriptor.close() }
            return Result.failure(PdfPasswordException("Este PDF tiene contraseña."))
        } catch (unused3: Exception) {
            // openedRenderer is still null if the constructor itself threw, so the safe call then
            // skips it and only the descriptor is closed.
            runCatching { openedRenderer?.close() }
            runCatching { parcelFileDescriptor.close() }
            return Result.failure(IllegalStateException("No se pudo abrir '" + fileName
                    + "': está dañado o no disponible."))
        }
    }
}
