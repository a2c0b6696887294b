package app.storage2

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun StorageViewModel.importPdf(uri: Uri) {
    val result = withContext(Dispatchers.IO) {
        importPdfTask(this@importPdf, uri)
    }
    // The viewer opens only on success; on failure the handshake flag is cleared before the error
    // is shown.
    result.onSuccess { file ->
        openPdfViewer(file.absolutePath)
    }.onFailure { error ->
        mirrorHandshakeDone = false
        _uiState.update {
            // A blank message falls back to the default text as well.
            it.copy(error = error.message?.takeIf { message -> message.isNotBlank() } ?: "No se pudo recibir el PDF.")
        }
    }
}
