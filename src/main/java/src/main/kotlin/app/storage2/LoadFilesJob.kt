package app.storage2

import app.storage.FileListing
import app.storage.FolderDiscoveryTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class LoadFilesJob(private val h: MainViewModel) {
    suspend operator fun invoke() {
            // The path, sort mode and hidden flag come from this one snapshot, even if the state
            // changes during the IO calls; a listing of a folder left meanwhile is dropped.
            val state = h.uiState.value
            val folder = state.explorerCurrentPath
            val all = withContext(Dispatchers.IO) { FileListing.listFiles(folder, state.explorerSortMode, state.explorerShowHidden) }
            val foldersAll = withContext(Dispatchers.IO) { FolderDiscoveryTask(h.fileSystem)(this) }
            h.uiState.update { if (it.explorerCurrentPath == folder) it.copy(explorerItems = all, explorerDestinations = foldersAll) else it }
    }
}
