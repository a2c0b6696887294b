/*
 * Builds the scanner screen and its full-screen page editor in Compose, and draws the ink strokes
 * that both of them show. ScanScreen reads everything from the shared SolviNiaUiState and reports
 * every action through its callbacks. Its only local state is UI state: the DNI switch, the export
 * name, the library tab, the search query, the selected file paths and the dialogs. Opening an
 * editor tool hands the active page's bitmap and draft to ScanEditorPage. ScanEditorPage stores
 * crop corners, ink points and text positions as 0..1 fractions of the canvas, and InkStrokeCanvas
 * with drawInkStroke scales those fractions back to pixels when drawing.
 */
@file:JvmName("ScanScreenKt")

package app.explorer

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.DocumentScanner
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MergeType
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.DateFilterMatcher
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.InkStroke
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.ScanEditorTool
import com.solvinia.optimizer.data.model.ScannedPageDraft
import app.storage.FileSource
import app.storage.PdfEntry
import app.storage2.SolviNiaUiState
import app.scan.ui.CompactButton
import app.scan.ui.ListScrollIndicator
import app.scan.ui.SelectionAction
import app.scan.ui.SelectionActionBar
import app.scan.ui2.RenamePdfDialog
import app.theme.ScanColors
import kotlin.math.roundToInt

/** The scanner's review card (DNI hints, read text, name and folder), given by the root. */
val LocalScanReviewCard = staticCompositionLocalOf<@Composable () -> Unit> { {} }

/**
 * Tarama ekranı: tarama eylemleri, sayfa düzenleme ve PDF kitaplığı (seçim çubuğu dahil).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScanScreen(
    state: SolviNiaUiState,
    onLaunchCamera: () -> Unit,
    onLaunchGallery: () -> Unit,
    onLaunchAutoScan: () -> Unit,
    onLaunchDniScan: () -> Unit,
    onSetDniMode: (Boolean) -> Unit,
    onRemovePage: () -> Unit,
    onMovePage: (from: Int) -> Unit,
    onRefreshLibrary: () -> Unit,
    onSharePdfs: (List<PdfEntry>) -> Unit,
    onRenamePdf: (PdfEntry, String) -> Unit,
    onTrashPdfs: (List<PdfEntry>) -> Unit,
    onMergePdfs: (List<PdfEntry>) -> Unit,
    onEditPdf: (PdfEntry) -> Unit,
    onSelectPage: (Int) -> Unit,
    onSelectFilter: (String) -> Unit,
    onApplyManualCrop: (CropBounds) -> Unit,
    onRotate90: () -> Unit,
    onResetOriginal: () -> Unit,
    onAddInkStroke: (InkStroke) -> Unit,
    onUndoInk: () -> Unit,
    onClearAnnotations: () -> Unit,
    onAddTextAnnotation: (String, Float, Float, Float) -> Unit,
    onMoveTextAnnotation: (Int, Float, Float) -> Unit,
    onRemoveLastText: () -> Unit,
    onClearPages: () -> Unit,
    onExportPdf: (String, Boolean) -> Unit,
    onFreeCapacity: ((String) -> Unit)?,
    onOpenPdf: (PdfEntry) -> Unit,
    onAskGeminiPdf: (PdfEntry, String) -> Unit,
    onAskGeminiOcrText: (String) -> Unit,
    onNotify: (String) -> Unit
) {
    // Local copy of the DNI flag, so the switch moves as soon as it is tapped; the effects below
    // copy the state value back in whenever that value changes.
    var dniMode by remember { mutableStateOf(state.scanDniMode) }
    // Name passed to onExportPdf. It starts from the suggested title and is reset whenever that
    // title changes.
    var exportName by remember { mutableStateOf(state.pendingScanSuggestedTitle) }
    // Controls the name dialog; the Nombre button in the page actions row sets it to true.
    var showNameDialog by remember { mutableStateOf(false) }

    // Yerel DNI modu, durumdaki değer değiştikçe eşitlenir.
    LaunchedEffect(state.scanDniMode) {
        // Runs on first composition and each time state.scanDniMode changes, so an outside change
        // overrides a local switch position.
        dniMode = state.scanDniMode
    }

    // Text entered here goes only to onFreeCapacity. If that callback is null, Aceptar just closes
    // the dialog.
    if (showNameDialog) {
        // Remembered inside the if, so the field is dropped when the dialog closes and starts
        // empty each time it opens.
        var nameInput by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showNameDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    onFreeCapacity?.invoke(nameInput)
                    showNameDialog = false
                }) { Text("Aceptar") }
            },
            dismissButton = {
                TextButton(onClick = { showNameDialog = false }) { Text("Cancelar") }
            },
            icon = { Icon(Icons.Filled.Edit, contentDescription = null) },
            title = { Text("Nombre") },
            text = {
                OutlinedTextField(
                    value = nameInput,
                    onValueChange = { nameInput = it },
                    singleLine = true
                )
            }
        )
    }

    // Null keeps the editor closed. Tapping a tool chip sets it, and dismissing or applying a crop
    // sets it back to null.
    var editorTool by remember { mutableStateOf<ScanEditorTool?>(null) }

    // Keyed on both values, so a new suggested title overwrites any exportName held locally.
    LaunchedEffect(state.pendingScanSuggestedTitle, state.scanDniMode) {
        exportName = state.pendingScanSuggestedTitle
        dniMode = state.scanDniMode
    }

    // getOrNull gives null when the active index is out of range, for example with an empty page
    // list. A null draft hides the page rows and blocks the editor.
    val draft = state.pendingScanPages.getOrNull(state.activeScanPageIndex)
    val tool = editorTool
    val pageBitmap = state.scanPreviewBitmap
    // The editor opens only when a tool is chosen, a draft exists and a preview bitmap is ready.
    // If any of these becomes null, the editor disappears without editorTool being reset.
    if (tool != null && draft != null && pageBitmap != null) {
        // index0 carries the 1-based page number for the editor's title: index 0 shows as "Página
        // 1". Only onCrop also closes the editor; rotate, reset and annotation callbacks leave it
        // open.
        ScanEditorPage(
            tool = tool,
            index0 = state.activeScanPageIndex + 1,
            bitmap = pageBitmap,
            draft = draft,
            onDismiss = { editorTool = null },
            onCrop = { bounds ->
                onApplyManualCrop(bounds)
                editorTool = null
            },
            onRotate90 = onRotate90,
            onResetOriginal = onResetOriginal,
            onInk = onAddInkStroke,
            onUndoInk = onUndoInk,
            onClearAnnotations = onClearAnnotations,
            onAddText = onAddTextAnnotation,
            onMoveText = onMoveTextAnnotation,
            onRemoveLastText = onRemoveLastText
        )
    }

    // Shared by the LazyColumn and the scroll indicator, so the indicator follows the list's
    // scroll position.
    val listState = rememberLazyListState()
    // 0 shows scanned files and 1 shows phone files.
    var selectedTab by remember { mutableIntStateOf(0) }
    var query by remember { mutableStateOf("") }
    var dateFilter by remember { mutableStateOf(DateFilterSpec()) }
    // Selection is kept as file paths, not entries, so it survives a library refresh that replaces
    // the entry objects. An empty list means selection mode is off.
    var selectedIds by remember { mutableStateOf(emptyList<String>()) }
    // A non-null value opens the rename dialog for that entry.
    var renameTarget by remember { mutableStateOf<PdfEntry?>(null) }

    // Recomputed only when the library list instance changes. The tab labels use these unfiltered
    // counts.
    val scannedFiles = remember(state.pdfLibrary) {
        state.pdfLibrary.filter { it.source == FileSource.SCANNED }
    }
    val phoneFiles = remember(state.pdfLibrary) {
        state.pdfLibrary.filter { it.source == FileSource.PHONE }
    }
    // Any tab index other than 0 shows phone files.
    val visibleFiles = if (selectedTab == 0) scannedFiles else phoneFiles

    // Applies the name query and the date filter on top of the chosen tab. Switching tabs changes
    // visibleFiles and so re-runs the filter.
    val filteredFiles = remember(visibleFiles, query, dateFilter) {
        // An empty or blank query matches every name. Otherwise the match is a case-insensitive
        // substring, so "fact" matches "Factura.pdf".
        val trimmedQuery = query.trim()
        visibleFiles.filter { entry ->
            (trimmedQuery.isEmpty() || entry.name.contains(trimmedQuery, ignoreCase = true)) &&
                DateFilterMatcher.matches(entry.lastModified, dateFilter)
        }
    }
    // Seçim sırası korunur; kitaplıkta artık olmayan kimlikler atlanır.
    val selectedFiles = remember(state.pdfLibrary, selectedIds) {
        // Each path is looked up in the whole library, not just the filtered list. Selected files
        // stay in the action targets even when the search hides them.
        selectedIds.mapNotNull { id -> state.pdfLibrary.firstOrNull { it.path == id } }
    }
    // Selection mode is on whenever at least one path is selected. It shows checkboxes, turns a
    // tap into a toggle, raises the bottom padding and shows the action bar.
    val selectionActive = selectedIds.isNotEmpty()
    // An empty filtered list is never "all selected", so the bar's select-all action then selects
    // the visible files, which is none.
    val allSelected = filteredFiles.isNotEmpty() && filteredFiles.all { it.path in selectedIds }

    // Runs on first composition and again whenever the count of scanned files changes, asking the
    // caller to reload the library.
    LaunchedEffect(state.overview.allScannedFiles.size) {
        onRefreshLibrary()
    }

    // Enabled only in selection mode, so Back then clears the selection and is consumed. With
    // nothing selected, Back goes to the next handler.
    BackHandler(enabled = selectionActive) {
        selectedIds = emptyList()
    }

    renameTarget?.let { target ->
        RenamePdfDialog(
            target,
            { renameTarget = null },
            { newName ->
                onRenamePdf(target, newName)
                // The dialog closes after the rename callback, whatever that callback does with
                // the new name.
                renameTarget = null
            }
        )
    }

    // The Box stacks the selection bar and the scroll indicator over the list.
    Box(modifier = Modifier.fillMaxSize().background(ScanColors.Background)) {
        // The bottom padding grows from 24dp to 136dp while the selection bar shows, so the last
        // rows can scroll out from under it.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, if (selectionActive) 136.dp else 24.dp)
        ) {
            // The four launch buttons each take weight 1f, so they split the row width equally.
            item {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    ScanPrimaryButton("Escanear", Icons.Filled.DocumentScanner, Modifier.weight(1f), onLaunchAutoScan)
                    ScanPrimaryButton("DNI", Icons.Filled.Badge, Modifier.weight(1f), onLaunchDniScan)
                    ScanPrimaryButton("Galería", Icons.Filled.PhotoLibrary, Modifier.weight(1f), onLaunchGallery)
                    ScanPrimaryButton("Cámara", Icons.Filled.PhotoCamera, Modifier.weight(1f), onLaunchCamera)
                }
            }
            // The switch updates the local flag first so it reacts at once, then reports the new
            // value to the caller.
            item {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("Modo DNI", Modifier.weight(1f))
                    Switch(
                        checked = dniMode,
                        onCheckedChange = {
                            dniMode = it
                            onSetDniMode(it)
                        }
                    )
                }
            }
            // The page chips, editing tools, export row and review card appear only while an
            // active draft page exists.
            if (draft != null) {
                item {
                    Row(
                        Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // One chip per pending page, labelled 1-based. The chip for
                        // activeScanPageIndex shows as selected.
                        state.pendingScanPages.indices.forEach { index ->
                            FilterChip(
                                selected = index == state.activeScanPageIndex,
                                onClick = { onSelectPage(index) },
                                label = { Text("${index + 1}") }
                            )
                        }
                    }
                }
                item {
                    Row(
                        Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // One button per editor tool, labelled with the enum constant's name. Each
                        // opens ScanEditorPage with that tool.
                        ScanEditorTool.entries.forEach { entry ->
                            ScanTextButton(entry.name, Icons.Filled.Edit, Modifier) { editorTool = entry }
                        }
                        ScanTextButton("Girar", Icons.Filled.RotateRight, Modifier, onRotate90)
                        // Passes the active page index as the from position; the callback decides
                        // where the page goes.
                        ScanTextButton("Mover", Icons.Filled.ArrowBack, Modifier) { onMovePage(state.activeScanPageIndex) }
                        ScanTextButton("Quitar", Icons.Filled.Delete, Modifier, onRemovePage)
                    }
                }
                item {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Exports with the current exportName and local DNI flag, not the values
                        // held in state.
                        ScanTextButton("Exportar", Icons.Filled.PictureAsPdf, Modifier.weight(1f)) {
                            onExportPdf(exportName, dniMode)
                        }
                        // Opens the name dialog instead of exporting.
                        ScanTextButton("Nombre", Icons.Filled.Edit, Modifier.weight(1f)) { showNameDialog = true }
                        ScanTextButton("Vaciar", Icons.Filled.DeleteSweep, Modifier.weight(1f), onClearPages)
                    }
                }
                // The review card: DNI hints, the read text (copy, Gemini), name and folder.
                item { LocalScanReviewCard.current() }
            }
            // Each tab label shows its source's total count, not the count after the search
            // filter.
            item {
                TabRow(selectedTabIndex = selectedTab) {
                    Tab(
                        selected = selectedTab == 0,
                        onClick = { selectedTab = 0 },
                        text = { Text("Escaneados (${scannedFiles.size})") }
                    )
                    Tab(
                        selected = selectedTab == 1,
                        onClick = { selectedTab = 1 },
                        text = { Text("Teléfono (${phoneFiles.size})") }
                    )
                }
            }
            // The query is stored untrimmed; trimming happens only inside the filter.
            item {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) }
                )
            }
            // Paths are the item keys. Two entries with the same path would make LazyColumn throw
            // a duplicate-key error.
            items(filteredFiles, key = { it.path }) { entry ->
                val selected = entry.path in selectedIds
                // The supporting line shows a page count only when pageCount is positive, then the
                // modification date from the shared date format.
                ListItem(
                    headlineContent = { Text(entry.name) },
                    // "12 pág. · 3 ene 2026", as the library rows of ShieldComposables show it.
                    supportingContent = { Text((if (entry.pageCount > 0) "${entry.pageCount} p\u00e1g. \u00b7 " else "") + app.scan.ui2.pdfDateFormat.format(java.util.Date(entry.lastModified))) },
                    leadingContent = if (selectionActive) {
                        { Checkbox(checked = selected, onCheckedChange = null) }
                    } else {
                        // Outside selection mode the row has no leading slot at all, rather than
                        // an empty one.
                        null
                    },
                    trailingContent = {
                        Row {
                            // These trailing buttons act on this one entry whether or not
                            // selection mode is on.
                            IconButton(onClick = { onEditPdf(entry) }) {
                                Icon(Icons.Filled.PictureAsPdf, contentDescription = null)
                            }
                            // Setting renameTarget shows the rename dialog composed above the
                            // list.
                            IconButton(onClick = { renameTarget = entry }) {
                                Icon(Icons.Filled.Edit, contentDescription = null)
                            }
                        }
                    },
                    modifier = Modifier.combinedClickable(
                        onClick = {
                            if (selectionActive) {
                                // In selection mode a tap toggles this path. Removing the last
                                // path turns selection mode off.
                                selectedIds = if (selected) selectedIds - entry.path else selectedIds + entry.path
                            } else {
                                // Outside selection mode a tap opens the file. A long press
                                // toggles selection in both modes, so the first long press is what
                                // turns selection mode on.
                                onOpenPdf(entry)
                            }
                        },
                        onLongClick = {
                            selectedIds = if (selected) selectedIds - entry.path else selectedIds + entry.path
                        }
                    )
                )
            }
        }

        // The bottom inset rises from 18dp to 124dp while the selection bar is shown, so the
        // indicator stays above the bar.
        ListScrollIndicator(listState, filteredFiles.size + 5, if (selectionActive) 124.dp else 18.dp)

        // selectedFiles holds only paths still in the library, so the count and byte total can be
        // lower than selectedIds.size.
        if (selectionActive) {
            val selectedCount = selectedFiles.size
            // Sums entry.size over the selected files. For example, files of 1200 and 800 bytes
            // give 2000.
            var totalBytes = 0L
            for (entry in selectedFiles) {
                totalBytes += entry.size
            }
            // Each SelectionAction gets a label, icon, colour and click handler; the bar shows
            // them in this order.
            val actions = listOf(
                SelectionAction(
                    if (state.isMergingPdf) "Uniendo\u2026" else "Unir",
                    Icons.Filled.MergeType,
                    ScanColors.Accent
                ) {
                    // While a merge runs, the button shows "Uniendo…" and ignores taps, so a
                    // second merge cannot start. Starting a merge clears the selection.
                    if (!state.isMergingPdf) {
                        onMergePdfs(selectedFiles)
                        selectedIds = emptyList()
                    }
                },
                SelectionAction("Compartir", Icons.Filled.Share, ScanColors.Info) {
                    // Sharing keeps the selection, so the same files can be used again right
                    // after.
                    onSharePdfs(selectedFiles)
                },
                SelectionAction("Papelera", Icons.Filled.Delete, ScanColors.Danger) {
                    onTrashPdfs(selectedFiles)
                    // The selection is cleared after trashing, so no rows stay selected after they
                    // leave the library.
                    selectedIds = emptyList()
                }
            )
            // The positional arguments are the count, the byte total, the actions, a
            // clear-selection handler, the alignment, a flag, the all-selected state and the
            // select-all toggle.
            SelectionActionBar(
                selectedCount,
                totalBytes,
                actions,
                { selectedIds = emptyList() },
                Modifier.align(Alignment.BottomCenter),
                false,
                allSelected,
                {
                    // If every visible file is selected, this clears the whole selection,
                    // including files hidden by the search. Otherwise the selection becomes
                    // exactly the visible files, dropping any hidden ones.
                    selectedIds = if (allSelected) emptyList() else filteredFiles.map { it.path }
                }
            )
        }
    }
}

/** Sayfa editörü: kırpma, mürekkep ve metin araçları tam ekran diyalogda açılır. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScanEditorPage(
    tool: ScanEditorTool,
    index0: Int,
    bitmap: Bitmap,
    draft: ScannedPageDraft,
    onDismiss: () -> Unit,
    onCrop: (CropBounds) -> Unit,
    onRotate90: () -> Unit,
    onResetOriginal: () -> Unit,
    onInk: (InkStroke) -> Unit,
    onUndoInk: () -> Unit,
    onClearAnnotations: () -> Unit,
    onAddText: (String, Float, Float, Float) -> Unit,
    onMoveText: (Int, Float, Float) -> Unit,
    onRemoveLastText: () -> Unit
) {
    // Starts from the tool the screen passed in, then changes only through the chips. The remember
    // has no key, so a new tool argument while the editor is open does not reset it.
    var activeTool by remember { mutableStateOf(tool) }
    // Starts at 1×1, not 0×0, so the pixel-to-fraction divisions below never divide by zero before
    // the first layout.
    var canvasSize by remember { mutableStateOf(IntSize(1, 1)) }
    // Crop rectangle as fractions of the canvas, starting 6% inside each edge. It is kept local
    // until "Aplicar recorte" sends it.
    var cropBounds by remember { mutableStateOf(CropBounds(0.06f, 0.06f, 0.94f, 0.94f)) }
    // Index of the corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
    // −1 means no drag is in progress.
    var dragHandle by remember { mutableIntStateOf(-1) }

    // Renk paleti: (renk, fosforlu kalem mi)
    val palette = listOf(
        Color(0xFF111827) to false,
        Color(0xFF1D4ED8) to false,
        Color(0xFFDC2626) to false,
        Color(0xFF15803D) to false,
        Color(0xFFFFFFFF) to false,
        Color(0xFFFACC15) to true
    )
    // Index 1 makes the default ink the second palette colour. Only the last palette entry draws
    // as a highlighter.
    var paletteIndex by remember { mutableIntStateOf(1) }
    // Stroke width as a fraction of canvas width. On a 1000px-wide canvas this gives 7px.
    val inkWidthRatio by remember { mutableFloatStateOf(0.007f) }
    // A snapshot list, so each added point recomposes the canvas and the stroke shows while it is
    // drawn.
    val currentPoints = remember { mutableStateListOf<NormalizedPoint>() }
    var textInput by remember { mutableStateOf("") }
    // Where the next text annotation goes, as fractions of the canvas. A tap in the text tool
    // moves it.
    var textX by remember { mutableFloatStateOf(0.14f) }
    var textY by remember { mutableFloatStateOf(0.22f) }
    val textScale by remember { mutableFloatStateOf(1.0f) }
    // Index of the annotation being dragged, which is drawn in the ink colour. Null when no drag
    // is in progress.
    var draggedTextIndex by remember { mutableStateOf<Int?>(null) }

    // Read again on every recomposition, so choosing a palette colour changes both the marker
    // colour and the highlighter flag.
    val (inkColor, isHighlighter) = palette[paletteIndex]
    // The ratio is clamped to 0.45..1.8. A 1000×3000 page (0.33) gets a 0.45 box, and FillBounds
    // then stretches the image to fill it.
    val aspectRatio = (bitmap.width.toFloat() / bitmap.height).coerceIn(0.45f, 1.8f)

    // usePlatformDefaultWidth = false lets the Surface fill the whole screen instead of the
    // default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(modifier = Modifier.fillMaxSize(), color = ScanColors.Background) {
            Column(
                Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Página $index0", Modifier.weight(1f))
                    IconButton(onClick = onRotate90) { Icon(Icons.Filled.RotateRight, contentDescription = null) }
                    IconButton(onClick = onResetOriginal) { Icon(Icons.Filled.Restore, contentDescription = null) }
                    IconButton(onClick = onDismiss) { Icon(Icons.Filled.Close, contentDescription = null) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Switching tools here changes only activeTool; crop bounds and the text
                    // position are kept.
                    ScanEditorTool.entries.forEach { entry ->
                        FilterChip(
                            selected = activeTool == entry,
                            onClick = { activeTool = entry },
                            label = { Text(entry.name) }
                        )
                    }
                }
                // The box size is saved in canvasSize, and every fraction below is scaled by it.
                // The image and the overlay share this box, so fractions match image fractions.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio)
                        .onSizeChanged { canvasSize = it }
                ) {
                    // FillBounds stretches the bitmap over the whole box with no letterbox, so
                    // canvas fractions line up with bitmap fractions.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    // Each tool gets its own overlay with its own gesture handling. Any tool other
                    // than CROP and TEXT uses the ink overlay.
                    when (activeTool) {
                        // pointerInput(Unit) is never restarted. It still sees the latest crop and
                        // size because those are read through their state holders on each event.
                        ScanEditorTool.CROP -> Canvas(
                            Modifier.fillMaxSize().pointerInput(Unit) {
                                // At drag start the touch picks the nearest of the four corners.
                                // For example, a touch at (100, 90) on a 1000×1000 canvas with the
                                // default bounds is closest to top-left (60, 60).
                                detectDragGestures(
                                    onDragStart = { start ->
                                        val w = canvasSize.width.toFloat()
                                        val h = canvasSize.height.toFloat()
                                        val corners = listOf(
                                            Offset(cropBounds.left * w, cropBounds.top * h),
                                            Offset(cropBounds.right * w, cropBounds.top * h),
                                            Offset(cropBounds.right * w, cropBounds.bottom * h),
                                            Offset(cropBounds.left * w, cropBounds.bottom * h)
                                        )
                                        // En yakın köşe sürüklenir.
                                        dragHandle = corners.indices.minBy { (corners[it] - start).getDistance() }
                                    },
                                    onDragEnd = { dragHandle = -1 },
                                    onDragCancel = { dragHandle = -1 }
                                ) { change, _ ->
                                    val x = (change.position.x / canvasSize.width).coerceIn(0f, 1f)
                                    // The finger position becomes a fraction clamped to 0..1, so a
                                    // corner cannot leave the image.
                                    val y = (change.position.y / canvasSize.height).coerceIn(0f, 1f)
                                    // Only the two sides that meet at the chosen corner move. With
                                    // dragHandle −1 the bounds stay as they are.
                                    cropBounds = when (dragHandle) {
                                        0 -> cropBounds.copy(left = x, top = y)
                                        1 -> cropBounds.copy(right = x, top = y)
                                        2 -> cropBounds.copy(right = x, bottom = y)
                                        3 -> cropBounds.copy(left = x, bottom = y)
                                        else -> cropBounds
                                    }
                                }
                            }
                        ) {
                            // Draws the crop rectangle outline, scaling the fractions by the
                            // canvas size at draw time.
                            drawRect(
                                color = Color.White,
                                topLeft = Offset(cropBounds.left * size.width, cropBounds.top * size.height),
                                size = Size(
                                    (cropBounds.right - cropBounds.left) * size.width,
                                    (cropBounds.bottom - cropBounds.top) * size.height
                                ),
                                style = Stroke(width = 2.dp.toPx())
                            )
                        }
                        // A tap anywhere in the text overlay moves the placement point. Existing
                        // annotations are drawn on top and can be dragged.
                        ScanEditorTool.TEXT -> Box(
                            Modifier.fillMaxSize().pointerInput(Unit) {
                                // Stores the tap as fractions. A tap at (250, 100) on a 500×400
                                // canvas gives (0.5, 0.25).
                                detectTapGestures { tap ->
                                    textX = tap.x / canvasSize.width
                                    textY = tap.y / canvasSize.height
                                }
                            }
                        ) {
                            // A 10dp dot in the current ink colour marks where "Añadir" will place
                            // the text; its top-left corner sits at the point.
                            Box(
                                Modifier
                                    .offset {
                                        IntOffset(
                                            (textX * canvasSize.width).roundToInt(),
                                            (textY * canvasSize.height).roundToInt()
                                        )
                                    }
                                    .size(10.dp)
                                    .background(inkColor, CircleShape)
                            )
                            // Draws the draft's saved annotations in list order. The list index is
                            // what onMoveText uses to name each one.
                            draft.textAnnotations.forEachIndexed { index, annotation ->
                                val latestAnnotation by rememberUpdatedState(annotation)
                                // Each text's top-left is placed at its stored fractions times the
                                // canvas size.
                                Text(
                                    text = annotation.text,
                                    color = if (draggedTextIndex == index) inkColor else Color.Unspecified,
                                    modifier = Modifier
                                        .offset {
                                            IntOffset(
                                                (annotation.x * canvasSize.width).roundToInt(),
                                                (annotation.y * canvasSize.height).roundToInt()
                                            )
                                        }
                                        .pointerInput(index) {
                                            // Local accumulators. Moves are summed here instead of
                                            // re-reading the draft, which may lag behind the drag.
                                            var dragX = 0f
                                            var dragY = 0f
                                            detectDragGestures(
                                                onDragStart = {
                                                    dragX = latestAnnotation.x
                                                    dragY = latestAnnotation.y
                                                    draggedTextIndex = index
                                                },
                                                onDragEnd = { draggedTextIndex = null },
                                                onDragCancel = { draggedTextIndex = null }
                                            ) { change, dragAmount ->
                                                change.consume()
                                                // Each pixel delta becomes a fraction and is added
                                                // on. Starting at 0.2 on a 500px-wide canvas, a 50px
                                                // drag gives 0.3, clamped to 0..1.
                                                dragX = (dragX + dragAmount.x / canvasSize.width).coerceIn(0f, 1f)
                                                dragY = (dragY + dragAmount.y / canvasSize.height).coerceIn(0f, 1f)
                                                // Sends the absolute new position on every move
                                                // event, not only when the drag ends.
                                                onMoveText(
                                                    index,
                                                    dragX,
                                                    dragY
                                                )
                                            }
                                        }
                                )
                            }
                        }
                        else -> Box(
                            Modifier.fillMaxSize().pointerInput(paletteIndex) {
                                // pointerInput is keyed on paletteIndex, so the gesture block
                                // restarts with the new colour and highlighter flag captured in
                                // onDragEnd.
                                detectDragGestures(
                                    onDragStart = { start ->
                                        currentPoints.clear()
                                        currentPoints.add(
                                            NormalizedPoint(start.x / canvasSize.width, start.y / canvasSize.height)
                                        )
                                    },
                                    onDragEnd = {
                                        if (currentPoints.isNotEmpty()) {
                                            // The finished stroke gets a copy of the points, the
                                            // colour as ARGB, the width ratio and the highlighter
                                            // flag; the live list is cleared after. A cancelled
                                            // drag is dropped without being sent.
                                            onInk(
                                                InkStroke(
                                                    currentPoints.toList(),
                                                    inkColor.toArgb(),
                                                    inkWidthRatio,
                                                    isHighlighter
                                                )
                                            )
                                        }
                                        currentPoints.clear()
                                    },
                                    onDragCancel = { currentPoints.clear() }
                                ) { change, _ ->
                                    currentPoints.add(
                                        NormalizedPoint(
                                            change.position.x / canvasSize.width,
                                            change.position.y / canvasSize.height
                                        )
                                    )
                                }
                            }
                        ) {
                            // Draws the draft's saved strokes, then the stroke being drawn, built
                            // fresh from currentPoints until the drag ends.
                            InkStrokeCanvas(
                                draft.strokes,
                                emptyList(),
                                if (currentPoints.isEmpty()) {
                                    null
                                } else {
                                    InkStroke(currentPoints.toList(), inkColor.toArgb(), inkWidthRatio, isHighlighter)
                                }
                            )
                        }
                    }
                }
                // The controls below the canvas follow the same tool choice as the overlay above
                // them.
                when (activeTool) {
                    // Sends the local crop bounds and closes the editor, since ScanScreen's onCrop
                    // clears editorTool.
                    ScanEditorTool.CROP -> Button(
                        onClick = { onCrop(cropBounds) },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("Aplicar recorte") }
                    ScanEditorTool.TEXT -> {
                        OutlinedTextField(
                            value = textInput,
                            onValueChange = { textInput = it },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true
                        )
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Blank input is ignored. Otherwise the trimmed text goes to
                            // textX/textY at the current scale and the field is cleared; the
                            // placement point stays where it is.
                            Button(onClick = {
                                if (textInput.isNotBlank()) {
                                    onAddText(textInput.trim(), textX, textY, textScale)
                                    textInput = ""
                                }
                            }) { Text("Añadir") }
                            TextButton(onClick = onRemoveLastText) { Text("Quitar último") }
                        }
                    }
                    else -> {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // One swatch per palette entry. The highlighter flag is not shown here
                            // and comes from the chosen index.
                            palette.forEachIndexed { index, (color, _) ->
                                Box(
                                    Modifier
                                        .size(32.dp)
                                        .background(color, CircleShape)
                                        .clickable { paletteIndex = index }
                                )
                            }
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Both buttons only call back to the caller; the canvas redraws from
                            // the updated draft strokes.
                            TextButton(onClick = onUndoInk) { Text("Deshacer") }
                            TextButton(onClick = onClearAnnotations) { Text("Borrar todo") }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun InkStrokeCanvas(
    strokes: List<InkStroke>,
    overlayStrokes: List<InkStroke>,
    activeStroke: InkStroke?
) {
    // Draws in list order, so later strokes appear over earlier ones.
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Saved strokes first, then the live stroke, then overlays last, so overlays appear on top
        // of everything.
        strokes.forEach { drawInkStroke(it, size.width, size.height) }
        activeStroke?.let { drawInkStroke(it, size.width, size.height) }
        overlayStrokes.forEach { drawInkStroke(it, size.width, size.height) }
    }
}

/** Normalize noktaları verilen tuval boyutuna ölçekleyerek çizer; tek nokta daire olarak çizilir. */
fun DrawScope.drawInkStroke(stroke: InkStroke, width: Float, height: Float) {
    // An empty point list draws nothing.
    if (stroke.points.isEmpty()) return
    val baseColor = Color(stroke.colorArgb)
    // A highlighter uses its colour at alpha 0.42, so the page shows through it.
    val color = if (stroke.isHighlighter) baseColor.copy(alpha = 0.42f) else baseColor
    // Width is a fraction of canvas width only, with 2px as the smallest width. Ratio 0.007 gives
    // 7px at 1000px wide and 2px at 200px (1.4 raised to 2).
    val strokeWidth = (stroke.widthRatio * width).coerceAtLeast(2.0f)
    // A single point, such as a tap, cannot form a path, so it is drawn as a dot whose diameter is
    // the stroke width.
    if (stroke.points.size == 1) {
        val point = stroke.points.first()
        drawCircle(color, radius = strokeWidth / 2.0f, center = Offset(point.x * width, point.y * height))
    } else {
        // The first point starts the path and each later point adds a straight segment to it.
        val path = Path()
        stroke.points.forEachIndexed { index, point ->
            val x = point.x * width
            val y = point.y * height
            if (index == 0) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y)
            }
        }
        // Round caps and joins smooth the corners between the short segments.
        drawPath(
            path,
            color,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
        )
    }
}

@Composable
fun ScanPrimaryButton(
    label: String,
    icon: ImageVector,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The card is clickable through onClick, and the caller's modifier carries the row weight.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = ScanColors.Card
    ) {
        Column(
            Modifier.padding(vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(icon, contentDescription = null)
            Text(label)
        }
    }
}

@Composable
fun ScanTextButton(
    label: String,
    icon: ImageVector,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // A fixed 48dp height and 6dp side padding keep these buttons the same height in the scrolling
    // rows. The icon is 18dp with 4dp before the label.
    CompactButton(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        contentPadding = PaddingValues(horizontal = 6.dp)
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        Text(label)
    }
}
