package app.storage2

/**
 * Creates a folder in the current explorer path, then surfaces a summary message and persists state.
 */
internal suspend fun createFolderCoroutine(viewModel: MainViewModel, folderName: String) {
    val result = viewModel.fileSystem.createFolderAsync(viewModel.uiState.value.explorerCurrentPath, folderName)
    // The success message is shown before state is persisted.
    if (result.isSuccess) {
        val folder = result.getOrThrow()
        viewModel.showMessage("Carpeta creada: ${folder.name}")
        viewModel.persistState()
    }
    // This runs only on failure; a null message falls back to generic text.
    result.exceptionOrNull()?.let {
        viewModel.showMessage(it.message ?: "No se pudo crear la carpeta")
    }
}
