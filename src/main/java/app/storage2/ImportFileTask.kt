package app.storage2

import app.explorer.PdfFormPhotoHelper
import java.io.File
import kotlinx.coroutines.flow.update

internal suspend fun StorageViewModel.importFileTask(sourcePath: String, text: String) {
    // Each call gets its own folder named by the current time, so results from earlier calls are
    // not overwritten.
    val workDir = File(unlockedPdfDir, System.currentTimeMillis().toString())
    workDir.mkdirs()
    val targetPath = File(workDir, File(sourcePath).name)
    val result = PdfFormPhotoHelper.addSecondaryText(repositoryHolder.value, sourcePath, text, targetPath)
    // Checked after the helper returns, so the result is dropped if the viewer moved to another
    // PDF meanwhile.
    val wasViewing = uiState.value.viewingPdfPath == sourcePath
    if (result.isFailure || !wasViewing) workDir.deleteRecursively()
    _uiState.update {
        if (!wasViewing) it.copy(isProcessingPdf = false)
        else if (result.isSuccess) it.copy(isProcessingPdf = false, viewingUnlockedPdfPath = targetPath.absolutePath, viewingSourcePdfPath = sourcePath)
        else it.copy(isProcessingPdf = false, pdfError = result.exceptionOrNull()?.message)
    }
}
