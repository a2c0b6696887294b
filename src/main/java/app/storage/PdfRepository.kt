package app.storage

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import app.explorer.AssetStore
import com.solvinia.optimizer.data.model.downscaledSize
import com.solvinia.optimizer.data.model.viewToPdfPoint
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import G3.I4_2
import A4.g_2
import K4.a_2
import u4.q_2
import z4.b_2
import z4.d_2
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
        AssetStore.assetManager = app.applicationContext.applicationContext.assets
    }

    /**
     * Abre el documento por ruta de archivo con la contraseña dada.
     * Los errores se convierten en mensajes legibles para el usuario.
     */
    fun openDocument(path: String, password: String): b_2 {
        return try {
            b_2.F(
                File(path),
                password,
                w4.a_2.a()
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
    fun openWithoutPassword(path: String): b_2 = openDocument(path, "")

    /**
     * Re-codifica la imagen como JPEG, escalada según [options]. Devuelve la
     * nueva imagen o `null` si no se puede re-codificar o no reduce el tamaño.
     */
    fun recompressImage(doc: b_2, image: a_2, options: CompressionOptions): a_2? {
        // Each early null below leaves the image as it is, because the caller keeps the original
        // on null.
        if (image.m()) return null
        val stream = image.i
        if ((stream.j_2 as q_2).k.containsKey(u4.j.H3)) return null
        val original = stream.j_2 as q_2
        if (original.k.containsKey(u4.j.s2) || image.g() == 1) return null
        // A failure while decoding, scaling or encoding also gives null instead of aborting the
        // whole document.
        return runCatching {
            val bitmap = image.j()
            val (width, height) = downscaledSize(bitmap.width, bitmap.height, options.maxDimension)
            val scaled = if (width != bitmap.width || height != bitmap.height) {
                // Only scaled when downscaledSize changed a dimension; true asks for filtered
                // scaling.
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            } else {
                bitmap
            }
            // Solo se usa la nueva imagen si ocupa menos que la original.
            I4_2.a(doc, scaled, options.jpegQuality).takeIf { (it.i.j_2 as q_2).E0() < original.E0() }
        }.getOrNull()
    }

    /** Convierte un punto de la vista a coordenadas PDF de la página. */
    fun viewToPdf(page: d_2, box: g_2, x: Float, y: Float) =
        viewToPdfPoint(x, y, page.h(), box.b(), box.c(), box.f(), box.a())

    /** Une las páginas de los documentos ya abiertos en [output]. */
    suspend fun merge(sources: List<String>, documents: List<b_2>, output: File): Result<Unit> =
        writeToFile(output) { out ->
            try {
                // The merged document is closed by use even if save throws.
                b_2().use { merged ->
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
                        val image = resources.getXObject(name) as? a_2 ?: continue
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

    /** Inserta [bitmap] en el documento de [path] según [placement] y lo guarda en [output]. */
    suspend fun stampImage(path: String, bitmap: Bitmap, placement: ImagePlacement, output: File): Result<Unit> =
        writeToFile(output) { out ->
            openWithoutPassword(path).use { doc ->
                placement.draw(doc, bitmap)
                doc.save(out)
            }
        }
}
