/*
 * Compresses a scanned image or video and returns a CompressionPreview describing the result. It
 * starts from the preview built by PreviewCompressor.createPreview and fills it in as the work
 * goes. An unreadable file stops early. Otherwise the MIME type picks the path: images are
 * re-encoded as WebP into the compressor's output folder, videos go to compressor.compressVideo,
 * and any other type only gets a note. All work runs on Dispatchers.IO, and progress is reported
 * through onProgress as a percentage.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import app.explorer.sanitizeFileName
import app.explorer.uniqueFile
import com.solvinia.optimizer.data.model.CompressionPreview
import com.solvinia.optimizer.data.model.ScannedFile
import media.PreviewCompressor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CompressPreviewJob(private val compressor: PreviewCompressor) {

    suspend fun execute(file: ScannedFile, quality: Int, onProgress: (Int) -> Unit): CompressionPreview = withContext(Dispatchers.IO) {
        var p = PreviewCompressor.createPreview(file, quality)
        val input = File(file.path)
        // A missing or unreadable source returns completed = false before any output name is
        // chosen.
        if (!input.exists() || !input.canRead()) {
            return@withContext p.copy(
                completed = false,
                note = "Archivo no disponible o sin permisos de lectura",
            )
        }
        when {
            file.mimeType.startsWith("image/") -> {
                onProgress(15)
                // The output name comes from the sanitized stem, falling back to "foto", with a
                // "_solvinia.webp" suffix.
                val output = uniqueFile(compressor.compressedDirectory(false),
                    "${sanitizeFileName(input.nameWithoutExtension, "foto")}_solvinia.webp",
                )
                // If decoding fails, the method returns at once, so there is no bitmap to recycle.
                val bitmap = BitmapFactory.decodeFile(input.absolutePath)
                    ?: return@withContext p.copy(completed = false, note = "No se pudo decodificar la imagen.")
                try {
                    // WEBP_LOSSY exists from API 30; older devices use the deprecated WEBP format.
                    val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Bitmap.CompressFormat.WEBP_LOSSY
                    } else {
                        @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
                    }
                    // Quality is clamped to 45..95, so a request of 30 encodes at 45 and a request
                    // of 100 encodes at 95.
                    output.outputStream().use { bitmap.compress(format, quality.coerceIn(45, 95), it) }
                    onProgress(100)
                    val compressedBytes = output.length()
                    // The WebP is kept only if it is non-empty and strictly smaller. For example,
                    // a 800 KB input that becomes 300 KB is kept, while a 900 KB result is deleted
                    // and the original size is reported.
                    if (compressedBytes > 0 && compressedBytes < input.length()) {
                        compressor.keepCompressed(output)
                        p = p.copy(
                            estimatedCompressedBytes = compressedBytes,
                            completed = true,
                            outputPath = output.absolutePath,
                            note = "WebP real guardado en ${output.parentFile?.name}/${output.name}",
                        )
                    } else {
                        output.delete()
                        p = p.copy(
                            estimatedCompressedBytes = input.length(),
                            completed = false,
                            note = "La imagen ya está optimizada; no se redujo más.",
                        )
                    }
                } finally {
                    // Runs on every path out of the try, including exceptions from compress, so
                    // the bitmap memory is always released.
                    bitmap.recycle()
                }
            }

            file.mimeType.startsWith("video/") -> p = compressor.compressVideo(input, p, quality, onProgress)
            else -> p = p.copy(completed = false, note = "Tipo de archivo no compatible con el compresor.")
        }
        p
    }

}
