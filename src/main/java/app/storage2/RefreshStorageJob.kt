/*
 * Marks the UI as refreshing, then loads photos and saves the storage overview on the IO
 * dispatcher. It takes storage stats between those steps, then rebuilds the view model state from
 * both results.
 */
package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class RefreshStorageJob(private val viewModel: MainViewModel) {

    suspend fun run() {
        viewModel.uiState.update { it.copy(isRefreshing = true) }
        val photos = withContext(Dispatchers.IO) { FetchJob(viewModel).run() }
        val overview = viewModel.storageScanner.getStorageStats()
        withContext(Dispatchers.IO) { SaveOverviewJob(viewModel, overview).run() }
        viewModel.rebuildState(overview, calculating = false, photos)
    }
}
