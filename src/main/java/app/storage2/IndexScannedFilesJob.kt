/*
 * Labels each file in turn and stores each non-null label result in the view model's semantic
 * cache under its cache key. Every 12 files it publishes a copy to the UI, and every 120 it saves
 * a copy on the IO dispatcher. The finally block always clears the indexing flag and publishes the
 * final index, even on cancellation or failure. It also reloads search, but only if at least one
 * file was processed.
 */
package app.storage2

import app.explorer.SearchTextBuilder as ImageLabeler
import app.storage.ImageLabelingTask
import kotlinx.coroutines.coroutineScope
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class IndexScannedFilesJob(
    private val viewModel: MainViewModel,
    private val files: List<ScannedFile>,
    private val startIndex: Int,
    private val photos: List<ScannedFile>
) {

    /**
     * Every 12 files is a progress step and every 120 is a save, so each save also falls on a
     * refresh.
     */
    private companion object {
        private const val REFRESH_PROGRESS_EVERY = 12
        private const val PERSIST_PROGRESS_EVERY = 120
    }

    suspend fun run() {
        val state = viewModel.uiState
        val cache = viewModel.semanticCacheByKey
        var done = 0
        // Progress counts on from startIndex; with startIndex 100 and 50 files, the target is 150,
        // and after 12 files processed shows 112.
        state.update { it.copy(isIndexingPhotoSemantics = true, photoSemanticProcessed = startIndex, photoSemanticTotalTarget = startIndex + files.size) }
        try {
            files.forEach { scanned ->
                val key = ImageLabeler.cacheKey(scanned)
                // coroutineScope supplies the scope the task is invoked with. A null result leaves
                // the cache untouched, but done still counts the file.
                val result = coroutineScope { ImageLabelingTask(File(scanned.path), viewModel.tagCatalog)(this) }
                result?.let { cache[key] = it }
                done++
                if (done % REFRESH_PROGRESS_EVERY == 0) {
                    // The UI state is keyed by the part of the cache key before '|'.
                    val snapshot = synchronized(cache) {
                        // Copying under the cache's lock avoids iterating it while it changes.
                        // Keys that share a prefix collapse to one entry, and the later entry
                        // wins.
                        cache.entries.associate { (k, v) -> k.substringBefore('|') to v }
                    }
                    state.update {
                        it.copy(
                            photoSemanticIndex = snapshot,
                            photoSemanticProcessed = startIndex + done
                        )
                    }
                }
                if (done % PERSIST_PROGRESS_EVERY == 0) {
                    // The saved copy keeps the full keys; only the UI copies are trimmed at '|'.
                    val snapshot = synchronized(cache) { LinkedHashMap(cache) }
                    withContext(Dispatchers.IO) { viewModel.saveSemanticCache(snapshot) }
                }
            }
        } finally {
            val persisted = synchronized(cache) { LinkedHashMap(cache) }
            if (done > 0) {
                // Runs even when the indexing was cancelled.
                withContext(NonCancellable + Dispatchers.IO) { viewModel.maybeReloadSearchAfterIndexing(persisted) }
            }
            // Gives the same trimmed view as the periodic refresh, now built from the copy taken
            // in this block.
            val normalized = persisted.entries.associate { (k, v) -> k.substringBefore('|') to v }
            // The message divides by photos.size, not the target; with startIndex 100, 50 done and
            // 300 photos it reads 150 of 300. With nothing done, the old message stays.
            state.update { cur ->
                cur.copy(
                    photoSemanticIndex = normalized,
                    isIndexingPhotoSemantics = false,
                    photoSemanticProcessed = startIndex + done,
                    snackbarMessage = if (done > 0) {
                        "Índice visual IA: ${startIndex + done} de ${photos.size} fotos listas para buscar por contenido"
                    } else cur.snackbarMessage
                )
            }
        }
    }
}
