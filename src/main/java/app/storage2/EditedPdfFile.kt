/*
 * Chooses where an edited copy of a PDF goes: the owner's output folder for the source, under a
 * name from editedPdfName that does not yet exist there.
 */
package app.storage2

import com.solvinia.optimizer.data.model.editedPdfName
import java.io.File

class EditedPdfFile(
    private val owner: StorageViewModel,
    private val sourceFile: File,
) {
    operator fun invoke(): File {
        val outDir = owner.outputDirFor(sourceFile)
        val name = editedPdfName(sourceFile.name) { candidate -> File(outDir, candidate).exists() }
        return File(outDir, name)
    }
}
