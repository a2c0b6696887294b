/*
 * Refreshes the photo gallery only when the fingerprint from ReadCurrentJob differs from the
 * stored one. If the last full scan is too old, it hands off to a full rescan. Otherwise it
 * reindexes photos, drops paths that vanished, and then diffs and rebuilds the overview under
 * stateMutex. The new fingerprint is saved only after the state has been handled, so a run that
 * stops early is retried on the next call.
 */
package app.storage2

import app.explorer.diffPhotos
import app.storage.OwnerRefreshCoroutine
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.CoroutineScope
import app.storage.PhotoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private suspend fun photoGalleryRefresh(viewModel: MainViewModel) {
    val currentJob = withContext(Dispatchers.IO, ReadCurrentJob(viewModel, null) as suspend CoroutineScope.() -> String?) ?: return
    // A null fingerprint or an unchanged one ends the refresh with no state change.
    if (currentJob == (viewModel.preferences.prefs.getString("photos_fingerprint", "") ?: "")) return

    // Más de 6 h desde el último escaneo completo: se vuelve a escanear todo.
    val refreshInterval = System.currentTimeMillis() - viewModel.preferences.prefs.getLong("last_real_scan_ms", 0L)
    // Without a stored timestamp the default 0 makes the elapsed time the whole epoch time, so the
    // first run always rescans fully.
    if (refreshInterval > 21_600_000L) {
        viewModel.rescanStorage()
        return
    }

    val scannedPhotos = withContext(Dispatchers.IO, OwnerRefreshCoroutine(viewModel.mediaIndexer, null) as suspend CoroutineScope.() -> List<ScannedFile>)
    // The set is sized at twice the photo count so that the membership tests below stay constant
    // time.
    val scannedPaths = scannedPhotos.mapTo(HashSet(scannedPhotos.size * 2)) { it.path }
    val missingPaths = viewModel.uiState.value.overview.localPhotos
        .asSequence()
        .map { it.path }
        .filter { it !in scannedPaths }
        .toSet()
    // Paths shown before but absent from the fresh index are passed as removals with no additions.
    if (missingPaths.isNotEmpty()) viewModel.applyPhotoChanges(missingPaths, emptySet())

    viewModel.stateMutex.withLock {
        val state = viewModel.uiState.value
        val (newGroups, deletedGroups) = diffPhotos(
            all = state.overview.allScannedFiles,
            oldPhotos = state.overview.localPhotos,
            freshPhotos = scannedPhotos,
        )
        // For example, 120 old and 120 fresh photos with no deleted groups only store the
        // fingerprint, and the UI is left untouched.
        if (deletedGroups.isEmpty() && scannedPhotos.size == state.overview.localPhotos.size) {
            viewModel.preferences.savePhotosFingerprint(currentJob)
            return
        }
        // The triple's parts are stored in order as the total, used and free byte counts.
        val fileVideosApps = withContext(Dispatchers.IO, CategoryListJob(viewModel, null) as suspend CoroutineScope.() -> Triple<Long, Long, Long>)
        val mergedOverview = state.overview.copy(
            totalBytes = fileVideosApps.first,
            usedBytes = fileVideosApps.second,
            freeBytes = fileVideosApps.third,
            allScannedFiles = newGroups,
            localPhotos = scannedPhotos,
        )
        val memories = PhotoUtils.buildMemoryGroups(scannedPhotos)
        val months = PhotoUtils.groupPhotosByMonth(scannedPhotos)
        viewModel.uiState.update { it.copy(
            lastScanStatusLabel = if (deletedGroups.isNotEmpty()) "Galería al día · ${deletedGroups.size} foto(s) nueva(s)" else "Galería al día",
            overview = mergedOverview, photoMemories = memories, photoMonthSections = months,
        ) }
        // The overview is persisted before the fingerprint so that a matching fingerprint implies
        // the saved overview is current.
        viewModel.persistOverview(mergedOverview)
        viewModel.preferences.savePhotosFingerprint(currentJob)
    }
}
