/*
 * Writes a password-protected copy of fileName to an output file tagged "con_clave" through
 * addPrimaryText.
 */
package app.storage2

import java.io.File

class PasswordProtectedSave(
    private val owner: StorageViewModel,
    private val fileName: String,
    private val password: String,
) {
    suspend operator fun invoke(): Result<Pair<List<File>, String>> {
        val output = owner.unlockedOutputFile(File(fileName), "con_clave")
        // Only on success is the output path added to activeJobKeys; a failure passes through map
        // unchanged.
        return app.explorer.addPrimaryText(owner.pdfRepository, fileName, password, output).map {
            owner.activeJobKeys += output.absolutePath
            Pair(emptyList<File>(), "Guardado con contraseña: ${output.name} en ${output.parentFile?.name}")
        }
    }
}
