/*
 * Applies image classification suggestions. Trash-bound ones without a custom target are batched
 * into the trash, and the rest are moved one at a time into folders under the internal storage
 * root. Moved files get their new path and name in the scanned-file list, which is persisted
 * before the UI state is updated. Every given suggestion is then marked applied, whether or not
 * its move succeeded.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SmartFolderDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.storage.PhotoUtils
import java.io.File

internal suspend fun StorageViewModel.organizeSmartFolders(
    suggestions: List<ImageClassificationSuggestion>
) {
    // Counts trashed files plus successful moves. With one trash, one good move and one failed
    // move it ends at 2, though all three suggestions are marked applied.
    var validated = 0
    val trashed   = mutableListOf<ScannedFile>()
    // Maps file id to new path, only for moves that returned a path.
    val movedMap  = mutableMapOf<String, String>()

    for (suggestion in suggestions) {
        if (suggestion.suggestedFolder == SmartFolderDestination.CLEANUP_TRASH &&
            suggestion.customTargetPath == null) {
            trashed += suggestion.file
            validated++
            continue
        }
        val dest = suggestion.effectiveTargetPath
        val newPath = withContext(Dispatchers.IO) {
            moveFileCoroutine(suggestion.file, dest)
        }
        if (newPath != null) { movedMap[suggestion.file.id] = newPath; validated++ }
    }

    if (trashed.isNotEmpty()) {
        trashRestorer.moveToTrash(trashed)
        applyPhotoChanges(trashed.map { it.path }.toSet(), emptySet())
    }

    val allIds      = suggestions.map { it.file.id }.toSet()
    val snapshot    = uiState.value.overview.allScannedFiles

    // Files missing from the map, including trashed ones, keep their entry unchanged here.
    val updatedList = snapshot.map { f -> movedMap[f.id]?.let { p -> f.copy(path = p, name = File(p).name) } ?: f }

    val updatedOverviewState = uiState.value.overview.copy(
        allScannedFiles        = updatedList
    )
    persistOverview(updatedOverviewState)

    uiState.update { current ->
        current.copy(
            overview = updatedOverviewState,
            imageSuggestions  = current.imageSuggestions.map {
                if (it.file.id in allIds) it.copy(applied = true) else it
            },
            organizedImagesCount = current.organizedImagesCount + validated,
            snackbarMessage = "¡Listo! $validated imagen(es) clasificadas en sus carpetas"
        )
    }
}

// Moves the file into the folder under the internal storage root; null when it can't be moved.
private suspend fun StorageViewModel.moveFileCoroutine(file: ScannedFile, relativeFolder: String): String? =
    PhotoUtils.moveFileAsync(file.path, File(PhotoUtils.internalRootPath(), relativeFolder).path).getOrNull()?.path
