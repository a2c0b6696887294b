/*
 * Registers an edited photo copy if the file exists, first asking the media scanner to index it as
 * JPEG. Then, under stateMutex, it adds a ScannedFile built from the original to the overview and
 * shifts used and free bytes by its size. It also recomputes the folder summaries, memories and
 * month sections, and persists the overview.
 */
package app.storage2

import android.media.MediaScannerConnection
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun StorageViewModel.savePhotoCopyTask(
    sourceFile: File,
    scannedFile: ScannedFile
) {
    val path = sourceFile.absolutePath
    val exists = withContext(Dispatchers.IO) { sourceFile.exists() }
    if (!exists) return
    try {
        // Indexing errors are ignored so they cannot stop the overview update.
        MediaScannerConnection.scanFile(getApplication(), arrayOf(path), arrayOf("image/jpeg"), null)
    } catch (_: Throwable) {}
    stateMutex.withLock {
        val scanned = withContext(Dispatchers.IO) {
            // The same path always gives the same id, and the size is forced to at least 1 byte.
            scannedFile.copy(
                id = "edit_" + path.hashCode(),
                name = sourceFile.name,
                path = path,
                sizeBytes = sourceFile.length().coerceAtLeast(1L),
                lastModifiedMs = sourceFile.lastModified(),
            )
        }
        val overview = uiState.value.overview
        val (files, photos) = withContext(Dispatchers.Default) {
            // The copy joins localPhotos only when the original was one of them.
            Pair(overview.allScannedFiles + scanned, if (scannedFile in overview.localPhotos) overview.localPhotos + scanned else overview.localPhotos)
        }
        val updated = overview.copy(
            usedBytes = overview.usedBytes + scanned.sizeBytes,
            freeBytes = (overview.freeBytes - scanned.sizeBytes).coerceAtLeast(0L),
            allScannedFiles = files,
            localPhotos = photos
        )
        uiState.update { it.copy(overview = updated, folderSummaries = tagCatalog.summarizeFolders(updated), photoMemories = tagCatalog.groupMemories(photos), photoMonthSections = tagCatalog.groupByMonth(photos), snackbarMessage = "Foto editada guardada como copia: ${sourceFile.name}") }
        persistOverview(updated)
    }
}
