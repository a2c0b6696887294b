/*
 * Runs the repository call for a folder and turns its success value into a photo-count label.
 */
package app.storage2

import app.explorer.runOnIoWithList
import com.solvinia.optimizer.data.model.ScannedFile

class FolderPhotoCounter(
    private val viewModel: StorageViewModel,
    private val folderName: String,
    private val photos: List<Int>
) {
    suspend fun execute(): Result<Pair<List<ScannedFile>, String>> {
        // The returned file list is always empty, and a failure passes through the Result
        // unchanged.
        return runOnIoWithList(
            viewModel.pdfRepository,
            folderName,
            photos
        ).map { name -> emptyList<ScannedFile>() to "${photos.size} fotos en $name" }
    }
}
