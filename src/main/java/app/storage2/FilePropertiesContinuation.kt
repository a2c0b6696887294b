package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun showFileProperties(viewModel: MainViewModel, filePath: String) {
        // The favorite flag is read from state at call time, before the switch to IO.
        val isFavorite = viewModel.uiState.value.favoritePaths.contains(filePath)
        val fs = viewModel.fileSystem
        val props = withContext(Dispatchers.IO) { readFileProperties(filePath, fs, isFavorite) }
        viewModel.uiState.update { it.copy(fileProperties = props) }
    }
