/*
 * Builds the root screen from the view model's UI state: a bottom bar of tabs and a body that
 * shows either the open tool or the selected tab. Both read the state and send actions to
 * StorageViewModel, directly or through action helpers picked by a kind number. Coroutine work is
 * launched in the view model's scope rather than in composition. The body remembers the FOLDERS
 * photo switch and the cleanup hub's start tab itself, shares other values with its caller through
 * the passed MutableState holders, and hands some actions to deeper screens through composition
 * locals.
 */
package app.explorer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Computer
import androidx.compose.material.icons.rounded.DocumentScanner
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.scan.ui.PresetSelectActions
import androidx.compose.foundation.layout.Column
import app.scan.ui2.CleanerScreenContent
import app.scan.ui2.ScanReviewHost
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.toArgb
import app.ui.explorer.CustomRuleCreator
import app.ui.explorer.ActionHandler
import app.ui.explorer.EditorActionHandler
import app.ui.explorer.EditorActionRunner
import app.ui.explorer.ExplorerActions
import app.scan.ui2.FileCategory
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.explorer.ScanActionHandler
import app.ui.explorer.VaultActionHandler
import app.storage2.ActiveTool
import app.storage2.BenchmarkJob
import kotlinx.coroutines.launch
import app.storage2.QuarantineFindingJob
import app.storage2.securityScan
import app.storage2.DeleteTrashEntryAction
import app.storage2.EmptyTrashAction
import app.storage2.removeEmptyFolders
import app.storage2.restoreFilesCoroutine
import app.storage2.restoreTrashEntryCoroutine
import app.storage2.ScanProgress
import app.storage2.SolviNiaUiState
import app.storage2.StorageViewModel
import app.storage2.unlockVault
import kotlinx.coroutines.flow.update
import app.ui.explorer.TextAnnotationAdder
import java.io.File
import androidx.compose.material3.Button
import androidx.compose.ui.platform.LocalContext
import app.storage2.PreviewPcFileAction

/** The four tabs of the root screen; a tab opened while a tool is shown closes the tool. */
@Composable
fun FileManagerBottomBar(state: SolviNiaUiState, viewModel: StorageViewModel) {
    // A tab counts as selected only while no tool is open, so no tab is highlighted while a tool
    // is shown.
    NavigationBar {
        // There is one item per ScanProgress entry, in declaration order; the when below has no
        // else branch, so a new entry needs an icon here before the code compiles.
        ScanProgress.entries.forEach { tab ->
            val icon = when (tab) {
                ScanProgress.DASHBOARD -> Icons.Rounded.Home
                ScanProgress.FOLDERS -> Icons.Rounded.Folder
                ScanProgress.SCANNER -> Icons.Rounded.DocumentScanner
                ScanProgress.CONNECT -> Icons.Rounded.Computer
            }
            NavigationBarItem(
                selected = state.selectedTab == tab && state.activeTool == ActiveTool.NONE,
                onClick = { viewModel.selectTab(tab) },
                icon = { Icon(icon, contentDescription = null) },
                label = { Text(tab.label) },
            )
        }
    }
}

/**
 * The body of the root screen: the open tool when there is one, else the selected tab.
 * [showFileBrowser] opens the global search; [pdfPageCount] holds the CONNECT sub-tab
 * (0 the PC link, 1 the cleanup hub).
 */
@Composable
fun ScreenBody(
    viewModel: StorageViewModel,
    state: SolviNiaUiState,
    contentPadding: PaddingValues,
    onOpenAnyFile: (String, String) -> Unit,
    onShareFiles: (List<String>, String) -> Unit,
    onAskGeminiFile: (String, String, String) -> Unit,
    onLaunchCameraScan: () -> Unit,
    onLaunchGalleryScan: () -> Unit,
    onLaunchAutoScan: () -> Unit,
    onLaunchDniScan: () -> Unit,
    onOpenPdfDocument: (String) -> Unit,
    onOpenUsageAccessSettings: () -> Unit,
    onPickUsbOtgFolder: () -> Unit,
    onRequestAllFilesPermission: () -> Unit,
    onRequestBiometricUnlock: () -> Unit,
    onExportVault: () -> Unit,
    onImportVault: () -> Unit,
    onUninstallPackage: (String) -> Unit,
    onOpenAppSettings: (String) -> Unit,
    onRevokeGalleryPermission: (String, Boolean) -> Unit,
    onAskGeminiText: (String) -> Unit,
    onEmitNFCIntent: (() -> Unit)?,
    showFileBrowser: MutableState<Boolean>,
    pdfPageCount: MutableState<Int>,
) {
    // When true, the FOLDERS tab shows PhotosBody instead of the file explorer.
    val gallery = remember { mutableStateOf(false) }
    // The cleanup hub's first tab: the dashboard's badge opens it on Junk, card 04 on Messaging.
    val hubTab = remember { mutableStateOf(FileCategory.JUNK) }
    // Maps a kind number to a click handler; the EditorActionRunner is built when the handler is
    // invoked, not during composition.
    val run: (Int) -> () -> Unit = { kind -> { EditorActionRunner(viewModel, kind)() } }
    // Leaving the CONNECT tab sets its sub-tab back to the PC page, so "PC / Pro" opens that page again.
    LaunchedEffect(state.selectedTab) { if (state.selectedTab != ScanProgress.CONNECT) pdfPageCount.value = 0 }
    // This shared trash action is used by several screens; it passes the files and a label, with
    // an empty completion callback.
    val trash: (List<com.solvinia.optimizer.data.model.ScannedFile>, String) -> Unit =
        { files, label -> viewModel.trashFiles(files, label) {} }
    Box(Modifier.fillMaxSize().padding(contentPadding)) {
        // An open tool replaces the tabs entirely, and only ActiveTool.NONE falls through to the
        // selected tab.
        when (state.activeTool) {
            ActiveTool.NONE -> when (state.selectedTab) {
                // Preset targets are either a ScanProgress tab, which is selected, or otherwise
                // cast to ActiveTool and opened. The hub callback sets the start tab before
                // ExplorerActions kind 1 receives the sub-tab holder, and kind 2 receives a new
                // holder around the current state.
                ScanProgress.DASHBOARD -> showHomeScreen(
                    state,
                    { code ->
                        PresetSelectActions(code) { target ->
                            if (target is ScanProgress) viewModel.selectTab(target) else viewModel.openTool(target as ActiveTool)
                        }()
                    },
                    { viewModel.openFolderInExplorer(it) },
                    { viewModel.rescanStorage() },
                    { tab -> hubTab.value = tab; ExplorerActions(viewModel, pdfPageCount, 1)() },
                    { ExplorerActions(viewModel, mutableStateOf(viewModel.uiState.value), 2)() },
                    onRequestAllFilesPermission,
                    { showFileBrowser.value = true },
                )
                // PhotosBody resets the switch when it closes. The explorer gets LocalOpenGallery
                // so it can turn the switch on.
                ScanProgress.FOLDERS -> if (gallery.value) {
                    PhotosBody(viewModel, state, onOpenAnyFile, onShareFiles, onAskGeminiFile) { gallery.value = false }
                } else CompositionLocalProvider(LocalOpenGallery provides { gallery.value = true }) {
                    // Trashing explorer items reloads the explorer when done. Trashing by path
                    // looks the paths up in overview.allScannedFiles, so any path not in that list
                    // is skipped.
                    ExplorerScreen(
                        state,
                        { showFileBrowser.value = true }, { viewModel.onFoldersRequestHandled() }, { viewModel.selectVolume(it) }, { viewModel.openFolder(it) },
                        { viewModel.navigateUp() }, { viewModel.createFolder(it) }, { item, name -> viewModel.renameExplorerItem(item, name) }, { paths, dest -> viewModel.moveFiles(dest, paths) },
                        { paths, dest -> viewModel.copyFiles(dest, paths) },
                        { items -> viewModel.trashFiles(items.map { it.toScannedFile() }, "Explorador") { viewModel.reloadExplorer() } },
                        { paths, _ -> trash(state.overview.allScannedFiles.filter { it.path in paths }, "Explorador") }, ScanActionHandler(viewModel, 0), { viewModel.extractZip(it) }, { paths, mime -> onShareFiles(paths, mime ?: "*/*") },
                        { viewModel.toggleFavorite(it) }, { viewModel.showProperties(it) }, { paths -> viewModel.queueForVault(paths.map(::File)) },
                        { path, done -> viewModel.listSubfolders(path, done) }, { parent, name, done -> viewModel.createFolderAt(parent, name, done) },
                        { viewModel.setExplorerSort(it) }, { viewModel.toggleExplorerGrid() }, { viewModel.toggleExplorerHidden() }, onOpenAnyFile, onAskGeminiFile, { viewModel.reclassifyImages() },
                        { suggestion, dest -> viewModel.overrideDestination(suggestion, dest) }, { viewModel.applySuggestions(it) },
                        { path -> state.folderSummaries.firstOrNull { it.folderPath == path }?.let { ActionHandler(viewModel, 6)(it) } },
                        { viewModel.openTool(ActiveTool.PHOTO_AI) }, { viewModel.openTool(ActiveTool.COMPRESSOR) },
                        { viewModel.openTool(ActiveTool.SAFE_TRASH) }, CustomRuleCreator(viewModel), { id, on -> viewModel.toggleCustomRule(id, on) },
                        VaultActionHandler(viewModel, 11), { viewModel.openFileLocation(it) },
                    )
                }
                // ScanScreen gets the review card through LocalScanReviewCard rather than as a
                // parameter. The card and the screen both edit the same scan pages through the
                // view model.
                ScanProgress.SCANNER -> CompositionLocalProvider(LocalScanReviewCard provides {
                    ScanReviewHost(
                        state, { if (state.scanDniMode) onLaunchDniScan() else onLaunchAutoScan() }, onLaunchGalleryScan, onLaunchCameraScan,
                        { viewModel.setDniMode(it) }, { viewModel.selectScanPage(it) }, { viewModel.moveScanPage(it) }, { viewModel.removeScanPage() },
                        { viewModel.rotateScanPage() }, { viewModel.selectScanFilter(it.name) }, onAskGeminiText, { viewModel.showMessage(it) },
                        { name, folder ->
                            folder?.let { f -> viewModel.uiState.update { it.copy(pendingScanSuggestedFolder = f) } }
                            // A non-null suggested folder is written into the state before
                            // exportScanPdf is called; with null, pendingScanSuggestedFolder keeps
                            // its earlier value.
                            viewModel.exportScanPdf(name, state.scanDniMode)
                        },
                        { viewModel.createScanFolder(it) }, { viewModel.clearScanSession() }, { viewModel.cropScanPage(it) },
                        { strokes -> viewModel.editScanAnnotations(null) { it.copy(strokes = strokes) } },
                        { viewModel.editScanAnnotations(null) { it.copy(strokes = it.strokes.dropLast(1)) } },
                        { viewModel.editScanAnnotations(null) { it.copy(strokes = emptyList(), textAnnotations = emptyList()) } },
                        { text, color, x, y, scale -> TextAnnotationAdder(viewModel)(text, x, y, color.toArgb(), scale) },
                        { i, x, y -> viewModel.editScanAnnotations(null) { p -> p.copy(textAnnotations = p.textAnnotations.mapIndexed { j, t -> if (j == i) t.copy(x = x, y = y) else t }) } },
                        { viewModel.editScanAnnotations(null) { it.copy(textAnnotations = emptyList()) } },
                    )
                }) {
                    // Unlike the review card, this screen adds text annotations in one fixed ARGB
                    // colour and has separate undo actions for strokes and for texts. Its clear
                    // action also passes a message to editScanAnnotations.
                    ScanScreen(
                        state, onLaunchCameraScan, onLaunchGalleryScan, onLaunchAutoScan, onLaunchDniScan, { viewModel.setDniMode(it) },
                        { viewModel.removeScanPage() }, { viewModel.moveScanPage(it) }, { viewModel.loadPdfLibrary() },
                        { pdfs -> onShareFiles(pdfs.map { it.path }, "application/pdf") }, { pdf, name -> viewModel.renamePdf(pdf, name) },
                        { viewModel.trashPdfs(it) }, { viewModel.mergePdfs(it) },
                        { viewModel.openPdfEditor(it.path) }, { viewModel.selectScanPage(it) }, { viewModel.selectScanFilter(it) },
                        { viewModel.cropScanPage(it) }, { viewModel.rotateScanPage() }, { viewModel.resetScanPage() },
                        { stroke -> viewModel.editScanAnnotations(null) { it.copy(strokes = it.strokes + stroke) } },
                        { viewModel.editScanAnnotations(null) { it.copy(strokes = it.strokes.dropLast(1)) } },
                        { viewModel.editScanAnnotations("Trazos y textos borrados de la página") { it.copy(strokes = emptyList(), textAnnotations = emptyList()) } },
                        { text, x, y, scale -> TextAnnotationAdder(viewModel)(text, x, y, 0xFF111827.toInt(), scale) },
                        { i, x, y -> viewModel.editScanAnnotations(null) { p -> p.copy(textAnnotations = p.textAnnotations.mapIndexed { j, t -> if (j == i) t.copy(x = x, y = y) else t }) } },
                        { viewModel.editScanAnnotations(null) { it.copy(textAnnotations = it.textAnnotations.dropLast(1)) } },
                        { viewModel.clearScanSession() }, { name, dni -> viewModel.exportScanPdf(name, dni) }, { viewModel.createScanFolder(it) },
                        { onOpenPdfDocument(it.path) },
                        { pdf, question -> onAskGeminiFile(pdf.path, "application/pdf", question) }, onAskGeminiText,
                        { viewModel.showMessage(it) },
                    )
                }
                // CONNECT shows the cleanup hub only when the sub-tab is 1, and the PC link page
                // for any other value. Through LocalHubPage, only the Junk page gets the extra
                // button, which runs kind 22.
                ScanProgress.CONNECT -> if (pdfPageCount.value == 1) CompositionLocalProvider(
                    LocalHubStartTab provides hubTab.value,
                    LocalHubPage provides { tab -> if (tab == FileCategory.JUNK) TextButton(run(22)) { Text("Limpiar temporales") } },
                ) {
                    // The empty-files action trashes the zero-byte files and then launches removal
                    // of the report's empty folders in a separate coroutine. Opening a file falls
                    // back to its own mimeType when no type is given.
                    TrashScreen(
                        state, trash, { viewModel.viewModelScope.launch { viewModel.restoreTrashEntryCoroutine(it) } },
                        run(5), run(6), run(7), run(8),
                        { trash(it, "Archivos vacíos (0 bytes)"); viewModel.viewModelScope.launch { removeEmptyFolders(viewModel, state.emptyCleanupReport.emptyFolders) } }, { onOpenAppSettings(it.packageName) }, { onUninstallPackage(it.packageName) },
                        onOpenUsageAccessSettings, { files, mime -> onShareFiles(files.map { it.path }, mime ?: "*/*") },
                        { viewModel.showProperties(it.path) }, { file, mime -> onOpenAnyFile(file.path, mime ?: file.mimeType) },
                    )
                } else {
                    Column {
                        // The PC explorer button appears only while pcExplorer.peer is set.
                        if (state.pcExplorer.peer != null) Button(run(18)) { Text("Explorar archivos de la PC") }
                        // weight(1f) gives the transport settings all the height left below the
                        // optional button.
                        Box(Modifier.weight(1f)) {
                            TransportSettings(
                                state, { viewModel.selectTransportMode(it) }, run(14), run(15),
                                run(16), onPickUsbOtgFolder, run(17), null,
                            )
                        }
                    }
                }
            }
            ActiveTool.PHOTO_AI -> PhotoAiScreen(state, { viewModel.clearTool() }, { viewModel.openTool(ActiveTool.PHOTO_AI) }, trash)
            ActiveTool.COMPRESSOR -> CompressionScreen(
                state, { viewModel.clearTool() }, { viewModel.setCompressionQuality(it) }, { viewModel.setCompressMoveOriginal(it) },
                { viewModel.compressItem(it) },
            )
            // Diagnostics stacks CleanerScreenContent kind 9 above the benchmark, whose job is
            // launched in the view model's scope.
            ActiveTool.DIAGNOSTICS -> Column {
                CleanerScreenContent(state, 9)(Unit)
                BenchmarkScreen(state, { viewModel.clearTool() }, { viewModel.viewModelScope.launch { BenchmarkJob(viewModel)() } })
            }
            // The export and import actions reach the vault screen as a pair through
            // LocalVaultTransfer. The per-entry actions index state.vaultEntries and the rule
            // toggle indexes state.autoRules, so each index must fit the current list.
            ActiveTool.VAULT_RULES -> CompositionLocalProvider(LocalVaultTransfer provides (onExportVault to onImportVault)) { VaultScreen(
                state, { viewModel.clearTool() }, { p, c, bio -> ScanActionHandler(viewModel, 2)(p, c, bio) },
                { viewModel.viewModelScope.launch { unlockVault(viewModel, it) } }, onRequestBiometricUnlock, run(21),
                { on -> viewModel.uiState.update { it.copy(vaultDeleteOriginalAfterEncrypt = on) } },
                { viewModel.setVaultInactivityTimeout(it) }, { VaultActionHandler(viewModel, 0)(it) },
                { VaultActionHandler(viewModel, 1)(state.vaultEntries[it]) }, { VaultActionHandler(viewModel, 2)(state.vaultEntries[it]) },
                { VaultActionHandler(viewModel, 3)(state.vaultEntries[it]) },
                run(23),
                { i, on -> EditorActionHandler(viewModel, 12)(state.autoRules[i].id, on) },
                run(24),
            ) }
            // Trash, favourite and vault queueing each act on the single file being swiped.
            ActiveTool.SWIPE_CLEANER -> SwipeReviewScreen(
                state, { viewModel.clearTool() }, { trash(it, "Limpiar Deslizando") }, { viewModel.toggleFavorite(it.path) },
                { viewModel.queueForVault(listOf(File(it.path))) }, onOpenAnyFile,
            )
            // Quarantine runs only for findings with a filePath. A gallery revoke passes whether
            // the package is listed in the report with all-files access, which is false when there
            // is no report.
            ActiveTool.SECURITY_SHIELD -> SecurityScanContent(
                state, state.isScanningSecurity, { viewModel.clearTool() }, { viewModel.runSecurityScan() },
                { viewModel.viewModelScope.launch { securityScan(viewModel) } },
                { viewModel.lookupOnVirusTotal(it) },
                { f -> f.filePath?.let { viewModel.viewModelScope.launch(block = QuarantineFindingJob(viewModel, it, f, null)) } },
                onUninstallPackage, onOpenAppSettings,
                { pkg -> onRevokeGalleryPermission(pkg, state.securityReport?.galleryAccessApps.orEmpty().any { it.packageName == pkg && it.hasAllFilesAccess }) },
                { onAskGeminiText(buildFindingPrompt(it)) }, { viewModel.saveVirusTotalKey(it) },
            )
            // SAFE_TRASH uses TrashScreen with a different argument list from the CONNECT hub.
            // Restore, delete and empty each run as a coroutine in the view model's scope.
            ActiveTool.SAFE_TRASH -> TrashScreen(
                state, { viewModel.clearTool() }, { viewModel.viewModelScope.launch { viewModel.restoreTrashEntryCoroutine(it) } },
                { viewModel.viewModelScope.launch { viewModel.restoreFilesCoroutine(it) } },
                { viewModel.viewModelScope.launch { DeleteTrashEntryAction(viewModel, it).execute() } },
                { viewModel.viewModelScope.launch { EmptyTrashAction(viewModel, it).execute() } },
                run(12),
                { _, file -> onOpenAnyFile(file.path, file.mimeType) },
            )
            // The content launcher is reached only when the context is MainActivity; with any
            // other context the safe calls make upload do nothing.
            ActiveTool.PC_EXPLORER -> {
                val activity = LocalContext.current as? com.solvinia.optimizer.MainActivity
                // The callbacks are mapped as follows: back is kind 26 and grid toggle kind 29,
                // open folder and search go to VaultActionHandler 7 and 8, download to 9 and the
                // new folder to 10.
                ExplorerScreen(
                    state, run(26), run(29), { VaultActionHandler(viewModel, 7)(it) },
                    { VaultActionHandler(viewModel, 8)(it) },
                    { entry ->
                        val peer = state.pcExplorer.peer
                        // Quick view needs a peer, so without one the tap does nothing. The
                        // extension is passed in lower case, so "PDF" and "pdf" reach the preview
                        // action alike.
                        if (peer != null) viewModel.viewModelScope.launch {
                            PreviewPcFileAction(viewModel, entry, peer, entry.extension.lowercase(), onOpenAnyFile).execute()
                        }
                    },
                    { VaultActionHandler(viewModel, 9)(it) }, { activity?.getContentLauncher?.launch("*/*") },
                    { VaultActionHandler(viewModel, 10)(it) },
                )
            }
        }
    }
}
