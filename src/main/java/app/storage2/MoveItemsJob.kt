/*
 * Moves paths into a target directory on the IO dispatcher, persists state and reports the moved
 * count.
 */
package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun moveItems(
    viewModel: StorageViewModel,
    paths: List<String>,
    targetDir: String,
) {
    val (exported, labels) = withContext(Dispatchers.IO) {
        viewModel.fileSystem.moveFiles(paths, targetDir) to Unit
    }
    if (exported <= 0) {
        viewModel.showMessage("No se pudieron mover los elementos seleccionados.")
        return
    }
    viewModel.persistState()
    // A root or trailing-slash path gives a blank last segment, which is shown as "Interno".
    val displayDir = targetDir.substringAfterLast('/')
    viewModel.showMessage("$exported elemento(s) movidos a ${if (displayDir.isBlank()) "Interno" else displayDir}")
}
