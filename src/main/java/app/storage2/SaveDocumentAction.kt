package app.storage2

import app.explorer.FileGroups
import java.io.File

class SaveDocumentAction(
    private val viewModel: StorageViewModel,
    private val sourcePath: String,
    private val name: String,
    private val sources: List<SourceImage>,
    private val options: List<PdfImageOptions>
) {
    suspend fun execute(): Result<Pair<List<FileGroupUi>, String>> {
        val source = File(sourcePath)
        val target = viewModel.buildOutputPdf(source, name)
        // A failed write passes through as the same failure; on success the page count goes into
        // the status.
        return viewModel.repositoryHolder.value.writeDocument(
            sources = sources,
            options = options,
            target = target
        ).map { pages ->
            FileGroups.groupsFor(target) to "Guardado ${target.name} \u00b7 $pages p\u00e1g."
        }
    }
}
