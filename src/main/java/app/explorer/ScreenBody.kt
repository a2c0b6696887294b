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
import app.scan.ui.PresetSelectActions
import app.storage2.ActiveTool
import app.storage2.ScanProgress
import app.storage2.SolviNiaUiState
import app.storage2.StorageViewModel
import app.ui.explorer.TextAnnotationAdder
import java.io.File

/** The four tabs of the root screen; a tab opened while a tool is shown closes the tool. */
@Composable
fun FileManagerBottomBar(state: SolviNiaUiState, viewModel: StorageViewModel) {
    NavigationBar {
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
 * [showFileBrowser] opens the scanned-files browser; [pdfPageCount] holds the CONNECT sub-tab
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
    onUninstallPackage: (String) -> Unit,
    onOpenAppSettings: (String) -> Unit,
    onRevokeGalleryPermission: (String, String) -> Unit,
    onAskGeminiText: (String) -> Unit,
    onEmitNFCIntent: (() -> Unit)?,
    showFileBrowser: MutableState<Boolean>,
    pdfPageCount: MutableState<Int>,
) {
    val trash: (List<com.solvinia.optimizer.data.model.ScannedFile>, String) -> Unit =
        { files, label -> viewModel.trashFiles(files, label) {} }
    Box(Modifier.fillMaxSize().padding(contentPadding)) {
        when (state.activeTool) {
            ActiveTool.NONE -> when (state.selectedTab) {
                ScanProgress.DASHBOARD -> showHomeScreen(
                    state,
                    { code ->
                        PresetSelectActions(code) { target ->
                            if (target is ScanProgress) viewModel.selectTab(target) else viewModel.openTool(target as ActiveTool)
                        }()
                    },
                    { viewModel.openFolderInExplorer(it) },
                    { viewModel.rescanStorage() },
                )
                ScanProgress.FOLDERS -> ExplorerScreen(
                    state,
                    { showFileBrowser.value = true }, {}, { viewModel.openFolder(it) }, { viewModel.openFolder(it) },
                    { viewModel.navigateUp() }, {}, { _, _ -> }, { paths, dest -> viewModel.moveFiles(dest, paths) },
                    { _, _ -> }, {}, { _, _ -> }, { _, _, _ -> }, {}, { paths, mime -> onShareFiles(paths, mime ?: "*/*") },
                    { viewModel.toggleFavorite(it) }, {}, { paths -> viewModel.queueForVault(paths.map(::File)) },
                    { _, _ -> }, { _, _, _ -> }, {}, {}, {}, onOpenAnyFile, onAskGeminiFile, { viewModel.reclassifyImages() },
                    { suggestion, dest -> viewModel.overrideDestination(suggestion, dest) }, { viewModel.applySuggestions(it) }, {},
                    { viewModel.openTool(ActiveTool.PHOTO_AI) }, { viewModel.openTool(ActiveTool.COMPRESSOR) },
                    { viewModel.openTool(ActiveTool.SAFE_TRASH) }, { _, _, _, _ -> }, { _, _ -> }, {},
                    { viewModel.openFolder(it) },
                )
                ScanProgress.SCANNER -> ScanScreen(
                    state, onLaunchCameraScan, onLaunchGalleryScan, onLaunchAutoScan, onLaunchDniScan, { viewModel.setDniMode(it) },
                    { viewModel.removeScanPage() }, { viewModel.moveScanPage(it) }, {},
                    { pdfs -> onShareFiles(pdfs.map { it.path }, "application/pdf") }, { _, _ -> }, {}, {},
                    { viewModel.openPdf(it.path) }, { viewModel.selectScanPage(it) }, { viewModel.selectScanFilter(it) },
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
                ScanProgress.CONNECT -> if (pdfPageCount.value == 1) {
                    TrashScreen(
                        state, trash, { viewModel.restoreFromTrash(it.trashPath) }, {}, { viewModel.openTool(ActiveTool.SAFE_TRASH) },
                        {}, {}, {}, { onOpenAppSettings(it.packageName) }, { onUninstallPackage(it.packageName) },
                        onOpenUsageAccessSettings, { files, mime -> onShareFiles(files.map { it.path }, mime ?: "*/*") },
                        {}, { file, mime -> onOpenAnyFile(file.path, mime ?: file.mimeType) },
                    )
                } else {
                    TransportSettings(state, {}, {}, {}, {}, onPickUsbOtgFolder, {}, null)
                }
            }
            ActiveTool.PHOTO_AI -> PhotoAiScreen(state, { viewModel.clearTool() }, { viewModel.openTool(ActiveTool.PHOTO_AI) }, trash)
            ActiveTool.COMPRESSOR -> CompressionScreen(state, { viewModel.clearTool() }, {}, {}, {})
            ActiveTool.DIAGNOSTICS -> BenchmarkScreen(state, { viewModel.clearTool() }, {})
            ActiveTool.VAULT_RULES -> VaultScreen(
                state, { viewModel.clearTool() }, { _, _, _ -> }, {}, onRequestBiometricUnlock, { viewModel.lockVault(null) },
                {}, {}, {}, {}, {}, {}, {}, { _, _ -> }, {},
            )
            ActiveTool.SWIPE_CLEANER -> SwipeReviewScreen(
                state, { viewModel.clearTool() }, { trash(it, "Limpiar Deslizando") }, { viewModel.toggleFavorite(it.path) },
                { viewModel.queueForVault(listOf(File(it.path))) }, onOpenAnyFile,
            )
            ActiveTool.SECURITY_SHIELD -> SecurityScanContent(
                state, state.isScanningSecurity, { viewModel.clearTool() }, { viewModel.runSecurityScan() }, {},
                { viewModel.lookupOnVirusTotal(it) }, {}, onUninstallPackage, onOpenAppSettings,
                { onRevokeGalleryPermission(it, "") }, {}, { viewModel.saveVirusTotalKey(it) },
            )
            ActiveTool.SAFE_TRASH -> TrashScreen(
                state, { viewModel.clearTool() }, { viewModel.restoreFromTrash(it.trashPath) }, {}, {}, {}, {},
                { _, file -> onOpenAnyFile(file.path, file.mimeType) },
            )
            ActiveTool.PC_EXPLORER -> {}
        }
    }
}
