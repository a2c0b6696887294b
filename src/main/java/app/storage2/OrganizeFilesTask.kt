/*
 * Applies any new name found for a file's id and marks that file organized, groups the resulting
 * list by folder through the matcher, loads operations on the IO dispatcher and returns all three
 * together.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Aplica nombres nuevos a los candidatos y los agrupa por carpeta destino.
internal class OrganizeFilesTask(
    private val files: List<ScannedFile>,
    private val viewModel: MainViewModel,
    private val newNames: Map<String, String>,
) {
    suspend fun run(): Triple<List<ScannedFile>, List<*>, List<*>> {
        // Files with no entry in newNames pass through unchanged.
        val organizedFiles = files.map { file ->
            newNames[file.id]?.let { newName ->
                file.copy(proposedName = newName, status = "Organizado por Nubrio")
            } ?: file
        }
        val groups = viewModel.fileMatcher.groupByFolder(organizedFiles)
        val operations = withContext(Dispatchers.IO) {
            LoadOperationsTask(viewModel).run()
        }
        return Triple(organizedFiles, groups, operations)
    }
}
