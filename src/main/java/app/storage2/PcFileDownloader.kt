/*
 * Downloads one remote PC entry into a local folder and mirrors the transfer in the explorer's UI
 * state. It first marks a transfer as running and then downloads on the IO dispatcher. Whether the
 * download succeeds or throws, it then clears the transfer flags and puts the outcome in the
 * status label.
 */
package app.storage2

import android.app.Application
import android.os.Environment
import app.storage.downloadFromPc
import com.solvinia.optimizer.data.model.ConnectedPcPeer
import com.solvinia.optimizer.data.model.PcRemoteEntry
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class PcFileDownloader(
    private val viewModel: StorageViewModel,
    private val peer: ConnectedPcPeer,
    private val entry: PcRemoteEntry
) {
    suspend fun execute() {
        viewModel.uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(isTransferring = true, transferStatus = "Descargando ${entry.name} (verificación SHA-256)...")) }
        try {
            // When the public Downloads directory is null, this falls back to the app's external
            // files directory and then to internal storage.
            val targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) ?: viewModel.getApplication<Application>().getExternalFilesDir(null) ?: viewModel.getApplication<Application>().filesDir
            val localDir = File(targetDir, "BCFile_Desde_PC")
            // The progress callback is empty, so only the start and end states reach the UI. The
            // verified flag decides which saved message is shown.
            val (localFile, verified) = withContext(Dispatchers.IO) { downloadFromPc(viewModel.pcRemoteClient, peer, localDir, entry.path, entry.name) { _, _ -> } }
            viewModel.uiState.update {
                val message = if (verified) "Guardado (SHA-256 OK): Downloads/BCFile_Desde_PC/${localFile.name}" else "Guardado: Downloads/BCFile_Desde_PC/${localFile.name}"
                it.copy(pcExplorer = it.pcExplorer.copy(isTransferring = false, transferStatus = null), lastScanStatusLabel = message)
            }
        } catch (e: Throwable) {
            // A throwable without a message gets a generic label. Either way, isTransferring is
            // reset so the explorer does not stay busy.
            val errorMessage = e.message ?: "Error descargando desde la PC"
            viewModel.uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(isTransferring = false, transferStatus = null), lastScanStatusLabel = errorMessage) }
        }
    }
}
