/*
 * Writes a PDF with secondary text into a new timestamp-named folder under unlockedPdfDir. If that
 * source is still being viewed, it switches the viewer to the new copy.
 */
package app.storage2

import app.explorer.addSecondaryText
import java.io.File
import kotlinx.coroutines.flow.update

internal suspend fun StorageViewModel.importFileTask(sourcePath: String, text: String) {
    val workDir = File(unlockedPdfDir, System.currentTimeMillis().toString())
    workDir.mkdirs()
    val targetPath = File(workDir, File(sourcePath).name)
    val result = addSecondaryText(pdfRepository, sourcePath, text, targetPath)
    val wasViewing = uiState.value.viewingPdfPath == sourcePath
    // The copy is kept only when it succeeded and its source is still shown; otherwise the whole
    // folder is deleted.
    if (result.isFailure || !wasViewing) workDir.deleteRecursively()
    uiState.update {
        if (!wasViewing) it.copy(isPdfJobRunning = false)
        else if (result.isSuccess) it.copy(isPdfJobRunning = false, viewingPdfPath = targetPath.absolutePath, pdfLockedPath = sourcePath)
        else it.copy(isPdfJobRunning = false, pdfPasswordError = result.exceptionOrNull()?.message)
    }
}
