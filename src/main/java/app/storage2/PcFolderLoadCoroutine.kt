package app.storage2

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun StorageViewModel.loadPcFolder(peer: ConnectedPcPeer, path: String?) {
    // Selection and search are cleared before the fetch, so old state doesn't apply to the new
    // folder.
    _uiState.update {
        it.copy(
            pcExplorer = it.pcExplorer.copy(
                loading      = true,
                error        = null,
                selectedRows = emptyList(),
                searchQuery  = ""
            )
        )
    }
    runCatching {
        // Entries are requested sorted by name, ascending.
        withContext(Dispatchers.IO) { pcListFetcher(sessionStore, peer, path, "name", "asc") }
    }.onSuccess { response ->
        _uiState.update {
            it.copy(pcExplorer = it.pcExplorer.copy(
                loading  = false,
                error    = null,
                path     = response.path,
                parent   = response.parent,
                entries  = response.entries,
                writeEnabled = response.writeEnabled
            ))
        }
    }.onFailure { error ->
        _uiState.update {
            // On failure, path and entries keep their previous values; only loading and error
            // change.
            it.copy(pcExplorer = it.pcExplorer.copy(
                loading = false,
                error   = error.message ?: "No se pudo abrir la carpeta de la PC"
            ))
        }
    }
}
