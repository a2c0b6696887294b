/*
 * Runs one compression preview and writes its progress into the view model's UI state. When the
 * preview completes and a real re-encode is requested, it moves the original to trash and applies
 * the photo change. It then puts the result into the preview list and adjusts storage totals only
 * for a real compression. Finally it sets a snackbar message and clears the busy fields.
 */
package app.storage2

import android.app.Application
import com.solvinia.optimizer.widget.SolviNiaStorageWidgetProvider
import app.storage.CompressPreviewJob
import com.solvinia.optimizer.data.model.CompressionPreview
import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class CompressionPreviewJob(private val h: MainViewModel,
        private val previewToApply: CompressionPreview,
        private val applyRealReencode: Boolean) {
    suspend operator fun invoke() {
        // Marks this file as being compressed, with progress at 1 until the first callback.
        h.uiState.update { it.copy(
            isCompressing = true,
            compressingFileId = previewToApply.sourceFile.id,
            compressionProgressPercent = 1
        ) }
        var actuallyCompressed = false
        // Each reported percent is clamped to 0..100, so 105 is stored as 100.
        val result = CompressPreviewJob(h.previewCompressor).execute(previewToApply.sourceFile, h.uiState.value.compressionQuality) { percent ->
            h.uiState.update { it.copy(compressionProgressPercent = percent.coerceIn(0, 100)) }
        }
        if (result.completed && applyRealReencode) {
            val replaced = h.trashRestorer.moveToTrash(listOf(previewToApply.sourceFile))
            // If moveToTrash returns an empty list, actuallyCompressed stays false, so the totals
            // and message stay as for a saved copy.
            if (replaced.isNotEmpty()) {
                actuallyCompressed = true
                h.applyPhotoChanges(setOf(previewToApply.sourceFile.path), emptySet())
            }
        }
        // Trash entries are reloaded only when something was moved there; otherwise the current
        // list is kept.
        val trash = if (actuallyCompressed) withContext(Dispatchers.IO) { h.trashRestorer.loadTrashEntries() }
            else h.uiState.value.trashEntries
        val previews = h.uiState.value.compressionPreviews.map { p ->
            if (p.sourceFile.id == previewToApply.sourceFile.id) result else p
        }
        // usedBytes cannot go below zero: 500 used minus 800 saved gives 0, while freeBytes still
        // grows by 800.
        h.uiState.update { it.copy(
            compressionPreviews = previews,
            trashEntries = trash,
            overview = it.overview.copy(
                usedBytes = if (result.completed && actuallyCompressed)
                    (it.overview.usedBytes - result.savedBytes).coerceAtLeast(0L)
                else it.overview.usedBytes,
                freeBytes = if (result.completed && actuallyCompressed)
                    it.overview.freeBytes + result.savedBytes
                else it.overview.freeBytes
            ),
            isCompressing = false,
            snackbarMessage = when {
                result.completed && actuallyCompressed ->
                    "Comprimido real (-${formatBytes(result.savedBytes)} / -${result.savedPercent}%). Original en Papelera 15 días."
                result.completed ->
                    "Copia optimizada guardada (-${formatBytes(result.savedBytes)} / -${result.savedPercent}%)."
                else -> result.note
            },
            compressingFileId = null,
            compressionProgressPercent = 0
        ) }
        if (result.completed) SolviNiaStorageWidgetProvider.requestUpdate(h.getApplication<Application>())
    }
}
