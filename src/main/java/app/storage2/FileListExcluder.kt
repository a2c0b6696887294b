/*
 * Rebuilds the photo list and the scanned-file list with the given file placed first and any entry
 * at the excluded path removed, then regroups the new photos by month.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageOverview

class FileListExcluder(
    private val file: ScannedFile,
    private val overview: StorageOverview,
    private val viewModel: StorageViewModel,
    private val excludedPath: String
) {
    suspend fun execute(): Triple<List<ScannedFile>, List<ScannedFile>, List<*>> {
        // If the file itself sits at the excluded path, its old entry is dropped and the new one
        // leads, so no duplicate remains.
        val newLocalPhotos = listOf(file) + overview.localPhotos.filterNot { it.path == excludedPath }
        val newAllScannedFiles = listOf(file) + overview.allScannedFiles.filterNot { it.path == excludedPath }
        return Triple(newLocalPhotos, newAllScannedFiles, viewModel.fileSystem.groupPhotosByMonth(newLocalPhotos))
    }
}
