/*
 * Moves scanned files to trash and tells the view model which items and folders were affected. It
 * then offers an undo batch and reloads the trash entries. The finally block removes the input ids
 * from importedIds even when a step throws, while onDone runs only after the state update.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.UndoTrashBatch
import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.CoroutineScope
import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun trashMoveJob(
    viewModel: StorageViewModel,
    scannedFiles: ArrayList<ScannedFile>,
    onDone: () -> Unit,
    result: String,
) {
    try {
        val entries = viewModel.trashRestorer.moveToTrash(scannedFiles)
        val movedPaths = entries.map { it.originalPath }.toSet()
        // Ids come only from input files whose path matches a returned entry's original path, so
        // files without an entry are left out.
        val movedIds = scannedFiles.filter { it.path in movedPaths }.map { it.id }
        val directories = withContext(Dispatchers.Default, FindTrashFoldersTask(viewModel, null, entries) as suspend CoroutineScope.() -> List<String>)
        viewModel.onItemsTrashed(movedIds.toSet(), directories.union(movedPaths))
        val totalBytes = entries.sumOf { entry -> entry.sizeBytes }
        val nextState = withContext(Dispatchers.IO, ReadSummaryStateTask(viewModel, null) as suspend CoroutineScope.() -> List<TrashEntry>)
        viewModel.uiState.update {
            it.copy(
                pendingUndoTrash = entries.takeIf { it.isNotEmpty() }?.let { UndoTrashBatch(it, result) },
                trashEntries = nextState,
                snackbarMessage = result + ": " + entries.size + " elemento(s) a Papelera (" + formatBytes(totalBytes) + ")",
            )
        }
        onDone()
    } finally {
        scannedFiles.forEach { viewModel.importedIds.remove(it.id) }
    }
}
