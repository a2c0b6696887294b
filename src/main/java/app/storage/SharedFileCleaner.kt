/*
 * Prepares files for sharing. Each readable path is passed through as is or, when stripping is
 * requested and the file is a JPEG, replaced by a metadata-free copy written under the cache
 * folder clean_share. The result counts the copies made and lists the outputs in input order,
 * leaving out unreadable paths.
 */
package app.storage

import android.content.Context
import app.explorer.JpegMetadataStripper
import app.explorer.isJpegFile
import app.explorer.sanitizeFileName
import app.explorer.uniqueFile
import java.io.File

internal object SharedFileCleaner {
    private const val MaxJpegBytes = 40 * 1024 * 1024

    suspend fun clean(
        context: Context,
        paths: List<String>,
        stripMetadata: Boolean,
    ): CleanShareResult {
        val outDir = File(context.cacheDir, "clean_share").apply { mkdirs() }
        // Limpia envíos anteriores (>15 min).
        val stale = System.currentTimeMillis() - 15 * 60 * 1000
        // Only entries older than 15 minutes are removed, so copies from a recent share stay in
        // place.
        outDir.listFiles()?.filter { it.lastModified() < stale }?.forEach { it.deleteRecursively() }

        val outputs = ArrayList<File>()
        var stripped = 0
        paths.forEach { path ->
            val src = File(path)
            if (!src.isFile || !src.canRead()) return@forEach
            val cleanCopy = if (stripMetadata && src.isJpegFile()) cleanJpegCopy(src, outDir) else null
            if (cleanCopy != null) {
                outputs.add(cleanCopy)
                stripped++
            } else {
                // Sin copia limpia: se comparte el original.
                outputs.add(src)
            }
        }
        return CleanShareResult(stripped, outputs)
    }

    private fun cleanJpegCopy(src: File, outDir: File): File? {
        if (!src.isFile || !src.canRead() || !src.isJpegFile()) return null
        val size = src.length()
        // Files of 4 bytes or less, or larger than 40 MiB, are not copied, and the original is
        // shared instead.
        if (size <= 4 || size > MaxJpegBytes) return null
        val bytes = runCatching { src.readBytes() }.getOrNull() ?: return null
        val cleaned = JpegMetadataStripper.stripMetadata(bytes) ?: return null
        outDir.mkdirs()
        val target = uniqueFile(outDir, sanitizeFileName(src.name, "foto.jpg"))
        // A failed write deletes the partial target and returns null, so the caller falls back to
        // the original file.
        return runCatching { target.outputStream().use { it.write(cleaned) }; target }
            .getOrElse { target.delete(); null }
    }
}
