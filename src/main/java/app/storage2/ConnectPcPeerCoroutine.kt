/*
 * Connects to a PC peer through the transfer repository and stores the result in the explorer
 * state: the peer's files and scan flag on success, or an error text on failure. The connecting
 * flag is cleared on both paths.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import kotlinx.coroutines.flow.update

internal suspend fun StorageViewModel.connectPcPeerCoroutine(peer: ConnectedPcPeer) {
    _state.update { it.copy(pcExplorer = it.pcExplorer.copy(pcPeerConnecting = true, pcTransferError = null)) }
    runCatching {
        pcTransferRepository.connectPeer(peer)
    }.onSuccess { (safeToScan, pcFiles) ->
        _state.update {
            // A successful connection clears any selected root, path and listing, so browsing
            // starts again at the peer's top level.
            it.copy(
                pcExplorer = it.pcExplorer.copy(
                    pcFiles = pcFiles,
                    selectedRoot = null,
                    currentPath = null,
                    entries = emptyList(),
                    safPcConnected = safeToScan,
                    pcPeerConnecting = false,
                    pcTransferError = null,
                ),
            )
        }
    }.onFailure { error ->
        _state.update {
            it.copy(
                pcExplorer = it.pcExplorer.copy(
                    pcPeerConnecting = false,
                    pcTransferError = error.message ?: "No se pudo conectar con BCFile en la PC",
                ),
            )
        }
    }
}
