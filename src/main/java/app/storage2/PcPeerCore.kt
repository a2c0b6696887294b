package app.storage2

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import kotlinx.coroutines.flow.update

/** Opens the paired PC at its top level (its drives and folders) in the PC explorer. */
internal suspend fun connectPcPeerCore(peer: ConnectedPcPeer, viewModel: StorageViewModel) {
    viewModel.uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(isLoading = true, error = null)) }
    runCatching { viewModel.pcRemoteClient.browse(peer, null, false) }
        .onSuccess { root -> viewModel.uiState.update { it.copy(pcExplorer = root.copy(peer = peer, gridMode = it.pcExplorer.gridMode)) } }
        .onFailure { e -> viewModel.uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(isLoading = false, error = e.message ?: "No se pudo conectar con BCFile en la PC")) } }
}
