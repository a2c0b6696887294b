/*
 * Renames an explorer item through the file system and reports the outcome as a message. State is
 * persisted only after a successful rename.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ExplorerItem

internal suspend fun renameItem(viewModel: MainViewModel, item: ExplorerItem, newName: String) {
        viewModel.fileSystem.renameFileAsync(item.path, newName)
            .onSuccess {
                viewModel.showMessage("Renombrado a ${it.name}")
                viewModel.persistState()
            }
            .onFailure { viewModel.showMessage(it.message ?: "Error al renombrar") }
    }
