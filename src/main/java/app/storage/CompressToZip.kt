package app.storage

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class CompressToZip(
    private val paths: List<String>,
    private val outputFile: File,
) {
    fun compress(): Result<File> {
        if (paths.isEmpty()) return Result.failure(IllegalArgumentException("Selecciona al menos un archivo para comprimir"))

        return runCatching {
            // Creates missing parent folders first so opening the output stream doesn't fail on a
            // fresh path.
            outputFile.parentFile?.mkdirs()
            // Resolved once so every entry can be compared against the archive itself, even
            // through links or relative paths.
            val outputPath = outputFile.canonicalPath
            // A single 32 KiB buffer is reused for every file copied into the archive.
            val buffer = ByteArray(32_768)

            ZipOutputStream(BufferedOutputStream(FileOutputStream(outputFile))).use { zip ->
                paths.forEach { path ->
                    val file = File(path)
                    // Missing paths are skipped silently, so the result may be an empty archive.
                    if (file.exists()) {
                        addToZip(outputPath, zip, buffer, file, file.name)
                    }
                }
            }

            outputFile
        }
    }

    private fun addToZip(
        outputPath: String,
        zip: ZipOutputStream,
        buffer: ByteArray,
        file: File,
        entryName: String,
    ) {
        // Skip the archive being written so it never includes itself
        if (file.canonicalPath == outputPath) return
        if (file.isDirectory) {
            val children = file.listFiles().orEmpty()
            // An empty folder gets its own "name/" entry so it survives extraction; non-empty
            // folders are implied by their children.
            if (children.isEmpty()) {
                zip.putNextEntry(ZipEntry("$entryName/"))
                zip.closeEntry()
            } else {
                children.forEach { child ->
                    addToZip(outputPath, zip, buffer, child, "$entryName/${child.name}")
                }
            }
            return
        }

        // Unreadable or non-regular files are left out without failing the whole archive.
        if (!file.isFile || !file.canRead()) return
        zip.putNextEntry(ZipEntry(entryName))
        BufferedInputStream(FileInputStream(file), buffer.size).use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) break
                zip.write(buffer, 0, read)
            }
        }
        zip.closeEntry()
    }
}
