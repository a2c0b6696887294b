/*
 * Learns keywords for a scan folder from the pending OCR text and saves the updated folder
 * profiles. It merges new keyword counts into the profile whose name matches case-insensitively.
 * It also bumps that profile's use count and last-used time, then writes the list back with the
 * profile first.
 */
package app.storage2

import app.storage.FolderSuggester
import app.storage.ScanFolderProfile
import app.storage.SortComparator2

class ProfileOcrUpdater(
    private val viewModel: StorageViewModel,
    private val folder: String
) {
    suspend fun execute() {
        val profiles = viewModel.preferences.loadScanFolderProfiles()
        val ocrText = viewModel.uiState.value.pendingScanOcrText
        val nowMs = System.currentTimeMillis()
        val existing = profiles.find { it.name.equals(folder, ignoreCase = true) }
        // The keywords are copied into a new map, so the loaded profile's keywords are not changed
        // in place.
        val merged = HashMap(existing?.keywords ?: emptyMap())
        // Each suggested keyword adds one to its count, so {invoice=2} with suggestions invoice
        // and tax gives {invoice=3, tax=1}.
        FolderSuggester.suggestKeywords(14, ocrText).forEach { kw ->
            merged[kw] = (merged[kw] ?: 0) + 1
        }
        // Only the first 60 entries in SortComparator2 order are kept.
        val topKeywords = merged.entries.sortedWith(SortComparator2(19)).take(60)
            .associate { it.key to it.value }
        val updatedProfile = ScanFolderProfile(
            name = existing?.name ?: folder,
            keywords = topKeywords,
            useCount = (existing?.useCount ?: 0) + 1,
            lastUsedMs = nowMs,
            isCustom = existing?.isCustom ?: (folder !in FolderSuggester.folderNames)
        )
        // The updated profile goes first; other profiles with the same name are dropped
        val updatedProfiles = listOf(updatedProfile) + profiles.filterNot { it.name.equals(folder, ignoreCase = true) }
        viewModel.preferences.saveScanFolderProfiles(ArrayList(updatedProfiles))
    }
}
