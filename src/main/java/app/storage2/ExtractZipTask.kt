/*
 * Sets the ZIP busy flag, awaits copyFileAsync, then clears the flag. On success it shows the
 * extracted file count and persists state; otherwise it shows the error message or a fallback.
 */
package app.storage2

import java.io.File
import kotlinx.coroutines.flow.update

internal suspend fun StorageViewModel.extractZipTask(zipPath: String, password: String?) {
    uiState.update { it.copy(isZipBusy = true) }
    val extraction = fileSystem.copyFileAsync(zipPath, password!!)
    uiState.update { it.copy(isZipBusy = false) }
    if (extraction.isSuccess) {
        val fileCount = extraction.getOrThrow()
        showMessage("ZIP extraído: $fileCount archivo(s) en '${File(password).name}'")
        persistState()
    } else {
        showMessage(extraction.exceptionOrNull()?.message ?: "Error al extraer el archivo ZIP")
    }
}
