package app.storage2

import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle
import java.io.File

suspend fun saveNumberedFile(
    viewModel: StorageViewModel,
    sourcePath: String,
    style: NumberStyle,
    position: NumberPosition,
    includeCaption: Boolean,
): Result<Pair<List<File>, String>> {
    val source = File(sourcePath)
    // The output file is chosen before numbering. On failure it is not removed here.
    val outputFile = viewModel.unlockedOutputFile(source, "numerado")
    app.explorer.stampNumber(
        viewModel.pdfRepository,
        docKey = sourcePath,
        style = style,
        margin = position,
        structure = includeCaption,
        output = outputFile,
    ).onFailure { return Result.failure(it) }
    // Pairs the files produced with the message to show.
    return Result.success(listOf(outputFile) to "Guardado ${outputFile.name}")
}
