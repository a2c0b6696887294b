package app.explorer.model

import app.ui.components.isImage
import app.ui.components.isVideo
import com.solvinia.optimizer.data.model.DateFilterMatcher
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ScannedFile

/** The decks of the swipe review. */
enum class MediaCategory(val label: String) {
    PHOTOS("Fotos"),
    VIDEOS("Videos"),
    ALL("Todo"),
}

/**
 * The files still to review in [category]: the local photos and the scanned files (each path once),
 * within [dateFilter], minus the paths already reviewed, newest first.
 */
fun filterSwipeCandidates(
    allFiles: List<ScannedFile>,
    localPhotos: List<ScannedFile>,
    category: MediaCategory,
    dateFilter: DateFilterSpec,
    reviewedPaths: Set<String>,
): List<ScannedFile> = (localPhotos + allFiles)
    .distinctBy { it.path }
    .filter { it.path !in reviewedPaths && DateFilterMatcher.matches(it.lastModifiedMs, dateFilter) }
    .filter {
        when (category) {
            MediaCategory.PHOTOS -> it.isImage()
            MediaCategory.VIDEOS -> it.isVideo()
            MediaCategory.ALL -> true
        }
    }
    .sortedByDescending { it.lastModifiedMs }
