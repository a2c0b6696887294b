/*
 * Removes excluded files, matched by id or path, from a storage overview and from the photo parts
 * of the UI state, then rebuilds groupings from what remains. Groups that would lose their meaning
 * are dropped. The total size of the excluded scanned files moves from used and reclaimable space
 * to free space. The six results come back in one list typed as Any, so callers cast each one by
 * position.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageOverview

internal class ExcludedStorageFilter(
    private val overview: StorageOverview,
    private val state: SolviNiaUiState,
    private val viewModel: MainViewModel,
    private val excludedIds: Set<String>,
    private val excludedPaths: Set<String>
) {

    operator fun invoke(): Any {
        val o = overview
        val state = state
        val viewModel = viewModel
        val excludedIds = excludedIds
        val excludedPaths = excludedPaths
        // The path lookup is skipped when no paths are excluded, and either match alone excludes a
        // file.
        fun ScannedFile.isExcluded(): Boolean {
            return id in excludedIds || (excludedPaths.isNotEmpty() && path in excludedPaths)
        }
        // Summed over the full scan only: with files of 100 and 50 bytes excluded and
        // reclaimableBytes at 120, reclaimable becomes 0 through coerceAtLeast, used drops by 150
        // and free grows by 150.
        val newReclaimed = o.allScannedFiles
            .filter { it.isExcluded() }
            .sumOf { it.sizeBytes }

        val newJunk = o.junkFiles.filterNot { it.isExcluded() }
        val newLarge = o.largeFiles.filterNot { it.isExcluded() }
        val newApks = o.apkFiles.filterNot { it.isExcluded() }
        val newAllFiles = o.allScannedFiles.filterNot { it.isExcluded() }
        // A group cut from three files to one is dropped, since a single file has no duplicate.
        val newDuplicateGroups = o.duplicateGroups.mapNotNull { group ->
            group.copy(files = group.files.filterNot { it.isExcluded() })
                .takeIf { it.files.size > 1 }
        }

        val newMessagingBuckets = o.messagingReport.buckets.mapNotNull { bucket ->
            val newFiles = bucket.files.filterNot { it.isExcluded() }
            bucket.copy(files = newFiles).takeIf { newFiles.isNotEmpty() }
        }
        val news = state.photoAiReport
        // Similar groups also need two files left, while the messaging buckets above need only
        // one.
        val newSimilar = news.similarGroups.mapNotNull { g ->
            val newFiles = g.files.filterNot { it.isExcluded() }
            g.copy(files = newFiles).takeIf { newFiles.size > 1 }
        }
        val newBlurs = news.blurryPhotos.filterNot { it.file.isExcluded() }
        val newOldShots = news.oldScreenshots.filterNot { it.isExcluded() }
        val newGrouped = viewModel.fileMatcher.groupByFolder(newAllFiles)
        val newLocalPhotos = o.localPhotos.filterNot { it.isExcluded() }
        // filterNot only removes, so an equal size means no photo was excluded and the cached
        // memories are reused instead of rebuilt.
        val newMemories = if (newLocalPhotos.size == o.localPhotos.size) {
            state.photoMemories
        } else {
            viewModel.fileSystem.buildMemoryGroups(newLocalPhotos)
        }

        val newMonthSections = if (newLocalPhotos.size == o.localPhotos.size) {
            state.photoMonthSections
        } else {
            viewModel.fileSystem.groupPhotosByMonth(newLocalPhotos)
        }
        // Resumen, agrupados, recuerdos, secciones por mes, sugerencias e informe de fotos, en ese orden.
        return listOf(
            o.copy(
                reclaimableBytes = (o.reclaimableBytes - newReclaimed).coerceAtLeast(0L),
                usedBytes = (o.usedBytes - newReclaimed).coerceAtLeast(0L),
                freeBytes = o.freeBytes + newReclaimed,
                junkFiles = newJunk,
                largeFiles = newLarge,
                apkFiles = newApks,
                duplicateGroups = newDuplicateGroups,
                allScannedFiles = newAllFiles,
                localPhotos = newLocalPhotos,
                messagingReport = o.messagingReport.copy(buckets = newMessagingBuckets)
            ),
            newGrouped,
            newMemories,
            newMonthSections,
            state.imageSuggestions.filterNot { it.file.isExcluded() },
            news.copy(
                similarGroups = newSimilar,
                blurryPhotos = newBlurs,
                oldScreenshots = newOldShots
            )
        )
    }



}
