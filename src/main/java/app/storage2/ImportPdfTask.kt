/*
 * Copies a PDF received through a content URI into a new timestamped subfolder of the incoming
 * directory, after purging entries older than a day and checking for a free-space floor. The
 * stream must start with a fixed byte signature and stay under a size cap. Any failure yields a
 * failed Result and deletes the subfolder made for this import.
 */
package app.storage2

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import com.solvinia.optimizer.data.model.incomingPdfName
import java.io.File

private const val IMPORTED_PDF_RETENTION_MILLIS = 86_400_000L
/**
 * 100 MiB must be usable in incomingDir after the purge, or the import fails before any folder is
 * created.
 */
private const val MIN_INCOMING_FREE_BYTES = 104_857_600L
private const val MAX_INCOMING_PDF_BYTES = 157_286_400L

internal class ImportPdfTask(
    private val viewModel: MainViewModel,
    private val sourceUri: Uri,
) {
    // Copia el PDF recibido al directorio de entrada con límite de espacio y validación de firma.
    suspend fun run(): Result<File> {
        // Stays null until the per-import folder exists, so failures in the name query, purge or
        // space check delete nothing.
        var targetDir: File? = null
        return runCatching {
            val resolver = viewModel.getApplication<Application>().contentResolver
            val requestedName = resolver.query(
                sourceUri,
                arrayOf(OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
            val cutoff = System.currentTimeMillis() - IMPORTED_PDF_RETENTION_MILLIS
            viewModel.incomingDir.listFiles()
                ?.filter { it.lastModified() < cutoff }
                ?.forEach { it.deleteRecursively() }
            viewModel.incomingDir.mkdirs()
            val usableSpace = viewModel.incomingDir.usableSpace
            if (usableSpace < MIN_INCOMING_FREE_BYTES) {
                throw IllegalStateException("Sin espacio libre suficiente para abrir el PDF.")
            }
            val newDir = File(viewModel.incomingDir, System.currentTimeMillis().toString())
            newDir.mkdirs()
            targetDir = newDir
            val target = File(newDir, requestedName.incomingPdfName())
            requireNotNull(resolver.openInputStream(sourceUri)).use { input ->
                val buffer = ByteArray(65_536)
                val firstRead = input.read(buffer)
                val signature = byteArrayOf(0x25, 0x50, 0x44, 0x46, 0x2D)
                // A first read shorter than five bytes, including -1 for an empty stream, or any
                // mismatch in those five bytes rejects the input before the target file is opened.
                if (firstRead < 5 || signature.indices.any { buffer[it] != signature[it] }) {
                    throw IllegalArgumentException("El archivo recibido no es un PDF válido.")
                }
                target.outputStream().use { output ->
                    output.write(buffer, 0, firstRead)
                    var total = firstRead.toLong()
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        total += read.toLong()
                        // Checked before each write, so the file never passes 150 MiB; with the
                        // cap already reached, one more 64 KiB chunk throws.
                        if (total > MAX_INCOMING_PDF_BYTES) {
                            throw IllegalArgumentException(
                                "El PDF supera el límite permitido (150 MB).",
                            )
                        }
                        output.write(buffer, 0, read)
                    }
                }
            }
            target
        }.onFailure {
            targetDir?.deleteRecursively()
        }
    }
}
