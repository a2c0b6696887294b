package app.storage

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.solvinia.optimizer.data.model.PdfTextLine
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import java.io.Closeable
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Un PDF abierto en el editor: el renderizador de Android para mostrar páginas y el documento
 * pdfbox leído al abrir. Cerrar la sesión cierra los tres recursos.
 */
class PdfSession(
    val path: String,
    val pageCount: Int,
    val pageWidthsPt: List<Int>,
    private val fd: ParcelFileDescriptor,
    val renderer: PdfRenderer,
    private val document: PDDocument,
) : Closeable {

    /** Abre [page] en el renderizador, ejecuta [block] y cierra la página. */
    fun <T> withPage(page: Int, block: (PdfRenderer.Page) -> T): T =
        renderer.openPage(page).use(block)

    /** La página a [width] px de ancho, con su proporción, sobre fondo blanco. */
    fun renderBitmap(page: Int, width: Int): Bitmap = withPage(page) {
        val height = (it.height.toFloat() * width / it.width.toFloat()).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        bitmap
    }

    /** Lee de nuevo el archivo: el llamador modifica y cierra esta copia. */
    fun loadDocument(): PDDocument =
        PDDocument.load(File(path), "", MemoryUsageSetting.setupMainMemoryOnly())

    fun documentPage(doc: PDDocument, index: Int): PDPage = doc.getPage(index)

    fun saveDocument(doc: PDDocument, output: File) = doc.save(output)

    /** Las líneas de texto de [page] (fracciones de la página); vacía en una página escaneada. */
    fun textLines(page: Int): List<PdfTextLine> {
        val box = document.getPage(page).cropBox
        val lines = ArrayList<PdfTextLine>()
        PdfTextLineBuilder(lines, box.width, box.height).apply {
            sortByPosition = true
            startPage = page + 1
            endPage = page + 1
        }.getText(document)
        return lines
    }

    override fun close() {
        document.close()
        renderer.close()
        fd.close()
    }

    companion object {
        /** Abre [path]; lanza IllegalStateException con un mensaje legible si no se puede. */
        fun open(path: String): PdfSession =
            OpenPdfDocument(path).open(CoroutineScope(Dispatchers.IO)).getOrThrow()
    }
}
