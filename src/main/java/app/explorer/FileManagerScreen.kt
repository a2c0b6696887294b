/*
 * Builds the file manager screen from the view model's UI state, which is read again on every
 * recomposition. Besides the scaffolded body and bottom bar, it draws the PDF viewer, the PDF tool
 * dialogs, the editor and the other dialogs that the state's nullable fields and flags select.
 * LaunchedEffects turn one-shot requests in the state into local UI changes, then report them
 * handled to the view model so they can fire again. A few remembered values hold screen-local UI
 * state, and some of them are shared with ScreenBody. Platform work such as sharing, printing and
 * opening files goes out through the callback parameters.
 */
package app.explorer

import android.widget.Toast
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.activity.compose.BackHandler as ScreenBackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.scan.ui.FilePropertiesDialog
import app.scan.ui.ScanTaskDialog
import app.scan.ui.ScannedFilePreviewDialog
import app.scan.ui.ScannedFilesBrowserDialog
import app.scan.ui2.PageOrganizerScreen
import java.io.File
import app.scan.ui2.editorPanel
import app.scan.ui2.DocumentScreen as PdfViewerScreen
import app.storage2.ActionMode
import app.storage2.StorageTab
import app.storage2.StorageViewModel
import app.ui.explorer.SourceActionHandler
import app.ui.theme.ScreenBackground
import com.solvinia.optimizer.data.model.PdfToolMode
import com.solvinia.optimizer.data.model.ScannedFile

@Composable
fun renderFileManager(
    viewModel: StorageViewModel,
    onRequestAllFilesPermission: () -> Unit,
    onPickUsbOtgFolder: () -> Unit,
    onRequestBiometricUnlock: () -> Unit,
    onLaunchCameraScan: () -> Unit,
    onLaunchGalleryScan: () -> Unit,
    onLaunchAutoScan: () -> Unit,
    onLaunchDniScan: () -> Unit,
    onOpenPdfDocument: (String) -> Unit,
    onOpenPdfExternal: (String) -> Unit,
    onPrintPdf: (String) -> Unit,
    onPdfViewerClosed: () -> Unit,
    onOpenAnyFile: (String, String) -> Unit,
    onShareFiles: (List<String>, String) -> Unit,
    onSetSecureScreen: (Boolean) -> Unit,
    onUninstallPackage: (String) -> Unit,
    onOpenAppSettings: (String) -> Unit,
    onOpenUsageAccessSettings: () -> Unit,
    onRevokeGalleryPermission: (String, Boolean) -> Unit,
    onAskGeminiFile: (String, String, String) -> Unit,
    onAskGeminiText: (String) -> Unit,
    onExportVault: () -> Unit,
    onImportVault: () -> Unit,
    onEmitNFCIntent: (() -> Unit)?
) {
    // Every branch below is chosen from this snapshot, so a dialog appears or disappears as soon
    // as the view model changes the matching field.
    val s by viewModel.uiState.collectAsState()
    // One host is shared by the undo effect, which posts snackbars, and the Scaffold's
    // SnackbarHost, which displays them.
    var editSessionState = remember { SnackbarHostState() }
    // Starts at 0 and is written only by the sub-tab effect below, then read by ScreenBody.
    var pdfPageCount = remember { mutableStateOf(0) }
    // When true, the scanned-files browser dialog is shown. The global search effect sets it,
    // while dismissing the browser or opening a folder from properties clears it, and ScreenBody
    // gets the same state as showFileBrowser.
    var _lastBackPress = remember { mutableStateOf(false) }
    // Holds the scanned file picked in the browser, and a non-null value shows its preview dialog.
    // Closing the preview sets it back to null.
    var _lastBackPressTime = remember { mutableStateOf<ScannedFile?>(null) }

    // Used only to show the PDF notice toast.
    val context = LocalContext.current

    LaunchedEffect(s.activeTool, s.editingPdfPath, s.activeVaultPreview) {
        // The window is kept secure only while an edited PDF or a vault preview exists. activeTool
        // only re-runs this effect and does not affect the flag.
        onSetSecureScreen(s.editingPdfPath != null || s.activeVaultPreview != null)
    }

    // The effect is keyed on the flag's value, so it runs again only after the flag has changed.
    LaunchedEffect(s.pendingGlobalSearchOpen) {
        if (s.pendingGlobalSearchOpen) {
            _lastBackPress.value = true
            // Reporting the request as handled lets the flag fall back, so a later search request
            // can flip it again.
            viewModel.onFileBrowserRequestHandled()
        }
    }

    LaunchedEffect(s.pendingConnectSubTab) {
        // The requested CONNECT sub-tab is handed to ScreenBody through pdfPageCount and then
        // cleared, so asking for the same sub-tab again still triggers this effect.
        s.pendingConnectSubTab?.let { page ->
            pdfPageCount.value = page
            viewModel.onPageRequestHandled()
        }
    }

    LaunchedEffect(s.snackbarMessage, s.pendingUndoTrash) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so the message is
        // acknowledged only afterwards. A new pendingUndoTrash restarts the effect even when the
        // text is unchanged, and the cancelled run never acknowledges.
        // A trashed batch gets a long "DESHACER" that restores it; any other outcome clears it.
        app.ui.explorer.undoTrashAction(editSessionState, viewModel, mutableStateOf(s))
    }

    // A vault preview shows the task dialog, and because the field is non-null the secure-window
    // effect above also stays on. The first callback dismisses the task and the second schedules
    // an automatic rescan.
    s.activeVaultPreview?.let { task ->
        ScanTaskDialog(
            task,
            { viewModel.dismissScanTask() },
            { viewModel.scheduleAutoRescan() }
        )
    }

    s.inspectingProperties?.let { file ->
        FilePropertiesDialog(
            file,
            { viewModel.dismissFileProperties() },
            { viewModel.openFileLocation(file.path) },
            { folder ->
                _lastBackPress.value = false
                viewModel.openFolderInExplorer(folder)
            },
            { viewModel.renameFile(file.path, it) }
        )
    }

    // The original path goes to editing and printing, while sharing, external opening and
    // properties use displayedPath.
    s.viewingPdfPath?.let { pdfPath ->
        // An edited copy, when present, is what gets shared, opened externally or deleted.
        val displayedPath = s.editingPdfPath ?: pdfPath
        // «Herramientas» in the viewer opens the tool menu; a picked tool opens its dialog below.
        val showPdfTools = remember { mutableStateOf(false) }
        // The locked prompt shows only when pdfLockedPath equals this path, and typed passwords go
        // to unlockPdf.
        PdfViewerScreen(
            pdfPath,
            {
                // The view model closes the PDF before the host is told, and the other closing
                // callback below keeps the same order.
                viewModel.closePdf()
                onPdfViewerClosed()
            },
            { onShareFiles(listOf(displayedPath), "application/pdf") },
            { viewModel.openPdfEditor(pdfPath) },
            { onPrintPdf(pdfPath) },
            { onOpenPdfExternal(displayedPath) },
            { showPdfTools.value = true },
            { viewModel.showProperties(displayedPath) },
            s.pdfLockedPath == pdfPath,
            s.pdfPasswordError,
            { viewModel.unlockPdf(it) },
            {
                viewModel.closePdf()
                onPdfViewerClosed()
            }
        )
        if (showPdfTools.value) {
            // A received PDF can be saved to the phone; an unlocked one saved without its password.
            val extra = listOfNotNull(
                ("Guardar en mi teléfono" to SourceActionHandler(1, viewModel, pdfPath)).takeIf { pdfPath.startsWith(viewModel.incomingDir.path + "/") },
                ("Quitar contraseña" to SourceActionHandler(2, viewModel, pdfPath)).takeIf { s.pdfLockedPath != null && s.pdfLockedPath != pdfPath },
            )
            // Both dismissing and picking hide the menu. A picked tool goes to openPdfTool, and
            // the dialog that follows is chosen from s.pdfTool below.
            PdfToolMenu({ showPdfTools.value = false }, {
                showPdfTools.value = false
                viewModel.openPdfTool(it)
            }, extra)
        }
    }

    // This block is drawn after the viewer, so the tool dialog sits above it. Every branch closes
    // through closePdfTool and receives isPdfJobRunning so it can reflect a running job, while
    // null draws nothing.
    s.viewingPdfPath?.let { primaryPdf ->
        when (s.pdfTool) {
            null -> {}
            // The organizer is offered the other library PDFs. A library of a, b and the open file
            // yields File(a) and File(b).
            PdfToolMode.ORGANIZE -> PageOrganizerScreen(
                primaryPdf, viewModel, s.pdfLibrary.map { File(it.path) }.filter { it.path != primaryPdf },
                s.isPdfJobRunning
            ) { viewModel.closePdfTool() }
            PdfToolMode.TO_IMAGES -> ExportPagesDialog(
                primaryPdf,
                s.isPdfJobRunning,
                { viewModel.closePdfTool() },
                { pages -> viewModel.extractPages(primaryPdf, pages) }
            )
            PdfToolMode.PASSWORD -> PasswordProtectDialog(
                s.isPdfJobRunning,
                { viewModel.closePdfTool() },
                { password -> viewModel.protectPdf(primaryPdf, password) }
            )
            PdfToolMode.NUMBER -> PageNumberingDialog(
                s.isPdfJobRunning,
                { viewModel.closePdfTool() },
                { style, position, skipFirst -> viewModel.numberPages(primaryPdf, style, position, skipFirst) }
            )
            PdfToolMode.SIGN -> SignatureSheet(
                primaryPdf,
                viewModel.signatureFile,
                s.isPdfJobRunning,
                { viewModel.closePdfTool() },
                { bitmap, placement -> viewModel.signPdf(primaryPdf, bitmap, placement) }
            )
            PdfToolMode.COMPRESS -> CompressDialog(
                primaryPdf,
                s.isPdfJobRunning,
                { viewModel.closePdfTool() },
                { level -> viewModel.compressPdf(primaryPdf, level) }
            )
            PdfToolMode.FORM -> FormFieldsDialog(
                s.pdfForm,
                s.isPdfJobRunning,
                { viewModel.closePdfTool() },
                { values, flatten -> viewModel.fillPdfForm(primaryPdf, values, flatten) }
            )
        }
    }

    // The toast is shown first and then reported, and the effect runs again only when pdfNotice
    // changes value.
    LaunchedEffect(s.pdfNotice) {
        s.pdfNotice?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.onToastShown()
        }
    }

    // The save callback ignores its first argument and forwards only the edit session.
    s.editingPdfPath?.let { editableUri ->
        editorPanel(
            editableUri,
            viewModel.pdfEditRenderer,
            s.isSavingPdfEdit,
            { viewModel.closePdfEditor() },
            { _, session -> viewModel.savePdfEdits(session) },
            { viewModel.showMessage(it) }
        )
    }

    if (_lastBackPress.value) {
        ScannedFilesBrowserDialog(
            s.overview.allScannedFiles,
            s.overview.localPhotos,
            { _lastBackPress.value = false },
            { _lastBackPressTime.value = it },
            onOpenAnyFile,
            { paths -> onShareFiles(paths, "*/*") },
            { viewModel.trashFiles(it, "Movido a la papelera") { viewModel.refreshIfIdle() } }
        )
    }

    _lastBackPressTime.value?.let { item ->
        ScannedFilePreviewDialog(
            item,
            { _lastBackPressTime.value = null },
            { onOpenAnyFile(item.path, item.mimeType) },
            { onShareFiles(listOf(item.path), item.mimeType) },
            { viewModel.renameFile(item.path, it) },
            { viewModel.trashFiles(listOf(item), "Movido a la papelera") { viewModel.refreshIfIdle() } },
            { viewModel.showProperties(item.path) }
        )
    }

    val isSelectionMode = s.activeTool != ActionMode.NONE
    // Trailing slashes are trimmed before comparing, so /storage/emulated/0/ and
    // /storage/emulated/0 count as the root. At the root, Back is not intercepted here.
    val isNavigating = s.activeTool == ActionMode.NONE && s.selectedTab == StorageTab.FOLDERS &&
        (s.explorerCurrentPath.trimEnd('/') != s.explorerRootPath.trimEnd('/'))

    // Back leaves the action mode, or goes up one folder until the root is reached.
    ScreenBackHandler(
        enabled = isSelectionMode || isNavigating,
        onBack = {
            if (s.activeTool != ActionMode.NONE) {
                // The action mode takes priority, so Back in a subfolder first leaves the mode and
                // only the next press goes up.
                viewModel.clearTool()
            } else {
                viewModel.navigateUp()
            }
        }
    )

    // The Scaffold's padding is passed to ScreenBody so the content stays clear of the bottom bar.
    Scaffold(
        bottomBar = { FileManagerBottomBar(s, viewModel) },
        snackbarHost = { SnackbarHost(editSessionState) },
        containerColor = ScreenBackground
    ) { padding ->
        ScreenBody(
            viewModel = viewModel,
            state = s,
            contentPadding = padding,
            onOpenAnyFile = onOpenAnyFile,
            onShareFiles = onShareFiles,
            onAskGeminiFile = onAskGeminiFile,
            onLaunchCameraScan = onLaunchCameraScan,
            onLaunchGalleryScan = onLaunchGalleryScan,
            onLaunchAutoScan = onLaunchAutoScan,
            onLaunchDniScan = onLaunchDniScan,
            onOpenPdfDocument = onOpenPdfDocument,
            onOpenUsageAccessSettings = onOpenUsageAccessSettings,
            onPickUsbOtgFolder = onPickUsbOtgFolder,
            onRequestAllFilesPermission = onRequestAllFilesPermission,
            onRequestBiometricUnlock = onRequestBiometricUnlock,
            onExportVault = onExportVault,
            onImportVault = onImportVault,
            onUninstallPackage = onUninstallPackage,
            onOpenAppSettings = onOpenAppSettings,
            onRevokeGalleryPermission = onRevokeGalleryPermission,
            onAskGeminiText = onAskGeminiText,
            onEmitNFCIntent = onEmitNFCIntent,
            showFileBrowser = _lastBackPress,
            pdfPageCount = pdfPageCount
        )
    }
}
