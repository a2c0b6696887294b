package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies the given source [items] into [targetDir], then persists state and surfaces a summary message
 * naming the last segment of the target folder.
 */
internal suspend fun copyItemsCoroutine(viewModel: MainViewModel, items: List<String>, targetDir: String) {
    // Copying runs on the IO dispatcher, and the returned count picks the message.
    val copied = withContext(Dispatchers.IO) { viewModel.fileSystem.copyItems(items, targetDir) }
    if (copied > 0) {
        viewModel.persistState()
        // A target ending in a slash, such as "storage/", has no last segment and is labelled
        // "Interno".
        viewModel.showMessage("$copied elemento(s) copiados a ${targetDir.substringAfterLast('/').ifBlank { "Interno" }}")
    } else {
        viewModel.showMessage("No se pudieron copiar los elementos seleccionados.")
    }
}
