/*
 * Copies a file or folder into a target folder and reports the new file or a failure message.
 * Folders are copied recursively, single files directly; a folder is refused when the target is
 * the source itself or lies inside it.
 */
package app.storage

import app.explorer.uniqueFile
import java.io.File

class CopyFileAction(
    private val owner: PhotoUtils,
    private val sourcePath: String,
    private val targetDir: String
) {
    fun copy(): Result<File> {
        val sourceFile = File(sourcePath)
        // The target folder is created before the source is checked, so it can exist even when the
        // copy fails.
        val targetDirFile = File(targetDir).apply { if (!exists()) mkdirs() }

        if (!sourceFile.exists()) return Result.failure(IllegalStateException("Archivo origen no encontrado"))

        if (sourceFile.isDirectory) {
            val targetDirCanonical = targetDirFile.canonicalPath
            val sourceCanonical = sourceFile.canonicalPath

            // Adding the separator keeps a sibling such as /a/bc from matching source /a/b, while
            // /a/b/c still matches.
            if (targetDirCanonical == sourceCanonical || targetDirCanonical.startsWith(sourceCanonical + File.separator)) {
                return Result.failure(IllegalStateException("No puedes copiar una carpeta dentro de sí misma"))
            }
        }

        val destFile = uniqueFile(targetDirFile, sourceFile.name)
        return runCatching {
            if (sourceFile.isDirectory) {
                sourceFile.copyRecursively(destFile, overwrite = true)
            } else {
                sourceFile.copyTo(destFile, overwrite = true)
            }
            destFile
        }.recoverCatching {
            throw IllegalStateException("No se pudo copiar '${sourceFile.name}'")
        }
    }
}
