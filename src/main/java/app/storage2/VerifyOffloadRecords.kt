package app.storage2

import androidx.lifecycle.viewModelScope
import com.solvinia.optimizer.data.model.OffloadRecord
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes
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
        val verified = withContext(Dispatchers.IO) { viewModel.repository.verifyOffloadRecord(record) }
        // Entry restore and photo-group reload need both the flag and a non-null file.
        if (verifyCloudStatus && file != null) {
            viewModel.pdfExporter.restoreEntries(listOf(file))
            viewModel.loadPhotoGroups(setOf(file.id), emptySet())
        }
        // Built after the restore so folderSummaries includes restored entries.
        val restoredFolders = withContext(Dispatchers.IO) { viewModel.buildFolderState() }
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
