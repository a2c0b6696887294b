/*
 * Renders one page of a PDF into a bitmap and returns it with the page count. Failures are folded
 * into the Triple instead of being thrown. A missing or unreadable file, a PDF with no pages, or
 * any exception from opening or rendering all yield a null bitmap, a count of 0 and a Spanish
 * message. LoadPdfPreviewCoroutine calls this on Dispatchers.IO, because it does blocking file
 * work.
 */
package app.scan.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.IntState
import java.io.File

/**
 * Renders the page selected by [pageIndex] of the PDF at [path].
 * Returns the bitmap (or null), the page count and an error message (or null).
 */
internal class RenderPdfFirstPageCoroutine(
    private val path: String,
    private val pageIndex: IntState
) {
    operator fun invoke(): Triple<Bitmap?, Int, String?> {
        val file = File(path)
        if (file.exists() && file.canRead()) {
            val result: Result<Triple<Bitmap?, Int, String?>> = runCatching {
                ParcelFileDescriptor.open(file, 0x10000000).use { descriptor ->
                    PdfRenderer(descriptor).use { renderer ->
                        val pageCount = renderer.pageCount
                        if (pageCount <= 0) {
                            Triple(null, 0, "El PDF no tiene páginas.")
                        } else {
                            // An index out of range shows the nearest page. For example, index 7
                            // in a 3-page file renders page 2, counting from 0.
                            renderer.openPage(pageIndex.intValue.coerceIn(0, pageCount - 1)).use { page ->
                                // Scale the longer side towards 1280 px, within sane limits
                                val width = page.width
                                val scaleX = 1280.0f / width.coerceAtLeast(1)
                                val height = page.height
                                // Each side is clamped to at least 1 so the division never divides
                                // by zero. For a 612×792 page, the scales are 2.09 and 1.62, so
                                // the bitmap is about 989×1280. A 100×100 page would scale by 12.8
                                // but is capped at 2.2, giving 220×220.
                                val scale = Math.min(scaleX, 1280.0f / height.coerceAtLeast(1)).coerceIn(0.4f, 2.2f)
                                val bitmapWidth = (page.width * scale).toInt().coerceAtLeast(1)
                                val bitmapHeight = (page.height * scale).toInt().coerceAtLeast(1)
                                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                                Canvas(bitmap).drawColor(-1)
                                page.render(bitmap, null, null, 1)
                                Triple(bitmap, pageCount, null)
                            }
                        }
                    }
                }
            }
            // The error text falls back to "error" when the exception has no message.
            val error = result.exceptionOrNull()
            return if (error != null) {
                Triple(null, 0, "PDF protegido o formato no compatible (${error.message ?: "error"}). Pulsa 'Abrir'.")
            } else {
                result.getOrThrow()
            }
        }
        return Triple(null, 0, "El archivo PDF no está disponible.")
    }
}
