package app.storage2

import androidx.lifecycle.viewModelScope
import com.solvinia.optimizer.data.model.OffloadRecord
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun verifyOffloadRecords(
    viewModel: StorageViewModel,
    record: OffloadRecord,
    file: ScannedFile?,
    verifyCloudStatus: Boolean,
) {
    viewModel.viewModelScope.launch {
        // Its result replaces offloadRecords below, and its originalSizeBytes sum becomes
        // totalOffloadedBytes.
        val verified = withContext(Dispatchers.IO, OffloadRecordExporter(record, viewModel, null) as suspend CoroutineScope.() -> List<OffloadRecord>)
        // The original goes to the safe trash, and out of the photo groups, only with the flag and a file.
        if (verifyCloudStatus && file != null) {
            viewModel.trashRestorer.moveToTrash(listOf(file))
            viewModel.applyPhotoChanges(setOf(file.path), emptySet())
        }
        // Built after the restore so folderSummaries includes restored entries.
        val restoredFolders = withContext(Dispatchers.IO) { viewModel.tagCatalog.summarizeFolders(viewModel.uiState.value.overview) }
        viewModel.uiState.update { state ->
            state.copy(
                linkStatus = state.linkStatus.copy(
                    lastSyncMessage = "Verificado SHA-256: ${record.fileName}",
                    totalOffloadedBytes = verified.sumOf { it.originalSizeBytes },
                ),
                offloadRecords = verified,
                folderSummaries = restoredFolders,
                snackbarMessage = "Offload verificado: ${record.fileName} (${formatBytes(record.originalSizeBytes)})",
            )
        }
    }
}
