/*
 * Builds a text preview of one file, answering with fixed Spanish messages rather than throwing
 * when the file is missing, unreadable or reading fails.
 */
package app.scan.ui

import java.io.File
import java.io.FileInputStream

class FilePreviewLoader(private val path: String) {
    // Reads at most the first 48 KB of the file as UTF-8 text.
    suspend fun load(): String {
        val file = File(path)
        if (!file.exists() || !file.canRead()) return "Archivo no disponible."
        return try {
            FileInputStream(file).use { input ->
                val length = file.length().toInt()
                // A 10,000-byte file gets a 10,000-byte buffer, a 100,000-byte file gets 49,152
                // bytes, and an empty file gets a single byte.
                val buffer = ByteArray(minOf(48 * 1024, if (length < 1) 1 else length))
                val read = input.read(buffer)
                val text = if (read > 0) String(buffer.copyOf(read), Charsets.UTF_8) else ""
                if (file.length() > 48 * 1024) "$text\n\n... [Vista previa limitada a los primeros 48 KB]" else text
            }
        } catch (e: Throwable) {
            "No se pudo leer el contenido del archivo."
        }
    }
}
