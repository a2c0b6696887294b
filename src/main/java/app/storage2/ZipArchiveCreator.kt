/*
 * Compresses the given paths into target through the file system's processFilesAsync, with
 * isZipBusy set around the call, then shows the archive name and formatted size and persists state
 * on success, or shows the error message on failure.
 */
package app.storage2

import com.solvinia.optimizer.data.model.formatBytes
import java.io.File

class ZipArchiveCreator(
    private val owner: StorageViewModel,
    private val files: List<String>,
    private val target: File,
) {
    suspend operator fun invoke() {
        owner.uiState.value = owner.uiState.value.copy(isZipBusy = true)
        val result = owner.fileSystem.processFilesAsync(files, target)
        // isZipBusy is cleared before the result is checked, so success and failure both release the
        // flag.
        owner.uiState.value = owner.uiState.value.copy(isZipBusy = false)
        result.fold(
            onSuccess = { arch ->
                owner.showMessage("ZIP creado: ${arch.name} (${formatBytes(arch.length())})")
                owner.persistState()
            },
            onFailure = {
                owner.showMessage(it.message ?: "Error al comprimir a ZIP")
            },
        )
    }
}
