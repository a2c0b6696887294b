/*
 * Saves an edited copy of the PDF at session.path. Each page that has edits is either replaced by
 * a rendered raster or given vector drawings. The document is written to a sibling .tmp file, and
 * that file is then renamed onto outputFile. Failures, including running out of memory, come back
 * as a Result failure with a Spanish message rather than being thrown.
 */
package app.storage

import com.solvinia.optimizer.data.model.PdfEditSession
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class PdfEditSaveTask(
    private val outputFile: File,
    private val session: PdfSession,
    private val editSession: PdfEditSession,
    private val renderer: PdfEditRenderer
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<File> {
        // Se escribe en un .tmp junto al destino y después se renombra sobre él.
        val tempFile = File(outputFile.parentFile, outputFile.name + ".tmp")
        // El documento es Closeable; .use() garantiza el cierre
        return try {
            // Loads with an empty password and main-memory-only buffering. The security flag makes
            // the save write the document without its encryption.
            PDDocument.load(File(session.path), "", MemoryUsageSetting.setupMainMemoryOnly()).use { document ->
                document.isAllSecurityToBeRemoved = true

                for (pageNumber in (0 until document.numberOfPages)) {
                    val page = document.getPage(pageNumber)
                    val pageEdits = editSession.editsFor(pageNumber)
                    if (pageEdits.isNotEmpty()) {
                        // needsRaster decides this per page from the edits and the page rotation.
                        // Pages without edits are saved as loaded.
                        if (editSession.needsRaster(pageNumber, page.rotation)) {
                            val rendered = renderer.renderPage(session, pageNumber, editSession)
                            renderer.replaceWithRaster(document, page, rendered)
                        } else {
                            renderer.drawVectorEdits(document, page, pageEdits)
                        }
                    }
                }

                document.save(tempFile)
            }
            if (!tempFile.renameTo(outputFile)) {
                Result.failure(IllegalStateException("No se pudo guardar el PDF."))
            } else {
                Result.success(outputFile)
            }
        } catch (e: OutOfMemoryError) {
            Result.failure(
                IllegalStateException("No hay memoria suficiente para guardar este PDF.")
            )
        } catch (e: Exception) {
            Result.failure(
                IllegalStateException("No se pudo guardar: ${e.message ?: "error desconocido"}")
            )
        } finally {
            // After a successful rename the .tmp file no longer exists, so this only removes
            // leftovers of a failed save or rename.
            if (tempFile.exists()) tempFile.delete()
        }
    }
}
