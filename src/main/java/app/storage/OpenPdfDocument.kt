/*
 * Opens a PDF both with PDFBox, to read page widths, and with Android's PdfRenderer, to draw
 * pages, and bundles both into a PdfSession. PDFBox runs first with an empty password and
 * memory-only buffering; a password error gets its own message, any other error is reported as a
 * damaged file.
 */
package app.storage

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File
import kotlinx.coroutines.CoroutineScope

class OpenPdfDocument(
    private val path: String,
) {
    fun open(scope: CoroutineScope): Result<PdfSession> {
        val file = File(path)
        val doc = try {
            PDDocument.load(file, "", MemoryUsageSetting.setupMainMemoryOnly())
        } catch (e: Exception) {
            val msg = when (e) {
                is InvalidPasswordException ->
                    "Este PDF tiene contraseña y no se puede editar."
                else ->
                    "No se pudo abrir '${file.name}': está dañado."
            }
            return Result.failure(IllegalStateException(msg))
        }
        val result = runCatching {
            val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            // If the renderer cannot be built, the descriptor is closed here, since the session
            // that would own it never exists.
            val renderer = try { PdfRenderer(fd) } catch (e: Exception) { fd.close(); throw e }
            // Widths come from each page's crop box in points, truncated to whole numbers.
            val pageWidthsPt = (0 until doc.numberOfPages).map { doc.getPage(it).cropBox.width.toInt() }
            val pageCount = renderer.pageCount
            Result.success(PdfSession(path, pageCount, pageWidthsPt, fd, renderer, doc))
        }.getOrElse {
            // On any later failure the loaded document is closed before the error is returned.
            doc.close()
            Result.failure(IllegalStateException("No se pudo mostrar '${file.name}'."))
        }
        return result
    }
}
