package app.storage2

import com.solvinia.optimizer.data.model.formatBytes
import java.io.File

class ZipArchiveCreator(
    private val owner: StorageViewModel,
    private val files: List<File>,
    private val target: File,
) {
    suspend operator fun invoke() {
        owner.uiState.value = owner.uiState.value.copy(zipping = true)
        val result = owner.fileSystem.processFilesAsync(files, target)
        // zipping is cleared before the result is checked, so success and failure both release the
        // flag.
        owner.uiState.value = owner.uiState.value.copy(zipping = false)
        result.fold(
            onSuccess = { arch ->
                owner.showMessage("ZIP creado: ${arch.name} (${arch.length().formatBytes()})")
                owner.persistState()
            },
            onFailure = {
                owner.showMessage(it.message ?: "Error al comprimir a ZIP")
            },
        )
    }
}
