/*
 * Builds the data for the properties dialog for one path. showFileProperties reads the favorite
 * flag from the current UI state, does the disk reads on the IO dispatcher, then publishes the
 * result as inspectingProperties.
 */
package app.storage2

import app.explorer.FileDigests
import app.storage.PhotoUtils
import com.solvinia.optimizer.data.model.FilePropertiesInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun showFileProperties(viewModel: MainViewModel, filePath: String) {
        val isFavorite = viewModel.uiState.value.favoritePaths.contains(filePath)
        val fs = viewModel.fileSystem
        val props = withContext(Dispatchers.IO) { readFileProperties(filePath, fs, isFavorite) }
        viewModel.uiState.update { it.copy(inspectingProperties = props) }
    }

/** What the properties dialog shows: a folder's size sums its files, only a file gets a SHA-256. */
internal fun readFileProperties(path: String, fs: PhotoUtils, isFavorite: Boolean): FilePropertiesInfo {
    val file = File(path)
    // The directory walk is recursive, so a folder holding a.txt (10 bytes) and sub/b.txt (5
    // bytes) reports 15. Folder entries add nothing, and the child count below covers only direct
    // entries.
    val size = if (file.isDirectory) file.walk().filter { it.isFile }.sumOf { it.length() } else file.length()
    return FilePropertiesInfo(
        file.name, file.path, file.parent.orEmpty(), size, file.isDirectory, file.list()?.size ?: 0,
        file.lastModified(), fs.mimeTypeFor(file.name), if (file.isFile) FileDigests.fullSha256(file) else null,
        isFavorite = isFavorite,
    )
}
