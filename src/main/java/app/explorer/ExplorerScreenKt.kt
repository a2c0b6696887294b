/*
 * Builds the file explorer screen in Compose from the SolviNiaUiState it is given, and turns user
 * actions into calls on the callbacks it receives, without changing that state itself.
 * Screen-local UI state lives in remembered holders. Scanned files and local photos are merged,
 * then grouped, filtered and sorted, and the results go to explorerListContent along with the
 * holders. Each dialog or sheet appears whenever its holder is set, for example pendingTransfer,
 * pendingCompress, actionTarget, renameTarget, pendingRemove or showNewFolderDialog. Two selection
 * bars sit over the bottom of the list, and clearSelections resets both selection systems after
 * each completed action.
 */
@file:JvmName("ExplorerScreenKt")

package app.explorer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icons.CopyIcon
import app.icons.LockIcon
import app.icons.MoveIcon
import app.icons.ShareIcon
import app.icons.TrashIcon
import app.icons.ZipIcon
import app.scan.ui.FileActionSheet
import app.scan.ui.FolderPickerDialog
import app.scan.ui.ListScrollbar
import app.scan.ui.SelectionAction
import app.scan.ui.SelectionActionBar
import app.scan.ui.ZipNameDialog
import app.scan.ui2.DocumentFilter
import app.scan.ui2.ExplorerTab
import app.scan.ui2.StorageLocation
import app.scan.ui2.TransferMode
import app.scan.ui2.explorerListContent
import app.storage2.SolviNiaUiState
import app.theme.ColorArchiveAction
import app.theme.ColorBackground
import app.theme.ColorDanger
import app.theme.ColorMoveAction
import app.theme.ColorNeutralAction
import com.solvinia.optimizer.data.model.DateFilterMatcher
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ExplorerSortMode
import com.solvinia.optimizer.data.model.FileTypeGroup
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SmartFolderDestination
import java.io.File

/** Opens the photo gallery from the explorer's top bar; given by the root. */
val LocalOpenGallery = staticCompositionLocalOf<() -> Unit> { {} }

/**
 * Every parameter except state is a callback, and the screen acts only by calling them.
 * onOpenContainingFolder may be null, in which case the sheet's open-folder action does nothing.
 */
@Composable
fun ExplorerScreen(
    state: SolviNiaUiState,
    onOpenGlobalSearch: () -> Unit,
    onConsumePendingNav: () -> Unit,
    onSelectVolume: (String) -> Unit,
    onOpenExplorerPath: (String) -> Unit,
    onNavigateExplorerUp: () -> Unit,
    onCreateExplorerFolder: (String) -> Unit,
    onRenameExplorerItem: (ExplorerItem, String) -> Unit,
    onMovePathsBatch: (List<String>, String) -> Unit,
    onCopyPathsBatch: (List<String>, String) -> Unit,
    onTrashExplorerItemsBatch: (List<ExplorerItem>) -> Unit,
    onTrashScannedFilesBatch: (List<String>, Long) -> Unit,
    onCompressPathsToZip: (List<String>, String, String?) -> Unit,
    onExtractZipFile: (String) -> Unit,
    onSharePaths: (List<String>, String?) -> Unit,
    onToggleFavorite: (String) -> Unit,
    onInspectProperties: (String) -> Unit,
    onLockFilesInVault: (List<String>) -> Unit,
    onListSubfolders: (String, (List<ExplorerItem>) -> Unit) -> Unit,
    onCreateFolderAtPath: (String, String, (String?) -> Unit) -> Unit,
    onSetExplorerSort: (ExplorerSortMode) -> Unit,
    onToggleExplorerGrid: () -> Unit,
    onToggleExplorerHidden: () -> Unit,
    onOpenAnyFile: (String, String) -> Unit,
    onAskGeminiFile: (String, String, String) -> Unit,
    onReclassify: () -> Unit,
    onOverrideDestination: (ImageClassificationSuggestion, SmartFolderDestination) -> Unit,
    onApplySuggestions: (List<ImageClassificationSuggestion>) -> Unit,
    onOptimizeFolder: (String) -> Unit,
    onOpenPhotoAi: () -> Unit,
    onOpenCompressor: () -> Unit,
    onOpenTrash: () -> Unit,
    onAddCustomRule: (String, String, String, String) -> Unit,
    onToggleCustomRule: (String, Boolean) -> Unit,
    onDeleteCustomRule: (String) -> Unit,
    onOpenContainingFolder: ((String) -> Unit)?
) {
    // With no provider above this point, the default from staticCompositionLocalOf is an empty
    // lambda, so the gallery entry does nothing.
    val onOpenGallery = LocalOpenGallery.current
    val listState = rememberLazyListState()
    // Plain remember keeps these holders across recompositions but not once the screen leaves
    // composition. Leaving resets the tab, filters, queries and selections to the initial values
    // below.
    val explorerTab = remember { mutableStateOf(ExplorerTab.TYPES_RECENT) }
    // Null means no type group is open. The type tab then shows its overview and recent files
    // instead of one group's list.
    val explorerGroup = remember { mutableStateOf<FileTypeGroup?>(null) }
    val documentFilter = remember { mutableStateOf(DocumentFilter.ALL) }
    val explorerStorage = remember { mutableStateOf(StorageLocation.ALL_DOWNLOADS) }
    val recentExpanded = remember { mutableStateOf(false) }
    val globalQuery = remember { mutableStateOf("") }
    val globalFilter = remember { mutableStateOf(DateFilterSpec()) }
    val globalSort = remember { mutableStateOf(ExplorerSortMode.RECENT) }
    val sortMenuExpanded = remember { mutableStateOf(false) }
    // A non-null value shows FileActionSheet for that file. Every sheet action reads it from
    // targetFile.
    val actionTarget = remember { mutableStateOf<ScannedFile?>(null) }
    // Files in a type group and items in the folder browser have separate modes and path sets.
    // Only the one matching the current tab can show its bar.
    val fileSelectionMode = remember { mutableStateOf(false) }
    val selectedFilePaths = remember { mutableStateOf<Set<String>>(emptySet()) }
    val itemSelectionMode = remember { mutableStateOf(false) }
    val selectedItemPaths = remember { mutableStateOf<Set<String>>(emptySet()) }
    // Null keeps every suggestion visible. Otherwise only suggestions whose suggestedFolder equals
    // this destination are shown.
    val destinationFilter = remember { mutableStateOf<SmartFolderDestination?>(null) }
    val optimizeTarget = remember { mutableStateOf<String?>(null) }

    // Applies a navigation request handed over through the UI state.
    LaunchedEffect(state.pendingFoldersTypeGroup, state.pendingFoldersOpenExplorer) {
        // An explorer-open request with no type group switches to the folder browser and drops any
        // selection. The return below then ends the effect, so a request never does both branches.
        if (state.pendingFoldersTypeGroup == null && state.pendingFoldersOpenExplorer) {
            explorerTab.value = ExplorerTab.EXPLORER
            clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
            onConsumePendingNav()
        }
        // A pending group opens that group on the type tab and resets the document sub-filter and
        // search. Date filter and sort are left as they were.
        val group = state.pendingFoldersTypeGroup ?: return@LaunchedEffect
        explorerTab.value = ExplorerTab.TYPES_RECENT
        explorerGroup.value = group
        documentFilter.value = DocumentFilter.ALL
        globalQuery.value = ""
        clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
        onConsumePendingNav()
    }

    // && binds tighter than ||, so back is handled when either selection mode is on, or when a
    // group is open on the type tab. Otherwise the system back action runs.
    val backEnabled = fileSelectionMode.value || itemSelectionMode.value ||
        explorerTab.value == ExplorerTab.TYPES_RECENT && explorerGroup.value != null
    BackHandler(
        enabled = backEnabled,
        onBack = {
            if (fileSelectionMode.value || itemSelectionMode.value) {
                // Selection is cleared first. With a group open and files selected, the first back
                // press leaves selection mode and the second closes the group.
                clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
            } else {
                // Closing a group also resets the sub-filter and search text so the next group
                // opens unfiltered.
                explorerGroup.value = null
                documentFilter.value = DocumentFilter.ALL
                globalQuery.value = ""
            }
        }
    )

    // Search text for the folder browser. It decides which items the item bar's select-all covers.
    val explorerQuery = remember { mutableStateOf("") }
    val showNewFolderDialog = remember { mutableStateOf(false) }
    val renameTarget = remember { mutableStateOf<ExplorerItem?>(null) }
    // A non-null list shows the trash confirmation. Those items are the ones passed on confirm,
    // even if the selection changes meanwhile.
    val pendingRemove = remember { mutableStateOf<List<ExplorerItem>?>(null) }

    // Staging only: nothing is trashed here. The trash call happens only from the dialog's confirm
    // button.
    val requestTrashItems: (List<ExplorerItem>) -> Unit = remember(onTrashExplorerItemsBatch) {
        { items -> pendingRemove.value = items }
    }

    val removeItems = pendingRemove.value
    if (removeItems != null) {
        // Dismissing or cancelling clears pendingRemove without calling onTrashExplorerItemsBatch.
        AlertDialog(
            onDismissRequest = { pendingRemove.value = null },
            confirmButton = {
                TextButton(onClick = {
                    onTrashExplorerItemsBatch(removeItems)
                    pendingRemove.value = null
                }) { Text("Eliminar") }
            },
            dismissButton = {
                TextButton(onClick = { pendingRemove.value = null }) { Text("Cancelar") }
            },
            title = { Text("¿Mover a la papelera?") },
            text = { Text("${removeItems.size} elemento(s) se moverán a la papelera.") }
        )
    }

    // Holds the transfer kind and the source paths until a destination is picked or the picker is
    // dismissed.
    val pendingTransfer = remember { mutableStateOf<Pair<TransferMode, List<String>>?>(null) }
    // Holds the paths to archive and the suggested archive name shown in ZipNameDialog.
    val pendingCompress = remember { mutableStateOf<Pair<List<String>, String>?>(null) }
    val newRuleName = remember { mutableStateOf("") }
    val newRuleSource = remember { mutableStateOf("WhatsApp") }
    val newRuleKeyword = remember { mutableStateOf("") }
    val newRuleFolder = remember { mutableStateOf("") }
    val sourceOptions = listOf("Cualquiera", "WhatsApp", "Cámara", "Capturas", "Descargas")

    val suggestions = state.imageSuggestions
    // Suggestions not yet applied, recomputed only when the suggestions list changes.
    val pendingSuggestions = remember(suggestions) { suggestions.filter { !it.applied } }
    // Unlike pendingSuggestions, this keeps applied suggestions too and filters only by
    // destination.
    val visibleSuggestions = remember(suggestions, destinationFilter.value) {
        suggestions.filter { destinationFilter.value == null || it.suggestedFolder == destinationFilter.value }
    }
    // Kept at 1 or more, so it is never zero. An empty summary list or all-zero folders both give
    // 1, and folders of 5 and 12 bytes give 12.
    val largestFolderBytes = remember(state.folderSummaries) {
        (state.folderSummaries.maxOfOrNull { it.totalBytes } ?: 1L).coerceAtLeast(1L)
    }

    val allScannedFiles = state.overview.allScannedFiles
    val localPhotos = state.overview.localPhotos
    // Recomputed only when either source list changes. When there are no local photos, the scanned
    // list is used as is with no copy.
    val mergedFiles = remember(allScannedFiles, localPhotos) {
        if (state.overview.localPhotos.isEmpty()) {
            state.overview.allScannedFiles
        } else {
            // Scanned files take precedence over local photos with the same path.
            val byPath = LinkedHashMap<String, ScannedFile>(
                state.overview.localPhotos.size + state.overview.allScannedFiles.size
            )
            // Scanned files go in first, so the insertion order of the LinkedHashMap puts them
            // ahead of photos.
            for (file in state.overview.allScannedFiles) {
                byPath[file.path] = file
            }
            // A photo is added only if its path is new. Scanned [a, b] and photos [b, c] give [a,
            // b (scanned), c].
            for (file in state.overview.localPhotos) {
                if (!byPath.containsKey(file.path)) {
                    byPath[file.path] = file
                }
            }
            byPath.values.toList()
        }
    }
    // Per-group counts come from the merged list, so they include local photos.
    val typeStats = remember(mergedFiles) { countByGroup(mergedFiles) }
    // Shows 10 files, or 60 when the recent list is expanded. It is recomputed when storage
    // location, favorites or expansion change.
    val recentFiles = remember(mergedFiles, explorerStorage.value, state.favoritePaths, recentExpanded.value) {
        selectRecentFiles(
            mergedFiles,
            explorerStorage.value,
            state.favoritePaths,
            if (recentExpanded.value) 60 else 10
        )
    }
    // No open group gives an empty list, so groupBytes is 0 and groupTimestamps is empty.
    val groupFiles = remember(mergedFiles, explorerGroup.value) {
        explorerGroup.value?.let { filterByGroup(mergedFiles, it) } ?: emptyList()
    }
    // Size and timestamps come from the unfiltered group, so they stay the same while a search or
    // filter narrows the list.
    val groupBytes = remember(groupFiles) { groupFiles.sumOf { it.sizeBytes } }
    val groupTimestamps = remember(groupFiles) { groupFiles.map { it.lastModifiedMs } }
    // Filters run in a fixed order: document sub-filter, date filter, name search, then sort. Any
    // change to group, filter, query or sort reruns the whole chain.
    val filteredGroupFiles = remember(
        groupFiles,
        explorerGroup.value,
        documentFilter.value,
        globalQuery.value,
        globalFilter.value,
        globalSort.value
    ) {
        // Surrounding spaces are dropped, so "  rep " matches "Report.pdf", and a query of only
        // spaces leaves the list unfiltered.
        val query = globalQuery.value.trim()
        // The sub-filter only applies inside the documents group. A sub-filter left set from
        // earlier has no effect in any other group.
        var filtered = if (explorerGroup.value == FileTypeGroup.DOCUMENTS && documentFilter.value != DocumentFilter.ALL) {
            groupFiles.filter { matchesSubFilter(it, documentFilter.value) }
        } else {
            groupFiles
        }
        if (globalFilter.value.isActive) {
            filtered = filtered.filter { DateFilterMatcher.matches(it.lastModifiedMs, globalFilter.value) }
        }
        if (query.isNotEmpty()) {
            filtered = filtered.filter { it.name.contains(query, ignoreCase = true) }
        }
        when (globalSort.value) {
            ExplorerSortMode.RECENT -> filtered.sortedByDescending { it.lastModifiedMs }
            // Names are compared in lower case, so "apple.txt" sorts before "Banana.txt".
            ExplorerSortMode.NAME -> filtered.sortedBy { it.name.lowercase() }
            ExplorerSortMode.SIZE_DESC -> filtered.sortedByDescending { it.sizeBytes }
        }
    }
    // Only selected files still visible after filtering count. A selected file hidden by a new
    // search drops out of the count, the size and every action.
    val selectedFiles = remember(filteredGroupFiles, selectedFilePaths.value) {
        if (selectedFilePaths.value.isEmpty()) {
            emptyList()
        } else {
            filteredGroupFiles.filter { it.path in selectedFilePaths.value }
        }
    }
    val explorerItems = state.explorerItems
    // Items come from the full folder listing, not the searched one. Selected items hidden by
    // explorerQuery still count and still receive the actions.
    val selectedItems = remember(explorerItems, selectedItemPaths.value) {
        if (selectedItemPaths.value.isEmpty()) {
            emptyList()
        } else {
            explorerItems.filter { it.path in selectedItemPaths.value }
        }
    }

    val targetFile = actionTarget.value
    if (targetFile != null) {
        // Each action uses the file captured when the sheet was built. Trash passes one path
        // together with that file's size.
        FileActionSheet(
            file = targetFile,
            onDismiss = { actionTarget.value = null },
            onOpen = { onOpenAnyFile(targetFile.path, targetFile.mimeType) },
            onShare = { onSharePaths(listOf(targetFile.path), targetFile.mimeType) },
            onProperties = { onInspectProperties(targetFile.path) },
            onTrash = { onTrashScannedFilesBatch(listOf(targetFile.path), targetFile.sizeBytes) },
            onOpenFolder = { onOpenContainingFolder?.invoke(targetFile.path) }
        )
    }

    if (showNewFolderDialog.value) {
        // Shows the current path relative to the root. Root "/storage/emulated/0" with current
        // "/storage/emulated/0/Download/Docs" gives "Download/Docs", and the root itself gives
        // "Almacenamiento interno".
        val parentLabel = state.explorerCurrentPath.removePrefix(state.explorerRootPath).trimStart('/')
            .ifBlank { "Almacenamiento interno" }
        showConfirmDialog(
            parentLabel,
            onDismiss = { showNewFolderDialog.value = false },
            onConfirm = { name ->
                onCreateExplorerFolder(name)
                showNewFolderDialog.value = false
            }
        )
    }

    // A non-null target shows RenameDialog. Confirming passes the item and new name on, then
    // closes the dialog.
    val itemToRename = renameTarget.value
    if (itemToRename != null) {
        RenameDialog(
            itemToRename,
            onDismiss = { renameTarget.value = null },
            onConfirm = { newName ->
                onRenameExplorerItem(itemToRename, newName)
                renameTarget.value = null
            }
        )
    }

    val transfer = pendingTransfer.value
    if (transfer != null) {
        val (mode, paths) = transfer
        // Anything other than MOVE is labelled and handled as a copy.
        val verb = if (mode == TransferMode.MOVE) "Mover" else "Copiar"
        // One path shows its file name, such as "Mover 'foto.jpg' a...". Three paths show "Mover 3
        // elemento(s) a...".
        val title = if (paths.size == 1) {
            "$verb '${File(paths.first()).name}' a..."
        } else {
            "$verb ${paths.size} elemento(s) a..."
        }
        // The picker starts in the folder currently browsed and lists subfolders and creates
        // folders through the given callbacks. Dismissing keeps the selection, so the user can
        // choose Move or Copy again.
        FolderPickerDialog(
            title = title,
            startPath = state.explorerCurrentPath,
            rootPath = state.explorerRootPath,
            volumes = state.storageVolumes,
            onListSubfolders = onListSubfolders,
            onCreateFolder = onCreateFolderAtPath,
            onDismiss = { pendingTransfer.value = null },
            onPick = { destination ->
                if (mode == TransferMode.MOVE) {
                    // After the move or copy callback, the picker closes and both selections
                    // clear, so no bar remains over items that have moved.
                    onMovePathsBatch(paths, destination)
                } else {
                    onCopyPathsBatch(paths, destination)
                }
                pendingTransfer.value = null
                clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
            }
        )
    }

    // The archive name is confirmed first. The call then gets the paths, the chosen name and a
    // target directory.
    val compress = pendingCompress.value
    if (compress != null) {
        // The destination is the current browsed folder on the folder tab, and null from any other
        // tab.
        val (paths, defaultName) = compress
        ZipNameDialog(
            count = paths.size,
            defaultName = defaultName,
            onDismiss = { pendingCompress.value = null },
            onConfirm = { name ->
                onCompressPathsToZip(
                    paths,
                    name,
                    if (explorerTab.value == ExplorerTab.EXPLORER) state.explorerCurrentPath else null
                )
                pendingCompress.value = null
                clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
            }
        )
    }

    // A bar shows only with selection mode on, at least one visible selected entry and the
    // matching tab. Selection mode with every selected file filtered out hides the bar.
    val showFileBar = explorerTab.value == ExplorerTab.TYPES_RECENT && fileSelectionMode.value &&
        selectedFiles.isNotEmpty()
    val showItemBar = explorerTab.value == ExplorerTab.EXPLORER && itemSelectionMode.value &&
        selectedItems.isNotEmpty()
    val barVisible = showFileBar || showItemBar
    // The type and folder tabs use zero spacing between rows, and every other tab uses 12 dp.
    val compactSpacing = explorerTab.value == ExplorerTab.TYPES_RECENT || explorerTab.value == ExplorerTab.EXPLORER

    Box(modifier = Modifier.fillMaxSize().background(ColorBackground)) {
        // Extra bottom padding, 114 dp instead of 18 dp, while a bar is visible lets the last rows
        // scroll above the bar.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = if (barVisible) 114.dp else 18.dp
            ),
            verticalArrangement = Arrangement.spacedBy((if (compactSpacing) 0 else 12).dp)
        ) {
            // The list content gets the state holders themselves rather than their values. Any
            // change it makes to them shows up in this screen's dialogs, bars and derived lists.
            explorerListContent(
                state = state,
                groupTimestamps = groupTimestamps,
                typeStats = typeStats,
                recentFiles = recentFiles,
                filteredGroupFiles = filteredGroupFiles,
                groupFiles = groupFiles,
                groupBytes = groupBytes,
                onOpenAnyFile = onOpenAnyFile,
                onToggleFavorite = onToggleFavorite,
                onInspectProperties = onInspectProperties,
                onToggleExplorerGrid = onToggleExplorerGrid,
                onToggleExplorerHidden = onToggleExplorerHidden,
                visibleSuggestions = visibleSuggestions,
                explorerTab = explorerTab,
                explorerGroup = explorerGroup,
                onOpenGlobalSearch = onOpenGlobalSearch,
                onOpenTrash = onOpenTrash,
                compactSpacing = compactSpacing,
                fileSelectionMode = fileSelectionMode,
                selectedFilePaths = selectedFilePaths,
                itemSelectionMode = itemSelectionMode,
                selectedItemPaths = selectedItemPaths,
                onOpenPhotoAi = onOpenPhotoAi,
                onOpenCompressor = onOpenCompressor,
                documentFilter = documentFilter,
                explorerStorage = explorerStorage,
                recentExpanded = recentExpanded,
                globalQuery = globalQuery,
                globalFilter = globalFilter,
                globalSort = globalSort,
                sortMenuExpanded = sortMenuExpanded,
                onSharePaths = onSharePaths,
                onAskGeminiFile = onAskGeminiFile,
                onLockFilesInVault = onLockFilesInVault,
                pendingCompress = pendingCompress,
                onExtractZipFile = onExtractZipFile,
                actionTarget = actionTarget,
                pendingTransfer = pendingTransfer,
                onTrashScannedFilesBatch = onTrashScannedFilesBatch,
                explorerQuery = explorerQuery,
                onSelectVolume = onSelectVolume,
                onOpenExplorerPath = onOpenExplorerPath,
                onNavigateExplorerUp = onNavigateExplorerUp,
                showNewFolderDialog = showNewFolderDialog,
                onSetExplorerSort = onSetExplorerSort,
                renameTarget = renameTarget,
                requestTrashItems = requestTrashItems,
                pendingSuggestions = pendingSuggestions,
                onApplySuggestions = onApplySuggestions,
                onReclassify = onReclassify,
                destinationFilter = destinationFilter,
                onOverrideDestination = onOverrideDestination,
                largestFolderBytes = largestFolderBytes,
                optimizeTarget = optimizeTarget,
                onOptimizeFolder = onOptimizeFolder,
                onAddCustomRule = onAddCustomRule,
                newRuleName = newRuleName,
                sourceOptions = sourceOptions,
                newRuleSource = newRuleSource,
                newRuleKeyword = newRuleKeyword,
                newRuleFolder = newRuleFolder,
                onToggleCustomRule = onToggleCustomRule,
                onDeleteCustomRule = onDeleteCustomRule,
                onOpenGallery = onOpenGallery,
            )
        }

        // Row count of the current tab, used by the scrollbar.
        val itemCount = when {
            // Branch order matters. An open group on the type tab wins over the general case, and
            // the third branch covers the type tab with no group plus any tab except
            // AUTO_CLASSIFY. For example, seven recent files give 17.
            explorerTab.value == ExplorerTab.TYPES_RECENT && explorerGroup.value != null -> filteredGroupFiles.size + 4
            explorerTab.value == ExplorerTab.EXPLORER -> explorerItems.size + 6
            explorerTab.value != ExplorerTab.AUTO_CLASSIFY -> recentFiles.size + 10
            else -> visibleSuggestions.size + 4
        }
        // The scrollbar's bottom inset grows from 18 to 124 while a selection bar is showing.
        ListScrollbar(listState, itemCount, if (barVisible) 124 else 18)

        if (showFileBar) {
            // True only when the filtered list is non-empty and every visible file is selected. An
            // empty filtered list therefore never reads as all selected.
            val allVisibleSelected = filteredGroupFiles.isNotEmpty() &&
                filteredGroupFiles.all { it.path in selectedFilePaths.value }
            val selectedCount = selectedFiles.size
            // Total size of the selected visible files, shown in the bar.
            var selectedBytes = 0L
            for (file in selectedFiles) {
                selectedBytes += file.sizeBytes
            }
            val fileActions = listOf(
                SelectionAction("Eliminar", TrashIcon, ColorDanger) {
                    // Trash gets the visible selected paths and their summed size, and the
                    // selection is cleared right away.
                    onTrashScannedFilesBatch(selectedFiles.map { it.path }, selectedFiles.sumOf { it.sizeBytes })
                    clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
                },
                SelectionAction("Mover", MoveIcon, ColorMoveAction) {
                    // Move and Copy only stage the paths. The selection stays until the picker
                    // confirms.
                    pendingTransfer.value = TransferMode.MOVE to selectedFiles.map { it.path }
                },
                SelectionAction("Copiar", CopyIcon, ColorNeutralAction) {
                    pendingTransfer.value = TransferMode.COPY to selectedFiles.map { it.path }
                },
                SelectionAction("Compartir", ShareIcon, ColorNeutralAction) {
                    onSharePaths(selectedFiles.map { it.path }, null)
                },
                SelectionAction("ZIP", ZipIcon, ColorArchiveAction) {
                    // The suggested name is the open group's enum name in lower case, or
                    // "archivos" when no group is open.
                    pendingCompress.value =
                        selectedFiles.map { it.path } to (explorerGroup.value?.name?.lowercase() ?: "archivos")
                },
                SelectionAction("B\u00f3veda", LockIcon, ColorArchiveAction) {
                    // The selection clears right after handing the paths to the vault.
                    onLockFilesInVault(selectedFiles.map { it.path })
                    clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
                }
            )
            SelectionActionBar(
                count = selectedCount,
                totalBytes = selectedBytes,
                actions = fileActions,
                onClear = {
                    clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
                },
                modifier = Modifier.align(Alignment.BottomCenter),
                allSelected = allVisibleSelected,
                onToggleSelectAll = {
                    if (allVisibleSelected) {
                        // Toggling when all are selected clears both selection modes, so the bar
                        // goes away.
                        clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
                    } else {
                        // Otherwise the selection is replaced with the visible paths. Selected
                        // files currently hidden by filters are dropped.
                        selectedFilePaths.value = filteredGroupFiles.map { it.path }.toSet()
                    }
                }
            )
        }

        if (showItemBar) {
            // Folders are excluded here. Sharing and the vault only ever get plain files.
            val selectedPlainFiles = selectedItems.filter { !it.isDirectory }
            val itemActions = buildList {
                add(SelectionAction("Eliminar", TrashIcon, ColorDanger) {
                    // The staged list is kept by pendingRemove, so clearing the selection now does
                    // not change what the dialog will trash.
                    requestTrashItems(selectedItems)
                    clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
                })
                add(SelectionAction("Mover", MoveIcon, ColorMoveAction) {
                    pendingTransfer.value = TransferMode.MOVE to selectedItems.map { it.path }
                })
                add(SelectionAction("Copiar", CopyIcon, ColorNeutralAction) {
                    pendingTransfer.value = TransferMode.COPY to selectedItems.map { it.path }
                })
                // Share appears only if at least one plain file is selected. With two folders and
                // one file, it shares just that file.
                if (selectedPlainFiles.isNotEmpty()) {
                    add(SelectionAction("Compartir", ShareIcon, ColorNeutralAction) {
                        onSharePaths(selectedPlainFiles.map { it.path }, null)
                    })
                }
                add(SelectionAction("ZIP", ZipIcon, ColorArchiveAction) {
                    pendingCompress.value =
                        selectedItems.map { it.path } to File(selectedItems.first().path).nameWithoutExtension
                })
                // Vault is offered on the same condition as share, and only the plain files are
                // locked.
                if (selectedPlainFiles.isNotEmpty()) {
                    add(SelectionAction("B\u00f3veda", LockIcon, ColorArchiveAction) {
                        onLockFilesInVault(selectedPlainFiles.map { it.path })
                        clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
                    })
                }
            }
            // This searched list matches the one the browser shows, so select-all covers just the
            // items matching the search.
            val visibleItems = if (explorerQuery.value.isBlank()) {
                explorerItems
            } else {
                val query = explorerQuery.value.trim()
                explorerItems.filter { it.name.contains(query, ignoreCase = true) }
            }
            // An empty search result never counts as all selected.
            val allVisibleSelected = visibleItems.isNotEmpty() &&
                visibleItems.all { it.path in selectedItemPaths.value }
            val selectedCount = selectedItems.size
            // Adds up sizeBytes of every selected item, including ones hidden by the search.
            var selectedBytes = 0L
            for (item in selectedItems) {
                selectedBytes += item.sizeBytes
            }
            SelectionActionBar(
                count = selectedCount,
                totalBytes = selectedBytes,
                actions = itemActions,
                onClear = {
                    clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
                },
                modifier = Modifier.align(Alignment.BottomCenter),
                allSelected = allVisibleSelected,
                onToggleSelectAll = {
                    if (allVisibleSelected) {
                        clearSelections(fileSelectionMode, selectedFilePaths, itemSelectionMode, selectedItemPaths)
                    } else {
                        // Replaces the selection with the visible items. Selected items hidden by
                        // the search are dropped.
                        selectedItemPaths.value = visibleItems.map { it.path }.toSet()
                    }
                }
            )
        }
    }
}

/**
 * Resets both selection systems whichever tab is active. Every completed bulk action and
 * select-all toggle calls this, so neither bar lingers after an action.
 */
fun clearSelections(
    fileSelectionMode: MutableState<Boolean>,
    selectedFilePaths: MutableState<Set<String>>,
    itemSelectionMode: MutableState<Boolean>,
    selectedItemPaths: MutableState<Set<String>>
) {
    fileSelectionMode.value = false
    selectedFilePaths.value = emptySet()
    itemSelectionMode.value = false
    selectedItemPaths.value = emptySet()
}
