/*
 * Copies a file into the output directory that the view model picks for it, under a name not
 * already used there. It returns the copy's file groups and a status message, and runCatching
 * captures any thrown error in the Result.
 */
package app.storage2

import app.explorer.FileGroups
import app.storage.FileNames.uniqueFileName
import java.io.File

class CopyFileAction(
    private val viewModel: StorageViewModel,
    private val path: String
) {
    suspend fun execute(): Result<Pair<List<File>, String>> {
        return runCatching {
            val source = File(path)
            val outputDir = viewModel.outputDirFor(source)
            // The predicate tells uniqueFileName whether a candidate name already exists in
            // outputDir, so the chosen name is free at the time of the check.
            val copyName = uniqueFileName(source.name) { File(outputDir, it).exists() }
            val target = File(outputDir, copyName)

            // copyTo without overwrite throws if the target exists by now, and runCatching turns
            // that into a failed Result.
            source.copyTo(target)

            // While a copy gesture originates from a locked PDF, no file groups are reported.
            val snapshot = if (viewModel.uiState.value.pdfLockedPath != null) {
                emptyList()
            } else {
                FileGroups.groupsFor(target)
            }
            // The copy's absolute path is added to activeJobKeys only after the copy has
            // succeeded.
            viewModel.activeJobKeys += target.absolutePath

            snapshot to "Guardado en ${outputDir.name}"
        }
    }
}
