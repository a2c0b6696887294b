/*
 * Draws a tabbed cleanup screen in Compose. Category chips choose which file list from the UI
 * state is shown. Tapping a row toggles its id in a selection set, and a bottom bar then acts on
 * the selected files. File operations are all handed to the callbacks passed in. The screen itself
 * keeps only the current tab, the file whose action sheet is open and the selected ids. Selected
 * files are recomputed from the ids against the current list whenever either one changes. Two
 * composition locals let an enclosing screen choose the first tab and add content above each tab's
 * list.
 */
@file:JvmName("TrashScreenKt")

package app.explorer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.scan.ui2.CacheListContent
import app.scan.ui2.FileCategory
import app.scan.ui2.StorageOverviewCard
import app.scan.ui.SectionHeader
import app.scan.ui.StatusBadge
import app.util.ColorPalette
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solvinia.optimizer.data.model.formatBytes
import app.scan.ui.FileActionSheet as FileActionsDialog
import app.scan.ui.SelectionAction
import app.scan.ui.SelectionActionBar
import app.icons.deleteIcon
import app.icons.shareIcon
import app.storage2.SolviNiaUiState as UiState
import app.theme.accent
import app.theme.bg
import app.theme.danger

import com.solvinia.optimizer.data.model.InstalledAppInfo as InstalledApp
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.TrashEntry as TrashRecord

/** The hub's first tab, and what the root adds at the top of a tab's page (ScreenBody gives both). */
val LocalHubStartTab = staticCompositionLocalOf { FileCategory.JUNK }
/**
 * The default is a no-op page, so without a provider nothing extra is drawn above the file rows.
 */
val LocalHubPage = staticCompositionLocalOf<@Composable (FileCategory) -> Unit> { {} }

@Composable
fun TrashScreen(
    state: UiState,
    onMoveToTrash: (List<ScannedFile>, String) -> Unit,
    onRestoreTrash: (TrashRecord) -> Unit,
    onEmptyTrash: () -> Unit,
    onOpenTrashScreen: () -> Unit,
    onRunDeepDuplicates: () -> Unit,
    onScanEmptyFolders: () -> Unit,
    onDeleteEmptyFolders: (List<ScannedFile>) -> Unit,
    onOpenAppSettings: (InstalledApp) -> Unit,
    onUninstallApp: (InstalledApp) -> Unit,
    onOpenUsageAccessSettings: () -> Unit,
    onShareFiles: (List<ScannedFile>, String?) -> Unit,
    onInspectProperties: (ScannedFile) -> Unit,
    onOpenExternal: (ScannedFile, String?) -> Unit
) {
    val startTab = LocalHubStartTab.current
    // remember keeps the first value. A later change of LocalHubStartTab therefore does not switch
    // a tab that is already showing.
    var tab by remember { mutableStateOf(startTab) }
    // Holds the file whose action sheet is open together with the tab name used as its trash
    // label. Null means no sheet is open.
    var pendingAction by remember { mutableStateOf<Pair<ScannedFile, String>?>(null) }
    val searchQuery by remember { mutableStateOf<String?>(null) }
    // The MutableState object is kept so it can be passed to toggleSelection. selectedIds reads
    // and writes the same set through delegation.
    val selection = remember { mutableStateOf(emptySet<String>()) }
    var selectedIds by selection

    // The list is recomputed only when one of the keys changes. Any category without a branch here
    // shows an empty list.
    val items = remember(
        tab,
        state.overview,
        searchQuery,
        state.emptyCleanupReport
    ) {
        when (tab) {
            FileCategory.JUNK -> state.overview.junkFiles
            FileCategory.LARGE -> state.overview.largeFiles
            // Files from all messaging buckets are flattened into one list in bucket order.
            FileCategory.MESSAGING -> state.overview.messagingReport.buckets.flatMap { it.files }
            FileCategory.EMPTY_FOLDERS -> state.emptyCleanupReport.zeroByteFiles
            FileCategory.APKS -> state.overview.apkFiles
            else -> emptyList()
        }
    }

    // Filtering by ids means ids whose files are no longer in the list simply drop out of the
    // result.
    val selectedFiles = remember(items, selectedIds) {
        if (selectedIds.isEmpty()) {
            emptyList()
        } else {
            items.filter { it.id in selectedIds }
        }
    }

    // Dismissing clears pendingAction. The open, share and properties callbacks act on that single
    // file. Trashing passes the tab name captured when the name was tapped as the label.
    pendingAction?.let { (file, label) ->
        FileActionsDialog(
            file,
            { pendingAction = null },
            { onOpenExternal(file, null) },
            { onShareFiles(listOf(file), null) },
            { onInspectProperties(file) },
            { onMoveToTrash(listOf(file), label) }
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bg)
    ) {
        // Bottom padding grows from 18.dp to 114.dp while any file is selected. This lets the last
        // rows scroll clear of the action bar that overlays the bottom of the Box.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                16.dp,
                16.dp,
                16.dp,
                if (selectedFiles.isNotEmpty()) 114.dp else 18.dp
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    listOf(
                        FileCategory.JUNK to "Junk",
                        FileCategory.LARGE to "Large",
                        FileCategory.MESSAGING to "Messaging",
                        FileCategory.EMPTY_FOLDERS to "Empty",
                        FileCategory.APKS to "APKs",
                    ).forEach { (value, label) ->
                        val active = tab == value
                        Text(
                            text = label,
                            modifier = Modifier
                                .clip(RoundedCornerShape(999.dp))
                                .background(if (active) accent else bg)
                                .clickable {
                                    tab = value
                                    // Without this reset, ids from the previous tab would stay in
                                    // the set and reappear as selected on returning to that tab.
                                    selectedIds = emptySet()
                                }
                                .padding(horizontal = 12.dp, vertical = 8.dp)
                        )
                    }
                    // This chip does not change the tab. It only asks the caller to open the trash
                    // screen.
                    Text(
                        text = "Trash",
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .clickable { onOpenTrashScreen() }
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                    )
                }
            }

            item {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The duplicate-scan chip appears only on the Junk, Large and Messaging tabs.
                    val hasDup =
                        tab == FileCategory.JUNK || tab == FileCategory.LARGE || tab == FileCategory.MESSAGING
                    if (hasDup) {
                        Text(
                            "Dup.",
                            modifier = Modifier
                                .clip(RoundedCornerShape(999.dp))
                                .clickable(onClick = onRunDeepDuplicates)
                                .padding(horizontal = 10.dp, vertical = 6.dp)
                        )
                    }
                    val hasEmpty = tab == FileCategory.EMPTY_FOLDERS
                    if (hasEmpty) {
                        Text(
                            "Scan",
                            modifier = Modifier
                                .clip(RoundedCornerShape(999.dp))
                                .clickable(onClick = onScanEmptyFolders)
                                .padding(horizontal = 10.dp, vertical = 6.dp)
                        )
                        // Passes every zero-byte file in the empty-cleanup report, not just the
                        // selected ones, to onDeleteEmptyFolders.
                        Text(
                            "Trash",
                            color = danger,
                            modifier = Modifier
                                .clip(RoundedCornerShape(999.dp))
                                .clickable { onDeleteEmptyFolders(state.emptyCleanupReport.zeroByteFiles) }
                                .padding(horizontal = 10.dp, vertical = 6.dp)
                        )
                    }
                }
            }

            // The page supplied through LocalHubPage sits between the chip rows and the file rows.
            // It is called with the current tab.
            item { LocalHubPage.current(tab) }

            // D1: the duplicates card once a deep scan found groups; "Dejar 1 copia" trashes all but each group's first file.
            if (state.overview.duplicateGroups.isNotEmpty()) item {
                // The card hands its trash arguments untyped, so they are cast to a file list and
                // a label before reaching onMoveToTrash. Its other callback is a no-op.
                @Suppress("UNCHECKED_CAST")
                StorageOverviewCard(state, {}, state.overview, { files, label -> onMoveToTrash(files as List<ScannedFile>, label as String) }, 1)()
            }

            // Rows are keyed by file id, so item state and scroll position follow each file when
            // the list changes order.
            items(items, key = { it.id }) { file ->
                val isSel = file.id in selectedIds
                // A tap on the row toggles selection. The checkbox has no handler of its own, so
                // it only shows isSel. A tap on the name is taken by the inner clickable and opens
                // the action sheet instead.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .clickable { toggleSelection(selection, file.id) }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Checkbox(
                        checked = isSel,
                        onCheckedChange = null
                    )
                    Text(
                        text = file.name,
                        modifier = Modifier
                            .weight(1f)
                            .clickable { pendingAction = file to tab.name }
                    )
                }
            }

            // C8: under the APKs, the installed apps by real size (as StorageReportContent's APKS section).
            if (tab == FileCategory.APKS) {
                // Without usage-access permission, a prompt item wired to
                // onOpenUsageAccessSettings appears before the app list.
                if (!state.hasUsageStatsPermission) item { CacheListContent(1, onOpenUsageAccessSettings).render(this) }
                item { SectionHeader("Apps ordenadas por peso real", "Toca una app para borrar su caché o desinstalarla") }
                // Apps keep the order of state.overview.installedApps, since no sorting happens
                // here.
                items(state.overview.installedApps, key = { it.packageName }) { app ->
                    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                        Text(app.appName, fontWeight = FontWeight.Bold)
                        Text("Total: " + formatBytes(app.totalBytes) + " \u00b7 Cach\u00e9: " + formatBytes(app.cacheSizeBytes), fontSize = 11.sp)
                        // The badge appears only for apps unused for 30 days or more. For example,
                        // a value of 45 shows "45d sin uso".
                        if (app.daysUnused >= 30) StatusBadge("${app.daysUnused}d sin uso", ColorPalette.warning)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            TextButton({ onOpenAppSettings(app) }) { Text("Borrar caché / Ajustes", fontSize = 11.sp) }
                            TextButton({ onUninstallApp(app) }) { Text("Desinstalar", color = danger, fontSize = 11.sp) }
                        }
                    }
                }
            }
        }

        // The bar shows the count and the summed sizeBytes of the selected files. Deleting clears
        // the selection after handing the files to onMoveToTrash, while sharing leaves it in
        // place.
        if (selectedFiles.isNotEmpty()) {
            SelectionActionBar(
                selectedFiles.size,
                selectedFiles.sumOf { it.sizeBytes },
                listOf(
                    SelectionAction("Eliminar seleccionados", deleteIcon(), danger) {
                        onMoveToTrash(selectedFiles, tab.name)
                        selectedIds = emptySet()
                    },
                    SelectionAction("Compartir", shareIcon(), accent) {
                        onShareFiles(selectedFiles, null)
                    }
                ),
                { selectedIds = emptySet() },
                Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

/** Adds [id] to the selection, or removes it when it is already selected. */
fun toggleSelection(selection: MutableState<Set<String>>, id: String) {
    // A new set is assigned instead of changing the old one in place, so the state sees a new
    // value and recomposes its readers.
    selection.value = if (selection.value.contains(id)) selection.value - id else selection.value + id
}
