/*
 * Wraps one parameterless action on a StorageViewModel as a () -> Any? function object, chosen by
 * the integer kind. The editor kinds rewrite the active scan page inside uiState.update. The
 * storage kinds either call view-model methods directly or launch a core suspend function in
 * viewModelScope, and some of them first check a busy flag in the current state. The direct-link
 * kinds toggle or configure viewModel.directTransport and update linkStatus. Every branch returns
 * Unit, and any kind not listed, including negative values, toggles the PC explorer grid mode.
 */
package app.ui.explorer

import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.explorer.randomSuffix
import app.storage.P2pGroupInfoRequest
import app.storage2.ActiveTool
import app.storage2.StorageViewModel
import app.storage2.cleanTemporaryLikeCore
import app.storage2.cleanupEmptyFilesCore
import app.storage2.connectPcPeerCore
import app.storage2.copyPendingToOtgCore
import app.storage2.deepScanDuplicatesCore
import app.storage2.emptyTrashCore
import app.storage2.runAutoCleanRulesNowCore
import app.storage2.runExtendedTestingSuiteCore
import app.storage2.securityScanCore
import com.solvinia.optimizer.data.model.DirectTransportMode
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * kind is fixed at construction, so each instance always performs the same action. Several kinds
 * share behaviour: 4, 19 and 25 close the tool, 6 and 20 open SAFE_TRASH, 5 and 12 empty the
 * trash, and 26 and 28 go back.
 */
class EditorActionRunner(
    val viewModel: StorageViewModel,
    val kind: Int,
) : () -> Any? {
    // Runs the editor, storage or direct-link action selected by kind.
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Drops the last pen stroke of the active page.
                viewModel.uiState.update { st ->
                    val pageIndex = st.activeScanPageIndex
                    // The page list is copied so the lambda builds new values and never changes
                    // the current state's list. This matters because MutableStateFlow.update may
                    // run the lambda again when another writer wins the compare-and-set.
                    val pages = st.pendingScanPages.toMutableList()
                    // getOrNull covers an activeScanPageIndex that is out of range, for example
                    // index 0 with no pending pages, and returns the state unchanged.
                    val page = pages.getOrNull(pageIndex)
                    if (page != null && page.strokes.isNotEmpty()) {
                        // dropLast(1) removes the newest stroke. The isNotEmpty check means an
                        // empty stroke list leaves the state as it is.
                        pages[pageIndex] = page.copy(strokes = page.strokes.dropLast(1))
                        st.copy(pendingScanPages = pages)
                    } else {
                        st
                    }
                }
                Unit
            }

            // Clears both the strokes and the text annotations of the active page and shows a
            // snackbar. Unlike kinds 0 and 2, it runs even when the page has nothing to clear.
            1 -> {
                viewModel.uiState.update { st ->
                    val pageIndex = st.activeScanPageIndex
                    val pages = st.pendingScanPages.toMutableList()
                    val page = pages.getOrNull(pageIndex)
                    if (page != null) {
                        pages[pageIndex] = page.copy(strokes = emptyList(), textAnnotations = emptyList())
                        st.copy(
                            pendingScanPages = pages,
                            snackbarMessage = "Trazos y textos borrados de la página"
                        )
                    } else {
                        st
                    }
                }
                Unit
            }

            2 -> {
                // Drops the last text annotation of the active page.
                viewModel.uiState.update { st ->
                    val pageIndex = st.activeScanPageIndex
                    val pages = st.pendingScanPages.toMutableList()
                    val page = pages.getOrNull(pageIndex)
                    if (page != null && page.textAnnotations.isNotEmpty()) {
                        pages[pageIndex] = page.copy(textAnnotations = page.textAnnotations.dropLast(1))
                        st.copy(pendingScanPages = pages)
                    } else {
                        st
                    }
                }
                Unit
            }

            3 -> {
                viewModel.clearScanSession()
                Unit
            }

            4 -> {
                viewModel.clearTool()
                Unit
            }

            5 -> {
                // Launching in viewModelScope lets invoke return at once. The work is tied to the
                // view model's scope and is cancelled with it.
                viewModel.viewModelScope.launch { emptyTrashCore(viewModel) }
                Unit
            }

            6 -> {
                viewModel.openTool(ActiveTool.SAFE_TRASH)
                Unit
            }

            7 -> {
                // If the current state already reports a deep duplicate scan, this kind does
                // nothing. Otherwise a new scan is launched.
                if (!viewModel.uiState.value.isScanningDeepDuplicates) {
                    viewModel.viewModelScope.launch { deepScanDuplicatesCore(viewModel) }
                }
                Unit
            }

            8 -> {
                // This uses the same guard pattern, with isScanningEmpty as the flag for the
                // empty-file cleanup.
                if (!viewModel.uiState.value.isScanningEmpty) {
                    viewModel.viewModelScope.launch { cleanupEmptyFilesCore(viewModel) }
                }
                Unit
            }

            9 -> {
                viewModel.openTool(ActiveTool.PHOTO_AI)
                Unit
            }

            10 -> {
                viewModel.cancelOperation()
                Unit
            }

            11 -> {
                viewModel.viewModelScope.launch { securityScanCore(viewModel) }
                Unit
            }

            12 -> {
                viewModel.viewModelScope.launch { emptyTrashCore(viewModel) }
                Unit
            }

            13 -> {
                viewModel.openTool(ActiveTool.COMPRESSOR)
                Unit
            }

            14 -> {
                val trans = viewModel.directTransport
                val uiState = viewModel.uiState
                // This acts as a toggle: a running bridge is stopped and marked as not running;
                // otherwise it connects with the last selected mode.
                if (trans.active.get()) {
                    trans.stop()
                    uiState.update {
                        it.copy(
                            linkStatus = it.linkStatus.copy(
                                serverRunning = false,
                                lastSyncMessage = "Puente detenido."
                            ),
                            snackbarMessage = "Servidor SolviNia Direct detenido"
                        )
                    }
                } else {
                    // Connects using the mode last stored in linkStatus.selectedMode, for example
                    // the WIRELESS_DIRECT mode written by kind 15.
                    viewModel.connectDirectTransport(uiState.value.linkStatus.selectedMode)
                }
                Unit
            }

            15 -> {
                // Sets up a Wi-Fi Direct group. The code records WIRELESS_DIRECT as the selected
                // mode, makes sure the transport is running, and then asks the system to create a
                // P2P group.
                val transportModeWifiDirect = DirectTransportMode.WIRELESS_DIRECT
                viewModel.uiState.update {
                    it.copy(linkStatus = it.linkStatus.copy(selectedMode = transportModeWifiDirect))
                }
                val transport = viewModel.directTransport
                // The transport is restarted unless it is active, not limited to the local
                // network, and running. For example, if it is active but localNetworkOnly is true,
                // it is stopped and then reconnected in Wi-Fi Direct mode.
                if (!transport.active.get() || transport.localNetworkOnly || !transport.running) {
                    if (transport.active.get()) {
                        transport.stop()
                    }
                    viewModel.connectDirectTransport(transportModeWifiDirect)
                }
                // directTransport is read again instead of reusing transport, so the code below
                // works on whatever object the property holds after the connect.
                val activeTransport = viewModel.directTransport
                val onGroupInfo = ScanActionHandler(viewModel, 3)
                val onError = { err: String -> viewModel.showMessage(err) }
                val context = activeTransport.context
                // "wifip2p" is the Context.WIFI_P2P_SERVICE name. The safe cast gives null when no
                // WifiP2pManager is returned, and that case is reported through onError.
                val manager = context.getSystemService("wifip2p") as? WifiP2pManager
                if (manager == null) {
                    onError("Wi-Fi Direct no disponible en este dispositivo.")
                } else {
                    activeTransport.p2pManager = manager
                    // The channel is bound to the main looper. The manager and channel are stored
                    // on the transport so later calls can reuse them.
                    val channel = manager.initialize(context, Looper.getMainLooper(), null)
                    activeTransport.p2pChannel = channel
                    // createGroup throws when the nearby-devices permission is missing.
                    val result = runCatching {
                        manager.createGroup(channel, P2pGroupInfoRequest(manager, channel, onGroupInfo, onError))
                    }
                    // runCatching catches any exception from createGroup. Whatever the cause, the
                    // user sees the nearby-devices permission message.
                    if (result.exceptionOrNull() != null) {
                        onError("Permiso de dispositivos cercanos requerido para iniciar grupo Wi-Fi Direct.")
                    }
                }
                Unit
            }

            16 -> {
                // Creates a new pairing PIN from randomSuffix. Clearing every token and
                // activeToken drops the previous sessions, then peerCallback is called with null
                // and the PIN is published in linkStatus.
                val token = randomSuffix()
                val transport = viewModel.directTransport
                val sessionStore = transport.sessionStore
                // Locking sessionStore makes the two resets happen together for any other code
                // that synchronizes on the same object.
                synchronized(sessionStore) {
                    sessionStore.tokens.clear()
                    sessionStore.activeToken = ""
                }
                transport.peerCallback(null)
                viewModel.uiState.update {
                    it.copy(
                        linkStatus = it.linkStatus.copy(
                            pairingPin = token
                        )
                    )
                }
                Unit
            }

            17 -> {
                val tree = viewModel.uiState.value.linkStatus.otgTreeUri
                // A USB-OTG folder must be chosen first, so a null or blank URI only shows a hint.
                if (tree.isNullOrBlank()) {
                    viewModel.showMessage("Primero selecciona la carpeta de tu pendrive o SSD USB-OTG.")
                } else {
                    val pendings =
                        viewModel.uiState.value.overview.largeFiles.take(3)
                    if (pendings.isEmpty()) {
                        viewModel.showMessage("No hay archivos grandes pendientes para copiar a USB-OTG.")
                    } else {
                        viewModel.viewModelScope.launch {
                            copyPendingToOtgCore(viewModel, tree, pendings)
                        }
                    }
                }
                Unit
            }

            18 -> {
                val record = viewModel.uiState
                val st = record.value
                // Opening the PC explorer requires a connected peer.
                if (st.pcExplorer.peer == null) {
                    viewModel.showMessage("Conecta BCFile desde tu PC con el PIN para explorar sus archivos.")
                } else {
                    // Switches to PC_EXPLORER with entries and error cleared before loading, so no
                    // old listing or error shows while the load runs.
                    record.update {
                        it.copy(
                            activeTool = ActiveTool.PC_EXPLORER,
                            pcExplorer = it.pcExplorer.copy(
                                entries = emptyList(),
                                error = null
                            )
                        )
                    }
                    // The state is read again after the update and the peer is checked again. With
                    // no currentPath the peer is connected through connectPcPeerCore; otherwise
                    // the saved folder is reloaded.
                    val currentSt = viewModel.uiState.value
                    val peer = currentSt.pcExplorer.peer
                    if (peer != null) {
                        val currentPath = currentSt.pcExplorer.currentPath
                        if (currentPath == null) {
                            viewModel.viewModelScope.launch { connectPcPeerCore(peer, viewModel) }
                        } else {
                            viewModel.loadPeerFolder(currentPath)
                        }
                    }
                }
                Unit
            }

            19 -> {
                viewModel.clearTool()
                Unit
            }

            20 -> {
                viewModel.openTool(ActiveTool.SAFE_TRASH)
                Unit
            }

            21 -> {
                viewModel.lockVault(null)
                Unit
            }

            22 -> {
                viewModel.viewModelScope.launch { cleanTemporaryLikeCore(viewModel) }
                Unit
            }

            23 -> {
                viewModel.viewModelScope.launch { runExtendedTestingSuiteCore(viewModel) }
                Unit
            }

            24 -> {
                if (!viewModel.uiState.value.isRunningAutoRulesNow) {
                    viewModel.viewModelScope.launch { runAutoCleanRulesNowCore(viewModel) }
                }
                Unit
            }

            25 -> {
                viewModel.clearTool()
                Unit
            }

            26, 28 -> {
                viewModel.goBack()
                Unit
            }

            27 -> {
                // Reloads like the end of kind 18, but without switching tool or clearing entries.
                // With no peer nothing happens.
                val currentPeerSt = viewModel.uiState.value.pcExplorer
                val peerName = currentPeerSt.peer
                if (peerName != null) {
                    val pathName = currentPeerSt.currentPath
                    if (pathName == null) {
                        viewModel.viewModelScope.launch { connectPcPeerCore(peerName, viewModel) }
                    } else {
                        viewModel.loadPeerFolder(pathName)
                    }
                }
                Unit
            }

            else -> {
                // This is the fallback for every unlisted kind, and it flips gridMode between grid
                // and list.
                viewModel.uiState.update {
                    it.copy(pcExplorer = it.pcExplorer.copy(gridMode = !it.pcExplorer.gridMode))
                }
                Unit
            }
        }
    }
}
