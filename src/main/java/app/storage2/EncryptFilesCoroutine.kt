/*
 * Encrypts a batch of scanned files into the vault with one PIN, then reloads the vault entries,
 * reports a count and persists state. Files are handled one after another, and a failed file is
 * only left out of the count while the loop goes on. The PIN array is wiped when the loop ends, so
 * a caller cannot reuse it afterwards. The busy flag is set first and cleared in the final update.
 */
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
    uiState.update { it.copy(isVaultBusy = true) }
    var encrypted = 0
    val movedIds = mutableSetOf<String>()
    val movedPaths = mutableSetOf<String>()
    try {
        for (file in files) {
            // Only successes are counted; when the original was removed, the file's id and path
            // are kept.
            vaultManager.encryptFile(file, pinChars, deleteOriginals).onSuccess { (_, originalDeleted) ->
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
    // Photo changes are applied only when some original was deleted. For example, if three files
    // are encrypted and one original is deleted, one path is passed along with an empty second
    // set.
    if (movedIds.isNotEmpty()) {
        applyPhotoChanges(movedPaths, emptySet())
    }
    val vaultFiles = withContext(Dispatchers.IO) {
        preferences.loadVaultEntries()
    }
    uiState.update {
        it.copy(
            vaultEntries = vaultFiles,
            isVaultBusy = false,
            snackbarMessage = if (encrypted > 0) {
                "$encrypted archivo(s) cifrados en Bóveda BCV2" +
                    if (deleteOriginals) " (originales borrados tras verificar)" else " (copias conservadas)"
            } else {
                "No se pudieron cifrar los archivos seleccionados."
            },
        )
    }
    persistState()
}

/** A plain file as the vault encrypts it: its MIME type from the extension. */
internal fun vaultScannedFile(file: java.io.File): ScannedFile = ScannedFile(
    file.absolutePath, file.name, file.absolutePath, file.length(), file.lastModified(),
    android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream",
    com.solvinia.optimizer.data.model.StorageCategory.OTHER,
)
