/*
 * Extracts each entry of the ZIP at zipPath under destDir, streaming every file through one 32 KB
 * buffer. It returns how many regular files were written. Each entry's canonical path must stay
 * inside the destination, and free space is rechecked on every read. A blocked entry or low space
 * ends the whole run with a failure, and files already written stay on disk.
 */
package app.storage

import app.explorer.uniqueFile
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Tarea que extrae archivos de un ZIP con protección contra ataques Zip Slip (Path Traversal)
 * y validación de espacio en disco preventiva.
 */
internal class ZipExtractTask(
    private val zipPath: String,
    private val destDir: String,
    private val extractor: PhotoUtils
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Int> {
        val zip = File(zipPath)
        if (!zip.exists() || !zip.canRead()) {
            return Result.failure(IllegalStateException("Archivo ZIP no encontrado"))
        }
        var count = 0

        return kotlin.runCatching {
            val destinationDir = File(destDir).apply { mkdirs() }
            // The trailing separator stops a sibling such as out2 from passing the prefix test for
            // out.
            val destinationRoot = destinationDir.canonicalPath + File.separator
            val buffer = ByteArray(32768)
            ZipInputStream(zip.inputStream().buffered()).use { zipInput ->
                while (true) {
                    val entry = zipInput.nextEntry ?: break
                    val destination = File(destinationDir, entry.name)
                    val canonical = destination.canonicalPath
                    // The equality case admits entries that resolve to the root itself, such as
                    // "./".
                    if (!canonical.startsWith(destinationRoot) && canonical != destinationDir.canonicalPath) {
                        throw SecurityException("Entrada ZIP bloqueada por seguridad (Zip Slip): ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        destination.mkdirs()
                    } else {
                        val parentDir = destination.parentFile ?: destinationDir
                        parentDir.mkdirs()

                        // Bytes go to the file that uniqueFile returns for this name, which need
                        // not be destination itself.
                        val destFile = uniqueFile(parentDir, destination.name)
                        destFile.outputStream().buffered(32768).use { out ->
                            while (true) {
                                val read = zipInput.read(buffer)
                                // read returns -1 at the end of the current entry, which ends this
                                // file.
                                if (read <= 0) break
                                // Valida el espacio libre (mínimo 100 MB) a medida que se descomprime
                                val freeSpace = parentDir.usableSpace

                                // With reads of up to 32768 bytes, a 1 MB entry runs this check at
                                // least 32 times.
                                if (freeSpace < 104857600L) {
                                    throw IllegalStateException("Sin espacio suficiente para extraer el ZIP.")
                                }
                                out.write(buffer, 0, read)
                            }
                        }
                        count++
                    }
                    zipInput.closeEntry()
                }
            }
        }.fold(
            onSuccess = { Result.success(count) },
            onFailure = { Result.failure(it) }
        )
    }
}
