/*
 * Browses a folder on a connected PC and mirrors the outcome into the explorer part of the UI
 * state. The loading flag is set and the search query cleared before the remote call runs on the
 * IO dispatcher. On success, the path, parent, entries and write flag are replaced. On failure,
 * only the loading flag is cleared and an error is set, so the previous listing stays shown.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun StorageViewModel.loadPcFolder(peer: ConnectedPcPeer, path: String?) {
    uiState.update {
        it.copy(
            pcExplorer = it.pcExplorer.copy(
                isLoading    = true,
                error        = null,
                searchQuery  = ""
            )
        )
    }
    runCatching {
        withContext(Dispatchers.IO) { pcRemoteClient.browse(peer, path, false) }
    }.onSuccess { response ->
        uiState.update {
            it.copy(pcExplorer = it.pcExplorer.copy(
                isLoading = false,
                error    = null,
                currentPath = response.currentPath,
                parentPath = response.parentPath,
                entries  = response.entries,
                writeEnabled = response.writeEnabled
            ))
        }
    }.onFailure { error ->
        uiState.update {
            it.copy(pcExplorer = it.pcExplorer.copy(
                isLoading = false,
                error   = error.message ?: "No se pudo abrir la carpeta de la PC"
            ))
        }
    }
}
