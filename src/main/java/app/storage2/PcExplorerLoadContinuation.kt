/*
 * Searches a connected PC after a short pause and stores the matches in the PC explorer state.
 */
package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun loadPcExplorer(
        viewModel: MainViewModel,
        peer: com.solvinia.optimizer.data.model.ConnectedPcPeer,
        remotePath: String,
        state: com.solvinia.optimizer.data.model.PcExplorerState,
    ) {
        // The delay is a suspension point, so cancelling the calling job during it skips the
        // remote search.
        kotlinx.coroutines.delay(180)
        // Failures are dropped with no message, and any earlier searchResults stay as they were.
        runCatching {
            withContext(Dispatchers.IO) {
                viewModel.pcRemoteClient.search(peer, state.currentPath, remotePath)
            }
        }.onSuccess { items ->
            viewModel.uiState.update {
                it.copy(
                    pcExplorer = it.pcExplorer.copy(searchResults = items),
                )
            }
        }
    }
