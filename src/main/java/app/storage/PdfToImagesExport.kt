/*
 * Renders the chosen PDF pages to JPEG images in a per-document folder under the shared Pictures
 * directory and returns that folder's relative path. Each page is drawn onto a white bitmap and
 * saved. On Android Q and later it is saved through MediaStore. On older versions it is written as
 * a plain file and then scanned into the media index. Every URI or file is recorded as soon as it
 * is created, so any throwable deletes all of them and turns the result into a failure.
 */
package app.storage

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * Exportación de páginas PDF a imágenes JPEG en `Pictures/SolviNia_PDF/<nombre>/`.
 * Si falla una página, se borra todo lo parcial.
 */
internal class PdfToImagesExport(
    private val pdfPath: String,
    private val pages: List<Int>,
    private val context: PdfRepository
) {
    suspend fun run(): Result<String> {
        val baseName = File(pdfPath).name.removeSuffix(".pdf").removeSuffix(".PDF")
        // Relative path used both as the MediaStore RELATIVE_PATH and as a subpath of external
        // storage, and returned on success.
        val folder = "${Environment.DIRECTORY_PICTURES}/SolviNia_PDF/$baseName"
        val publicUris = mutableListOf<Uri>()
        val fallbackFiles = mutableListOf<File>()

        try {
            // A missing or unreadable PDF throws here and ends in the failure branch with nothing
            // to clean up.
            val fd = ParcelFileDescriptor.open(File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY)
            fd.use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    for (i in pages) {
                        // Indices are zero-based and must be below the page count, otherwise
                        // openPage throws and the rollback runs; `use` closes each page before the
                        // next is opened.
                        val bitmap = renderer.openPage(i).use { page ->
                            // Longest side at most 3000 px
                            val scale = minOf(2.7777777f, 3000f / maxOf(page.width, page.height))
                            // The floor of 1 stops createBitmap from getting a zero dimension for
                            // very small pages.
                            val w = (page.width * scale).toInt().coerceAtLeast(1)
                            val h = (page.height * scale).toInt().coerceAtLeast(1)
                            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                            // JPEG has no alpha channel, so areas the page does not paint are
                            // filled white first.
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
                            bitmap
                        }

                        // Page numbers in file names are one-based: index 0 of "report.pdf"
                        // becomes "report_p1.jpg".
                        val fileName = "${baseName}_p${i + 1}.jpg"
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val resolver = context.appContext.contentResolver
                            val values = ContentValues().apply {
                                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                                put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                            }
                            val uri = checkNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
                            // The URI is recorded before writing, so a failed compress or stream
                            // still has its row deleted in the rollback.
                            publicUris.add(uri)
                            checkNotNull(resolver.openOutputStream(uri)).use { stream ->
                                check(bitmap.compress(Bitmap.CompressFormat.JPEG, 92, stream))
                            }
                        } else {
                            val dir = File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }
                            var candidate = File(dir, fileName)
                            var n = 2
                            // If "report_p1.jpg" exists, the next try is "report_p1 (2).jpg", then
                            // "(3)", until a free name is found.
                            while (candidate.exists()) {
                                candidate = File(dir, "${baseName}_p${i + 1} ($n).jpg")
                                n++
                            }
                            fallbackFiles.add(candidate)
                            candidate.outputStream().use { stream ->
                                check(bitmap.compress(Bitmap.CompressFormat.JPEG, 92, stream))
                            }
                            // The media scan only makes the file visible to galleries; it is not
                            // awaited.
                            MediaScannerConnection.scanFile(context.appContext, arrayOf(candidate.path), null, null)
                        }
                        // Frees each page's pixels before the next page is rendered.
                        bitmap.recycle()
                    }
                }
            }
            return Result.success(folder)
        } catch (t: Throwable) {
            // Each delete is wrapped so that one failure does not stop the rest of the cleanup.
            publicUris.forEach {
                runCatching { context.appContext.contentResolver.delete(it, null, null) }
            }
            fallbackFiles.forEach { it.delete() }
            // The cause is not kept; callers only see this fixed message.
            return Result.failure(IllegalStateException("No se pudieron guardar las imágenes."))
        }
    }
}
