package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import com.solvinia.optimizer.data.model.ScannedFile
import java.util.Arrays

internal suspend fun StorageViewModel.encryptFilesCoroutine(
    files: List<ScannedFile>,
    pinChars: CharArray,
    deleteOriginals: Boolean,
) {
    _state.update { it.copy(vaultEncrypting = true) }
    // Failed files are skipped and not counted. Only files whose original was reported deleted go
    // to the recycle bin.
    var encrypted = 0
    val movedIds = mutableSetOf<Long>()
    val movedPaths = mutableSetOf<String>()
    try {
        for (file in files) {
            // One file's failure does not stop the rest of the loop.
            vaultSecurity.encryptFile(file, pinChars, deleteOriginals).onSuccess { (_, originalDeleted) ->
                encrypted += 1
                if (originalDeleted) {
                    movedIds.add(file.id)
                    movedPaths.add(file.path)
                }
            }
        }
    } finally {
        // Zeroización garantizada aunque haya cancelación/crash.
        Arrays.fill(pinChars, '\u0000')
    }
    // Nothing is sent when no original was deleted.
    if (movedIds.isNotEmpty()) {
        moveFilesToRecycleBin(movedIds, movedPaths)
    }
    val vaultFiles = withContext(Dispatchers.IO) {
        loadVaultFiles()
    }
    _state.update {
        it.copy(
            vaultFiles = vaultFiles,
            vaultEncrypting = false,
            vaultMessage = if (encrypted > 0) {
                "$encrypted archivo(s) cifrados en Bóveda BCV2" +
                    if (deleteOriginals) " (originales borrados tras verificar)" else " (copias conservadas)"
            } else {
                "No se pudieron cifrar los archivos seleccionados."
            },
        )
    }
    // Saved even when no file was encrypted.
    persistState()
}
