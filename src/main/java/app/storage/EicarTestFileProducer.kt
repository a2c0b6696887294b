/*
 * Writes the standard EICAR antivirus test string into the app cache and returns it as a
 * ScannedFile, giving scanning code a known detection sample.
 */
package app.storage

import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import java.io.File

/**
 * Produces a synthetic EICAR test file for antivirus detection testing.
 */
internal class EicarTestFileProducer(
        private val host: GalleryAccessScanner,
) {
    fun produce(): ScannedFile {
        val appContext = host.context
        // A fixed name in cacheDir means every call overwrites the same file instead of adding new
        // ones.
        val file = File(appContext.cacheDir, "sampleapp_eicar_test.com")
        file.writeText(
                "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*",
                Charsets.UTF_8,
        )
        // Size and modification time are read after writing, and the id embeds the current
        // millisecond time.
        return ScannedFile(
                id = "eicar_test_${System.currentTimeMillis()}",
                name = file.name,
                path = file.absolutePath,
                sizeBytes = file.length(),
                lastModifiedMs = file.lastModified(),
                mimeType = "text/plain",
                category = StorageCategory.OTHER,
                sourceTag = "Prueba estándar EICAR",
        )
    }
}
