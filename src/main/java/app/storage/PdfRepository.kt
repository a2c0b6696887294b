package app.storage

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.solvinia.optimizer.data.model.downscaledSize
import com.solvinia.optimizer.data.model.viewToPdfPoint
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.cos.COSStream
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// =====================================================================
// Apertura, re-codificación y escritura de documentos PDF.
// =====================================================================
class PdfRepository(app: Application) {

    val appContext: Context = app.applicationContext

    init {
        // Set on every construction, so the last repository created decides the shared asset
        // manager.
        PDFBoxResourceLoader.init(app.applicationContext)
    }

    /**
     * Abre el documento por ruta de archivo con la contraseña dada.
     * Los errores se convierten en mensajes legibles para el usuario.
     */
    fun openDocument(path: String, password: String): PDDocument {
        return try {
            PDDocument.load(
                File(path),
                password,
                MemoryUsageSetting.setupMainMemoryOnly()
            )
        } catch (pw: InvalidPasswordException) {
            // An empty password that still fails means the file is protected; a non-empty one
            // means the password was wrong.
            if (password.isEmpty()) {
                throw IllegalStateException("'${File(path).name}' tiene contraseña.")
            }
            throw IllegalStateException("Contraseña incorrecta.")
        } catch (t: Exception) {
            throw IllegalStateException(
                "No se pudo abrir '${File(path).name}': está dañado o no disponible."
            )
        }
    }

    /** Abre el documento sin contraseña. */
    fun openWithoutPassword(path: String): PDDocument = openDocument(path, "")

    /**
     * Re-codifica la imagen como JPEG, escalada según [options]. Devuelve la
     * nueva imagen o `null` si no se puede re-codificar o no reduce el tamaño.
     */
    fun recompressImage(doc: PDDocument, image: PDImageXObject, options: CompressionOptions): PDImageXObject? {
        // Each early null below leaves the image as it is, because the caller keeps the original
        // on null.
        if (image.isStencil) return null
        val stream = image.stream
        if (stream.cosObject.containsKey(COSName.SMASK)) return null
        val original: COSStream = stream.cosObject
        if (original.containsKey(COSName.MASK) || image.bitsPerComponent == 1) return null
        // A failure while decoding, scaling or encoding also gives null instead of aborting the
        // whole document.
        return runCatching {
            val bitmap = image.image
            val (width, height) = downscaledSize(bitmap.width, bitmap.height, options.maxDimension)
            val scaled = if (width != bitmap.width || height != bitmap.height) {
                // Only scaled when downscaledSize changed a dimension; true asks for filtered
                // scaling.
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            } else {
                bitmap
            }
            // Solo se usa la nueva imagen si ocupa menos que la original.
            JPEGFactory.createFromImage(doc, scaled, options.jpegQuality).takeIf { it.cosObject.length < original.length }
        }.getOrNull()
    }

    /** Convierte un punto de la vista a coordenadas PDF de la página. */
    fun viewToPdf(page: PDPage, box: PDRectangle, x: Float, y: Float) =
        viewToPdfPoint(x, y, page.rotation, box.lowerLeftX, box.lowerLeftY, box.width, box.height)

    /** Une las páginas de los documentos ya abiertos en [output]. */
    suspend fun merge(sources: List<String>, documents: List<PDDocument>, output: File): Result<Unit> =
        writeToFile(output) { out ->
            try {
                // The merged document is closed by use even if save throws.
                PDDocument().use { merged ->
                    for (source in documents) {
                        for (page in source.pages) merged.importPage(page)
                    }
                    merged.save(out)
                }
            } finally {
                // Sources are closed only after the merged document is saved and closed, and also
                // when the merge fails.
                documents.forEach { it.close() }
            }
        }

    /** Re-codifica las imágenes del documento en [path] y lo guarda en [output]. */
    suspend fun compress(path: String, options: CompressionOptions, output: File): Result<Unit> =
        writeToFile(output) { out ->
            openWithoutPassword(path).use { doc ->
                for (page in doc.pages) {
                    // Pages without resources have no images to re-encode.
                    val resources = page.resources ?: continue
                    for (name in resources.xObjectNames) {
                        val image = resources.getXObject(name) as? PDImageXObject ?: continue
                        // The XObject name is replaced only when a smaller image came back.
                        recompressImage(doc, image, options)?.let { resources.put(name, it) }
                    }
                }
                doc.save(out)
            }
        }

    /** Ejecuta [block] sobre [file] en el hilo de E/S y devuelve su resultado. */
    suspend fun <T> writeToFile(file: File, block: (File) -> T): Result<T> =
        withContext(Dispatchers.IO) {
            // Exceptions from block become Result.failure instead of reaching the caller.
            runCatching { block(file) }
        }

    /** Abre todos los documentos de [sources] y los une en [output]. */
    suspend fun mergeFiles(sources: ArrayList<String>, output: File): Result<Unit> {
        // Every path is opened before merging; the first one that fails becomes the result and no
        // merge runs.
        val opened = withContext(Dispatchers.IO) {
            runCatching { sources.map { openWithoutPassword(it) } }
        }
        return opened.fold(
            onSuccess = { merge(sources, it, output) },
            onFailure = { Result.failure(it) }
        )
    }

    /** Merges [sources] into [output]; gives the merged PDF's page count. */
    suspend fun processFiles(sources: List<String>, output: File): Result<Int> =
        mergeFiles(ArrayList(sources), output).mapCatching { openWithoutPassword(output.path).use { it.numberOfPages } }

    /** Inserta [bitmap] en el documento de [path] según [placement] y lo guarda en [output]. */
    suspend fun stampImage(path: String, bitmap: Bitmap, placement: ImagePlacement, output: File): Result<Unit> =
        writeToFile(output) { out ->
            openWithoutPassword(path).use { doc ->
                placement.draw(doc, bitmap)
                doc.save(out)
            }
        }
}
