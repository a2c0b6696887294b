/*
 * Ensures a folder exists under the scan output directory, then moves its profile to the front of
 * the saved list with a fresh last-used time. It returns whether the folder exists.
 */
package app.storage2

import app.storage.ScanFolderProfile

internal suspend fun updateFolderProfile(viewModel: MainViewModel, folderName: String): Boolean {
    val targetDir = java.io.File(viewModel.scanRenderer.outputDir(), folderName)
    // An existing directory counts as success, and mkdirs also creates any missing parents.
    val created = targetDir.exists() || targetDir.mkdirs()
    if (created) {
        // Pone el perfil de la carpeta al frente, con la hora actual como último uso.
        val profiles = viewModel.preferences.loadScanFolderProfiles()
        // Names match case-insensitively, and a new profile starts custom with a zero use count.
        val existingProfile = profiles.find { it.name.equals(folderName, ignoreCase = true) }
            ?: ScanFolderProfile(name = folderName, keywords = emptyMap(), useCount = 0, lastUsedMs = 0L, isCustom = true)
        // useCount is carried over unchanged, so only lastUsedMs changes.
        val updatedProfile = ScanFolderProfile(
            name = existingProfile.name,
            keywords = existingProfile.keywords,
            useCount = existingProfile.useCount,
            lastUsedMs = System.currentTimeMillis(),
            isCustom = existingProfile.isCustom,
        )
        // Every case-insensitive match is removed before prepending, so "Recibos" and "recibos"
        // collapse into one entry.
        viewModel.preferences.saveScanFolderProfiles(
            ArrayList(listOf(updatedProfile) + profiles.filterNot { it.name.equals(folderName, ignoreCase = true) })
        )
    }
    return created
}
