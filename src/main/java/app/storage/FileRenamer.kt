package app.storage

import java.io.File

/**
 * Renames the file at path within its own directory to the sanitized newName. It refuses to
 * overwrite an existing entry and returns the new File on success.
 */
class FileRenamer(private val owner: PhotoUtils, private val newName: String, private val path: String) {

    fun rename(): Result<File> {
        // The name is sanitized before any check, so every check and the target path use the
        // sanitized form, not the raw input.
        val sanitized = owner.sanitizeFileName(newName)
        // A name that fails this check is rejected before the file system is touched.
        if (sanitized.isBlank()) return Result.failure(IllegalArgumentException("Nombre inválido"))
        val file = File(path)
        if (!file.exists()) return Result.failure(IllegalStateException("Elemento no encontrado"))
        // The target always stays in the source's parent directory, so a rename never moves the
        // file elsewhere.
        val target = File(file.parentFile, sanitized)
        if (!target.exists()) {
            return if (file.renameTo(target)) Result.success(target) else Result.failure(IllegalStateException("No se pudo renombrar '$sanitized'"))
        }
        return Result.failure(IllegalStateException("Ya existe '$sanitized'"))
    }
}
