package app.explorer

import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File

/** Datos de un PDF leídos sin abrirlo en el visor. */
object PdfReader {
    /** Número de páginas del PDF en [path]; lanza si el archivo falta, está dañado o tiene contraseña. */
    fun pageCount(path: String): Int =
        PDDocument.load(File(path), "", MemoryUsageSetting.setupMainMemoryOnly()).use { it.numberOfPages }
}
