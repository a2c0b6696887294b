/*
 * Imports a PDF from a URI on the IO dispatcher and opens the resulting file. On failure it resets
 * the initialized flag and shows a snackbar message.
 */
package app.storage2

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun StorageViewModel.importPdf(uri: Uri) {
    val result = withContext(Dispatchers.IO) {
        ImportPdfTask(this@importPdf, uri).run()
    }
    result.onSuccess { file ->
        openPdf(file.absolutePath)
    }.onFailure { error ->
        initialized = false
        uiState.update {
            // A blank message falls back to the default text as well.
            it.copy(snackbarMessage = error.message?.takeIf { message -> message.isNotBlank() } ?: "No se pudo recibir el PDF.")
        }
    }
}
