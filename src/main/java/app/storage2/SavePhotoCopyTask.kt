package app.storage2

import android.media.MediaScannerConnection
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Adds the edited photo as a local image file to the overview, then saves the overview.
 */
private suspend fun StorageViewModel.savePhotoCopyTask(
    sourceFile: File,
    scannedFile: ScannedFile
) {
    val path = sourceFile.absolutePath
    val exists = withContext(Dispatchers.IO) { sourceFile.exists() }
    // If the file is missing, nothing is scanned, added or saved.
    if (!exists) return
    // Failures from the media scanner are ignored, so the overview update still runs.
    try {
        MediaScannerConnection.scanFile(getApplication(), arrayOf(path), arrayOf("image/jpeg"), null)
    } catch (_: Throwable) {}
    // Holding the lock from reading the overview until the update stops another update from
    // replacing it in between.
    stateLock.withLock {
        val scanned = withContext(Dispatchers.IO) {
            ScannedFile(
                path = path,
                displayName = sourceFile.name,
                sourceType = FileSourceType.LOCAL,
                contentType = FileContentType.IMAGE,
                sizeBytes = sourceFile.length().coerceAtLeast(1L),
                modifiedAt = sourceFile.lastModified(),
                folderPath = scannedFile.folderPath
            )
        }
        val overview = _uiState.value.overview
        val (files, folders, children) = withContext(Dispatchers.Default) {
            Triple(
                overview.files + scanned,
                StoragePlanner.rebuildFolders(overview, listOf(scanned), path),
                StoragePlanner.rebuildChildren(overview, listOf(scanned), path)
            )
        }
        val updated = overview.copy(
            usedBytes = overview.usedBytes + scanned.sizeBytes,
            freeBytes = (overview.freeBytes - scanned.sizeBytes).coerceAtLeast(0L),
            files = files,
            folders = folders
        )
        _uiState.update { it.copy(overview = updated, childrenByProfile = children, statusMessage = "Foto editada guardada como copia: ${sourceFile.name}") }
        persistOverview(updated)
    }
}
