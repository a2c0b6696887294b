/*
 * Recompresses files from one folder and moves the total bytes saved from used space to free space
 * in the overview. Each file is compressed in turn inside the caller's coroutine, and the quality
 * is read from state for every file. A single state update then applies the savings and a message.
 */
package app.storage2

import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.flow.update
import java.util.ArrayList

class FolderOptimizeJob(
    private val files: ArrayList<ScannedFile>,
    private val viewModel: StorageViewModel,
    private val summary: FolderSummary,
) {
    suspend operator fun invoke() {
        // Only the first eight files of the folder are recompressed.
        val savedBytes = files.take(8).fold(0L) { saved, scannedFile ->
            saved + viewModel.previewCompressor.compress(
                source = scannedFile,
                qualityPercent = viewModel.uiState.value.compressionQuality,
            ).savedBytes
        }
        // Example: used 1000, free 500 and saved 300 give used 700 and free 800. With saved 1200,
        // used is clamped to 0 and free becomes 1700.
        updateState {
            copy(
                overview = overview.copy(
                    usedBytes = (overview.usedBytes - savedBytes).coerceAtLeast(0L),
                    freeBytes = savedBytes + overview.freeBytes,
                ),
                snackbarMessage = "Carpeta ${summary.displayName} optimizada: ${formatBytes(savedBytes)} ahorrados en WebP",
            )
        }
    }

    private fun updateState(transform: SolviNiaUiState.() -> SolviNiaUiState) {
        viewModel.uiState.update(transform)
    }
}
