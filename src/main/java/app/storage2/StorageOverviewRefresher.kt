/*
 * Applies a map from old paths to new paths to the scanned files and local photos of an overview.
 * It then regroups both lists by folder and by month, so all three returned values agree.
 */
package app.storage2

import app.storage.PhotoUtils
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageOverview
import java.io.File

private fun withRenamedPath(renamedPaths: Map<String, String>, file: ScannedFile): ScannedFile {
        // A file not in the map is returned unchanged. A hit takes the new path and its last
        // segment as name, so /a/x.jpg mapped to /b/y.jpg gets the name y.jpg.
        val newPath = renamedPaths[file.path] ?: return file
        return file.copy(name = File(newPath).name, path = newPath)
    }

internal fun MainViewModel.refreshOverview(current: StorageOverview, renamedPaths: Map<String, String>): Triple<StorageOverview, List<com.solvinia.optimizer.data.model.FolderSummary>, List<com.solvinia.optimizer.data.model.PhotoMonthSection>> {
        val updatedFiles = current.allScannedFiles.map { withRenamedPath(renamedPaths, it) }
        val updatedPhotos = current.localPhotos.map { withRenamedPath(renamedPaths, it) }
        return Triple(
            current.copy(allScannedFiles = updatedFiles, localPhotos = updatedPhotos),
            fileMatcher.groupByFolder(updatedFiles),
            PhotoUtils.groupPhotosByMonth(updatedPhotos),
        )
    }
