/*
 * Uploads a file chosen through the content resolver to a connected PC peer. It first works out a
 * display name and a byte size, and it stops with a message when no positive size can be found.
 * While the upload runs, the PC explorer shows a loading status, and afterwards the target folder
 * is reloaded or the error is shown.
 */
package app.storage2

import android.app.Application
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import com.solvinia.optimizer.data.model.ConnectedPcPeer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun uploadFileToPc(
    viewModel: StorageViewModel,
    fileUri: Uri,
    peer: ConnectedPcPeer,
    targetFolderPath: String,
) {
    val resolver = viewModel.getApplication<Application>().contentResolver
    // This fallback name is used when the provider returns a null or blank name, and -1 marks the
    // size as not yet known.
    var fileName = "desde_movil.bin"
    var fileSize = -1L
    val projection = arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME, OpenableColumns.SIZE)
    resolver.query(fileUri, projection, null, null, null)?.use { c ->
        if (c.moveToFirst()) {
            val n = c.getString(0)
            if (!n.isNullOrBlank()) fileName = n
            if (!c.isNull(1)) {
                fileSize = c.getLong(1)
            }
        }
    }
    // A missing size, or one the provider reports as zero or less, is measured again by
    // ReadAssetSizeJob on the IO dispatcher.
    if (fileSize <= 0) {
        fileSize = withContext(Dispatchers.IO, ReadAssetSizeJob(resolver, fileUri, null) as suspend CoroutineScope.() -> Long)
    }
    if (fileSize <= 0) {
        viewModel.showMessage("No se pudo determinar el tamaño del archivo seleccionado.")
        return
    }
    viewModel.uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(isLoading = true, transferStatus = "Subiendo $fileName a la PC...")) }
    runCatching {
        // The input stream is passed as a lambda rather than opened here.
        viewModel.pcRemoteClient.uploadFile(
            peer, { resolver.openInputStream(fileUri) }, fileSize, targetFolderPath, fileName,
        )
    }.onSuccess { message ->
        viewModel.uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(isLoading = false, transferStatus = null), snackbarMessage = "Subido a la PC: $message") }
        // The folder is reloaded only on success, after the loading flag has been cleared.
        viewModel.loadPeerFolder(targetFolderPath)
    }.onFailure { error ->
        viewModel.uiState.update {
            it.copy(
                pcExplorer = it.pcExplorer.copy(isLoading = false, transferStatus = null),
                snackbarMessage = error.message ?: "Error subiendo archivo a la PC",
            )
        }
    }
}
