/*
 * Routes one UI callback to a StorageViewModel action chosen by the kind fixed at construction,
 * casting the single argument to the type that kind expects, so a mismatched argument throws
 * ClassCastException. Vault kinds first need a key from copyVaultKey, and PC kinds need a
 * connected peer.
 */
package app.ui.explorer

import androidx.lifecycle.viewModelScope
import app.storage.ClientFactory
import app.storage2.ActionMode
import app.storage2.OpenVaultJob
import app.storage2.PcFileDownloader
import app.storage2.StorageViewModel
import app.storage2.VaultDecryptJob
import app.storage2.createPcFolderCoroutine
import app.storage2.verifyVaultEntry
import com.solvinia.optimizer.data.model.ConnectedPcPeer
import com.solvinia.optimizer.data.model.PcExplorerState
import com.solvinia.optimizer.data.model.PcRemoteEntry
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.VaultEntry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

internal class VaultActionHandler(private val viewModel: StorageViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> viewModel.encryptToVault(listOf(File((arg as ScannedFile).path)))
            // Auto-rescan is scheduled before the open job starts in viewModelScope, which cancels
            // it along with the view model.
            1 -> { val e = arg as VaultEntry; val k = viewModel.copyVaultKey(); if (k == null) viewModel.showMessage("Desbloquea la Bóveda primero.") else { viewModel.scheduleAutoRescan(); viewModel.viewModelScope.launch { OpenVaultJob(viewModel, e, k)() } } }
            2 -> { val e = arg as VaultEntry; val k = viewModel.copyVaultKey(); if (k == null) viewModel.showMessage("Desbloquea la Bóveda primero.") else verifyVaultEntry(viewModel, e, k) }
            3 -> { val e = arg as VaultEntry; val k = viewModel.copyVaultKey(); if (k == null) viewModel.showMessage("Desbloquea la Bóveda primero.") else viewModel.viewModelScope.launch { VaultDecryptJob(viewModel, e, k)() } }
            4 -> viewModel.trashFiles(arg as List<ScannedFile>, "Limpiar Deslizando") { ClientFactory(4)() }
            5 -> viewModel.toggleFavorite(arg as String)
            6 -> viewModel.queueForVault((arg as List<ScannedFile>).map { File(it.path) })
            7 -> viewModel.loadPeerFolder(arg as String)
            8 -> viewModel.updateSearchQuery(arg as String)
            // Without a connected peer the download is skipped, with no message.
            9 -> { val entry = arg as PcRemoteEntry; val peer = viewModel.uiState.value.pcExplorer.peer; if (peer != null) viewModel.viewModelScope.launch { PcFileDownloader(viewModel, peer, entry).execute() } }
            // Both a peer and a current path are required; otherwise nothing happens.
            10 -> { val name = arg as String; val s = viewModel.uiState.value.pcExplorer; val peer = s.peer; val path = s.currentPath; if (peer != null && path != null) viewModel.viewModelScope.launch { createPcFolderCoroutine(viewModel, peer, path, name) } }
            // Removes every rule with this id, e.g. deleting crule_5 from [crule_7, crule_5]
            // leaves [crule_7]; an unknown id leaves the list unchanged but still saves, notifies
            // and rescans.
            11 -> { val id = arg as String; val rules = viewModel.uiState.value.customFolderRules.filter { rule -> rule.id != id }; viewModel.preferences.saveCustomFolderRules(ArrayList(rules)); viewModel.uiState.update { it.copy(customFolderRules = rules, snackbarMessage = "Regla personalizada eliminada") }; viewModel.rescanStorage() }
            // The same error text goes to the link status and the snackbar.
            12 -> { val err = arg as String; viewModel.uiState.update { s -> s.copy(linkStatus = s.linkStatus.copy(lastSyncMessage = err), snackbarMessage = err) } }
            // A null peer means disconnect: cached remote data is evicted, explorer state is
            // reset, and PC explorer mode is closed only if active; otherwise the peer's write
            // permission is adopted and any error is cleared, keeping the current path.
            13 -> { val peer = arg as ConnectedPcPeer?; if (peer == null) { viewModel.pcRemoteClient.cache.evictAll(); viewModel.uiState.update { s -> s.copy(pcExplorer = PcExplorerState(), activeTool = if (s.activeTool == ActionMode.PC_EXPLORER) ActionMode.NONE else s.activeTool) } } else viewModel.uiState.update { s -> val p = s.pcExplorer; s.copy(pcExplorer = p.copy(peer = peer, writeEnabled = peer.canWrite, error = null)) } }
            else -> { val nonce = arg as Int; viewModel.uiState.update { it.copy(acceptPcClientRequestNonce = nonce) } }
        }
    }
}
