/*
 * Fills a lazy list with the storage report. Every category starts with the same header and
 * summary items and ends with the same footer, and the items in between depend on which
 * FileCategory selectedTab holds. Because the class is itself a (LazyListScope) -> Unit, an
 * instance can be passed wherever a lazy list builder is expected. When invoked, it reads overview
 * and uiState and forwards the callbacks and shared MutableState holders to the row composables
 * unchanged.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.storage.PdfEntry
import app.storage2.AppUiState
import com.solvinia.optimizer.data.model.InstalledAppInfo
import com.solvinia.optimizer.data.model.StorageOverview

/** Builds the storage report list: header, summary, the selected category's entries and a footer. */
class StorageReportContent(
    private val overview: StorageOverview,
    private val uiState: AppUiState,
    private val onJunkFiles: () -> Unit,
    private val onLargeFiles: () -> Unit,
    private val selectedTab: MutableState<FileCategory>,
    private val expandedSet: MutableState<Set<String>>,
    private val onSelectFile: (List<String>, String) -> Unit,
    private val filterState: MutableState<Int>,
    private val onDuplicates: () -> Unit,
    private val sortState: MutableState<Int>,
    private val onEmptyFolders: (String) -> Unit,
    private val onApkFiles: () -> Unit,
    private val onInstalled: (InstalledAppInfo) -> Unit,
    private val onUninstall: (InstalledAppInfo) -> Unit,
    private val onMessaging: () -> Unit,
    private val onEmptyFiles: (PdfEntry) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Each branch adds a header item and then one keyed item per entry, so rows keep their
     * identity when a list changes. Keys must be unique across the list, or the lazy list throws
     * on a duplicate.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.item { StorageReportHeader(uiState, onJunkFiles) }
        // The summary receives the same selectedTab holder that decides the middle section below.
        listScope.item { StorageOverviewSummary(overview, uiState, onLargeFiles, selectedTab, expandedSet) }
        // Exactly one branch adds the middle section, chosen by the tab value read at build time.
        when (selectedTab.value) {
            FileCategory.JUNK -> {
                listScope.item { JunkHeader(overview, onSelectFile, expandedSet) }
                // Junk rows are keyed by file path, so two entries with the same path would be
                // rejected as duplicate keys.
                listScope.items(overview.junkFiles, key = { it.path }) { file -> JunkItem(file, onSelectFile, expandedSet, filterState) }
            }
            FileCategory.LARGE -> {
                listScope.item { LargeHeader(overview, expandedSet) }
                // Large files reuse the JunkItem row and share the same selection, expansion and
                // filter states as the junk tab.
                listScope.items(overview.largeFiles, key = { it.path }) { file -> JunkItem(file, onSelectFile, expandedSet, filterState) }
            }
            FileCategory.DUPLICATES -> {
                listScope.item { DuplicateHeader(uiState, onDuplicates, overview, onSelectFile) }
                // Each group is keyed by its hash, so every content hash appears as one row.
                listScope.items(overview.duplicateGroups, key = { it.hash }) { group -> DuplicateItem(group, filterState, onSelectFile) }
            }
            FileCategory.MESSAGING -> {
                listScope.item { MessagingHeader() }
                // Buckets are keyed by name. sortState is handed only to these rows.
                listScope.items(overview.messagingReport.buckets, key = { it.name }) { bucket -> MessagingItem(bucket, sortState, onSelectFile, expandedSet, filterState) }
            }
            FileCategory.EMPTY_FOLDERS -> {
                // This report is read from uiState rather than overview.
                val report = uiState.emptyCleanupReport
                listScope.item { EmptyFoldersHeader(report, onEmptyFolders, onLargeFiles, uiState) }
                // The note replaces the lists only when both parts are empty. For example, zero
                // empty folders and 3 zero-byte files still adds the zero-byte header and its 3
                // rows.
                if (report.emptyFolders.isEmpty() && report.zeroByteFiles.isEmpty()) {
                    listScope.item { EmptyCleanupNote(uiState) }
                } else {
                    // Each folder path string serves as its own key.
                    listScope.items(report.emptyFolders, key = { it }) { folderPath -> EmptyFolderItem(folderPath, onEmptyFolders) }
                    // The zero-byte header is added only when rows will follow it.
                    if (report.zeroByteFiles.isNotEmpty()) {
                        listScope.item { ZeroByteHeader() }
                        listScope.items(report.zeroByteFiles, key = { it.path }) { file -> ScannedFileItem(file, onSelectFile, expandedSet) }
                    }
                }
            }
            FileCategory.APKS -> {
                // The notice is left out while a scan is running.
                if (!uiState.isScanning) listScope.item { ApkNotice(onApkFiles) }
                // The APK header and rows are skipped when no APK files were found, but the
                // installed-apps section below is added in either case.
                if (overview.apkFiles.isNotEmpty()) {
                    listScope.item { ApkHeader(onSelectFile, overview) }
                    listScope.items(overview.apkFiles, key = { it.path }) { file -> ScannedFileItem(file, onSelectFile, expandedSet) }
                }
                listScope.item { InstalledHeader() }
                // Installed apps are keyed by package name.
                listScope.items(overview.installedApps, key = { it.packageName }) { app -> InstalledItem(app, onInstalled, onUninstall) }
            }
            FileCategory.TRASH -> {
                listScope.item { TrashNotice(onJunkFiles, uiState, onMessaging) }
                // Lists the entries of uiState.pdfLibrary. When that library is empty, a single
                // note takes the place of the rows.
                if (uiState.pdfLibrary.isEmpty()) listScope.item { EmptyTrashNote() } else listScope.items(uiState.pdfLibrary, key = { it.path }) { entry -> PdfItem(entry, onEmptyFiles) }
            }
        }
        // Added after every branch, so the footer is always the last item.
        listScope.item { FooterNote() }
    }
}
