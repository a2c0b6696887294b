package app.storage2

import com.solvinia.optimizer.data.model.formatBytes
import java.util.Locale

// The cleanup panel's jobs (EditorActionRunner kinds 5/12, 7, 8 and 22), each run in viewModelScope.

suspend fun emptyTrashCore(viewModel: StorageViewModel) = EmptyTrashTask(viewModel).execute()

suspend fun deepScanDuplicatesCore(viewModel: StorageViewModel) = deepScan(viewModel)

suspend fun cleanupEmptyFilesCore(viewModel: StorageViewModel) = EmptyCleanupRunner(viewModel)()

/** The Shield's full scan (EditorActionRunner 11): apps and every scanned file. */
suspend fun securityScanCore(viewModel: StorageViewModel) = SecurityScanTask(viewModel).run()

/** Extensions of unfinished downloads and temporary copies. */
private val temporaryLike = setOf("tmp", "temp", "crdownload", "part", "partial", "download", "bak", "~")

/** Scanned files that look temporary go to the trash (with undo), or the user hears there are none. */
fun cleanTemporaryLikeCore(viewModel: StorageViewModel) {
    val files = viewModel.uiState.value.overview.allScannedFiles.filter {
        it.name.substringAfterLast('.', "").lowercase(Locale.US) in temporaryLike || it.name.endsWith("~")
    }
    if (files.isEmpty()) viewModel.showMessage("Sin temporales que limpiar")
    else viewModel.trashFiles(files, "Temporales (${formatBytes(files.sumOf { it.sizeBytes })})") {}
}
