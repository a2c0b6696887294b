/*
 * Writes each page to its own PDF, one after another, through the PDF repository, and returns the
 * files with a summary message.
 */
package app.storage2

import com.solvinia.optimizer.data.model.PageRef

/**
 * Creates one PDF per extracted page. Stops at the first failed page and deletes the PDFs already created.
 */
internal suspend fun createPdfsCoroutine(
    pages: List<PageRef>,
    viewModel: MainViewModel,
    outputDir: String,
    pageSettings: List<String>
): Result<Pair<List<java.io.File>, String>> {
    val outputs = mutableListOf<java.io.File>()
    var failure: Throwable? = null
    for ((index, page) in pages.withIndex()) {
        // Names follow the 1-based page position, so the third page asks for a "hoja3" output;
        // unlockedOutputFile settles the final file.
        val output = viewModel.unlockedOutputFile(java.io.File(outputDir), "hoja${index + 1}")
        // Every write gets the same pageSettings sources but only a one-page list.
        val writeResult = viewModel.pdfRepository.writeDocument(
            sources = pageSettings,
            pages = listOf(page),
            output = output
        )
        if (writeResult.isSuccess) {
            outputs += output
        } else {
            failure = writeResult.exceptionOrNull()
            break
        }
    }
    return if (failure == null) {
        // The folder in the summary comes from the first output, e.g. three files in /x/Out give
        // "3 PDF creados en Out".
        Result.success(outputs.toList() to "${outputs.size} PDF creados en ${outputs.first().parentFile?.name}")
    } else {
        outputs.forEach { it.delete() }
        Result.failure(failure!!)
    }
}
