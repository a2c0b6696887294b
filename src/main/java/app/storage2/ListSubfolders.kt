/*
 * Returns the stored scan folder profiles paired with the names of visible subdirectories in the
 * scan output directory.
 */
package app.storage2

import app.storage.ScanFolderProfile
import kotlinx.coroutines.CoroutineScope

private suspend fun listSubfolders(scope: CoroutineScope, viewModel: MainViewModel): Pair<List<ScanFolderProfile>, List<String>> {
    val profiles = viewModel.preferences.loadScanFolderProfiles()
    // A null listing or any thrown exception yields an empty list, and names starting with a dot
    // are skipped.
    val subfolders = runCatching {
        viewModel.scanRenderer.outputDir().listFiles()?.filter { it.isDirectory && !it.name.startsWith(".") }?.map { it.name }
    }.getOrElse { null } ?: emptyList()
    return profiles to subfolders
}
