package app.storage2

import app.explorer.FileGroups
import app.explorer.applyFormValues
import java.io.File

internal class FileSaveJob(
    private val viewModel: MainViewModel,
    private val name: String,
    private val options: Map<String, String>,
    private val overwrite: Boolean
) {

    /**
     * Writes the option values into a new PDF under workDir. On success it returns that file's
     * group paired with a status message. A failure from applyFormValues passes through unchanged.
     */
    suspend operator fun invoke(): Result<Any?> {
        val source = File(name)
        val workDir = viewModel.unlockedOutputFile(source, "llenado")
        val open = viewModel.pdfRepository
        return applyFormValues(
            open,
            name,
            options,
            overwrite,
            workDir
        ).map {
            FileGroups.listOf(workDir) to "Guardado " + workDir.name
        }
    }

}
