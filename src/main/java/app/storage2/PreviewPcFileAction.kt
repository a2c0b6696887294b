/*
 * Opens a quick preview of a file on a connected PC. It first marks the PC explorer as loading,
 * then picks a route from the entry's category and extension. Images and text-like files are
 * fetched as capped byte previews and stored in the explorer state. PDFs and all other files are
 * downloaded into cacheDir/pc_preview and passed to openPdf or to onOpened with a MIME type. On
 * failure the loading flags are cleared and a snackbar shows the error.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import com.solvinia.optimizer.data.model.PcExplorerState
import com.solvinia.optimizer.data.model.PcRemoteEntry
import kotlinx.coroutines.flow.update
import java.io.File

class PreviewPcFileAction(
    private val viewModel: StorageViewModel,
    private val entry: PcRemoteEntry,
    private val peer: ConnectedPcPeer,
    private val extension: String,
    private val onOpened: (path: String, mimeType: String) -> Unit
) {
    suspend fun execute() {
        val ext = extension
        val client = viewModel.pcRemoteClient
        viewModel.updatePcExplorer { current ->
            current.copy(
                transferStatus = "Cargando vista rápida: ${entry.name}...",
                isLoading = true
            )
        }
        runCatching {
            // The branches are checked in order, so category "image" wins over any extension: an
            // image entry with extension "pdf" is previewed as an image.
            when {
                entry.category == "image" -> {
                    // Image previews are capped at 18 * 1024 * 1024 = 18,874,368 bytes, and the
                    // returned bytes are stored as-is in previewImageBytes.
                    val json = client.fetchPreview(
                        peer = peer,
                        path = entry.path,
                        maxBytes = 18 * 1024 * 1024
                    )
                    viewModel.updatePcExplorer { current ->
                        current.copy(
                            transferStatus = null,
                            isLoading = false,
                            previewImageName = entry.name,
                            previewImageBytes = json
                        )
                    }
                }
                ext == "pdf" -> {
                    // The PDF is downloaded into cacheDir/pc_preview, which mkdirs creates if it
                    // is missing, and it is opened from the path that downloadFile returns.
                    val pair = File(viewModel.getApplication<android.app.Application>().cacheDir, "pc_preview").let { it.mkdirs(); File(client.downloadFile(peer, entry.path, it, entry.name)) to 0 }
                    val file = pair.first
                    // The loading flags are cleared before openPdf is called, so the explorer does
                    // not stay in its loading state after the handoff.
                    viewModel.updatePcExplorer { current ->
                        current.copy(
                            transferStatus = null,
                            isLoading = false
                        )
                    }
                    viewModel.openPdf(file.absolutePath)
                }
                // This text route covers category "code" or an exact, case-sensitive extension
                // match. For example, "TXT" does not match and falls to the else branch.
                entry.category == "code" || ext in listOf("txt", "log", "md", "json", "csv", "xml", "yml", "yaml", "ini") -> {
                    // Text previews are capped at 512 * 1024 = 524,288 bytes and decoded as UTF-8.
                    val json = client.fetchPreview(
                        peer = peer,
                        path = entry.path,
                        maxBytes = 512 * 1024
                    )
                    viewModel.updatePcExplorer { current ->
                        current.copy(
                            previewTextContent = String(json, Charsets.UTF_8),
                            previewTextName = entry.name,
                            transferStatus = null,
                            isLoading = false
                        )
                    }
                }
                else -> {
                    val pair = File(viewModel.getApplication<android.app.Application>().cacheDir, "pc_preview").let { it.mkdirs(); File(client.downloadFile(peer, entry.path, it, entry.name)) to 0 }
                    val file = pair.first
                    viewModel.updatePcExplorer { current ->
                        current.copy(
                            transferStatus = null,
                            isLoading = false
                        )
                    }
                    val mime = when (entry.category) {
                        "video" -> "video/*"
                        "audio" -> "audio/*"
                        else -> "*/*"
                    }
                    onOpened(file.absolutePath, mime)
                }
            }
        }.onFailure { error ->
            val message = error.message ?: "No se pudo abrir ${entry.name}"
            // One update clears both explorer flags and sets the snackbar. If the exception has no
            // message, a generic one naming the entry is shown instead.
            viewModel.uiState.update { current ->
                current.copy(
                    pcExplorer = current.pcExplorer.copy(transferStatus = null, isLoading = false),
                    snackbarMessage = message
                )
            }
        }
    }

    // Atomically replaces the PC explorer part of the UI state.
    private inline fun StorageViewModel.updatePcExplorer(transform: (PcExplorerState) -> PcExplorerState) {
        val state = uiState
        // Compare-and-set loop: if another writer changes uiState between the read and the swap,
        // transform runs again on the fresh value. transform can therefore be invoked more than
        // once.
        while (true) {
            val old = state.value
            val new = old.copy(pcExplorer = transform(old.pcExplorer))
            if (state.compareAndSet(old, new)) break
        }
    }
}
