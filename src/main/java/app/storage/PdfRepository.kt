package app.storage

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solvinia.optimizer.data.model.PageRef
import com.solvinia.optimizer.data.model.PhotoPageSize
import com.solvinia.optimizer.data.model.ScannedFile
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import kotlin.math.abs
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
    @JvmName("writeToFile")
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
            val docs = ArrayList<PDDocument>()
            runCatching { sources.mapTo(docs) { openWithoutPassword(it) } }
                .onFailure { docs.forEach { it.close() } }
        }
        return opened.fold(
            onSuccess = { merge(sources, it, output) },
            onFailure = { Result.failure(it) }
        )
    }

    /** Merges [sources] into [output]; gives the merged PDF's page count. */
    @JvmName("processFiles")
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

    /** Stamps [bitmap] at [place] (fractions of the shown page, from its top left) and saves to [output]. */
    @JvmName("renderBitmapToPdf")
    suspend fun renderBitmapToPdf(filePath: String, signatureBitmap: Bitmap, placement: SignaturePlacement, output: File): Result<Unit> {
        val image = writeToFile(output) {
            openWithoutPassword(filePath).use { doc ->
                val page = doc.getPage(placement.page)
                val (x1, y1) = viewToPdf(page, page.cropBox, placement.left, placement.top)
                val (x2, y2) = viewToPdf(page, page.cropBox, placement.left + placement.width, placement.top + placement.height)
                ImagePlacement(placement.page, minOf(x1, x2), minOf(y1, y2), abs(x2 - x1), abs(y2 - y1))
            }
        }
        return image.fold({ stampImage(filePath, signatureBitmap, it, output) }, { Result.failure(it) })
    }

    /** Writes [pages] (each from [sources] at its index, turned by quarter turns) into [output]; gives the page count. */
    @JvmName("writeDocument")
    suspend fun writeDocument(sources: List<String>, pages: List<PageRef>, output: File): Result<Int> =
        writeToFile(output) { out ->
            if (pages.isEmpty()) error("Debe quedar al menos una página.")
            val docs = ArrayList<PDDocument>()
            try {
                sources.mapTo(docs) { openWithoutPassword(it) }
                PDDocument().use { doc ->
                    for (ref in pages) {
                        val page = doc.importPage(docs[ref.source].getPage(ref.page))
                        page.rotation = ((page.rotation + ref.quarterTurns * 90) % 360 + 360) % 360
                    }
                    doc.save(out)
                    doc.numberOfPages
                }
            } finally {
                docs.forEach { it.close() }
            }
        }

    /** One page per photo, A4 (the photo fitted and centred) or the photo's own size; gives the page count. */
    suspend fun renderPhotoPages(photos: List<ScannedFile>, pageSize: PhotoPageSize, output: File): Result<Int> =
        writeToFile(output) { out ->
            PDDocument().use { doc ->
                for (photo in photos) {
                    val bitmap = BitmapFactory.decodeFile(photo.path) ?: error("No se pudo leer ${photo.name}.")
                    val (w, h) = downscaledSize(bitmap.width, bitmap.height, 2400)
                    val image = JPEGFactory.createFromImage(doc, Bitmap.createScaledBitmap(bitmap, w, h, true), 0.85f)
                    val box = if (pageSize == PhotoPageSize.A4) PDRectangle.A4 else PDRectangle(w * 0.75f, h * 0.75f)
                    val scale = minOf(box.width / w, box.height / h)
                    val page = PDPage(box).also { doc.addPage(it) }
                    PDPageContentStream(doc, page).use {
                        it.drawImage(image, (box.width - w * scale) / 2, (box.height - h * scale) / 2, w * scale, h * scale)
                    }
                }
                doc.save(out)
                doc.numberOfPages
            }
        }
}
