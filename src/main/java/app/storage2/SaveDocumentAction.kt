/*
 * Writes the chosen pages from the source PDFs into an output file picked by unlockedOutputFile.
 * On success it turns the written page count into the output's file groups and a status message.
 */
package app.storage2

import app.explorer.FileGroups
import com.solvinia.optimizer.data.model.PageRef
import java.io.File

class SaveDocumentAction(
    private val viewModel: StorageViewModel,
    private val sourcePath: String,
    private val name: String,
    private val sources: List<String>,
    private val options: List<PageRef>
) {
    suspend fun execute(): Result<Pair<List<File>, String>> {
        val source = File(sourcePath)
        val target = viewModel.unlockedOutputFile(source, name)
        return viewModel.pdfRepository.writeDocument(
            sources = sources,
            pages = options,
            output = target
        ).map { pages ->
            FileGroups.groupsFor(target) to "Guardado ${target.name} \u00b7 $pages p\u00e1g."
        }
    }
}
