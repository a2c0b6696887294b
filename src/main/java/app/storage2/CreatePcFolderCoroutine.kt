/*
 * Asks the connected PC, through the remote client on the IO dispatcher, to create a folder and
 * tells the user how it went; on success it reloads the parent listing so the new folder appears.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates a folder inside a connected PC path, then refreshes that folder listing.
 */
internal suspend fun createPcFolderCoroutine(viewModel: StorageViewModel, peer: ConnectedPcPeer, parentPath: String, folderName: String) {
    // runCatching routes exceptions thrown by the remote call into onFailure, which falls back to
    // a fixed message when the exception has none.
    runCatching {
        withContext(Dispatchers.IO) {
            viewModel.pcRemoteClient.createPcFolder(
                peer = peer,
                parentPath = parentPath,
                folderName = folderName
            )
        }
    }
        .onSuccess {
            viewModel.showMessage("Carpeta creada en la PC: $folderName")
            // Reloads parentPath, the listing the user is viewing, not the new folder itself.
            viewModel.loadPeerFolder(parentPath)
        }
        .onFailure { viewModel.showMessage(it.message ?: "No se pudo crear carpeta en la PC") }
}
