/*
 * Builds the scan review screen for the page at activeScanPageIndex and keeps its local state
 * across recompositions: the expanded flag, the open editor tool, the chosen name and folder, and
 * whether the new-folder dialog shows. ScanReviewScreen and NewScanFolderDialog are always drawn
 * once a page exists. The editor dialog follows only when editMode holds a tool and a preview
 * bitmap is present. Its state holders are remembered inside that dialog, so each opening starts
 * from their initial values. Typed host callbacks are passed down as casting lambdas.
 */
package app.scan.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.storage2.SolviNiaUiState
import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.InkStroke
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.ScanEditorTool
import com.solvinia.optimizer.data.model.ScanFilterMode

/**
 * The scan review card with its state holders, the "+ Nueva" folder dialog, and the page editor
 * (ScanEditorContent2, full screen) while a tool is open. Draws nothing without a current page.
 */
@Composable
fun ScanReviewHost(
    state: SolviNiaUiState,
    onScan: () -> Unit,
    onGallery: () -> Unit,
    onCamera: () -> Unit,
    onSetDniMode: (Boolean) -> Unit,
    onSelectPage: (Int) -> Unit,
    onMovePage: (direction: Int) -> Unit,
    onRemovePage: () -> Unit,
    onRotate: () -> Unit,
    onSelectFilter: (ScanFilterMode) -> Unit,
    onAskGemini: (String) -> Unit,
    onNotify: (String) -> Unit,
    onSave: (name: String, folder: String?) -> Unit,
    onCreateFolder: (String) -> Unit,
    onDiscard: () -> Unit,
    onApplyCrop: (CropBounds) -> Unit,
    onStrokesChange: (List<InkStroke>) -> Unit,
    onUndoStroke: () -> Unit,
    onClearAnnotations: () -> Unit,
    onAddText: (String, Color, Float, Float, Float) -> Unit,
    onMoveText: (Int, Float, Float) -> Unit,
    onClearTexts: () -> Unit
) {
    // getOrNull also covers an index past the end: with two pages and index 2 it yields null, so
    // nothing below runs.
    val draft = state.pendingScanPages.getOrNull(state.activeScanPageIndex) ?: return
    val expanded = remember { mutableStateOf(false) }
    // ScanReviewScreen receives this state; a non-null value is what opens the editor dialog
    // further down.
    val editMode = remember { mutableStateOf<ScanEditorTool?>(null) }
    // Name and folder start from the suggestions and start over when a new suggestion arrives.
    val name = remember(state.pendingScanSuggestedTitle) { mutableStateOf(state.pendingScanSuggestedTitle) }
    val folder = remember(state.pendingScanSuggestedFolder) { mutableStateOf<String?>(state.pendingScanSuggestedFolder) }
    // Shared with NewScanFolderDialog, which shows while this is true.
    val newFolder = remember { mutableStateOf(false) }
    // The untyped parameters are cast back to the host's types, and the returned composable is
    // invoked at once with ().
    ScanReviewScreen(state, onScan, { onSelectFilter(it as ScanFilterMode) }, { n, f -> onSave(n as String, f as String?) },
        onDiscard, draft, { onSetDniMode(false) }, { onSelectPage(it as Int) }, expanded, onGallery, onCamera, editMode,
        { onMovePage(it as Int) }, onRemovePage, onRotate, { onAskGemini(it as String) }, LocalContext.current,
        { onNotify(it as String) }, name, state.scanFolderOptions, newFolder, folder, 1)()
    NewScanFolderDialog(newFolder) {
        onCreateFolder(it)
        // The created folder becomes the selected one right after it is created.
        folder.value = it
    }
    // This return comes after the card and folder dialog, so both stay on screen while no tool is
    // open.
    val openTool = editMode.value ?: return
    val bitmap = state.scanPreviewBitmap ?: return
    // Colour and highlighter flag, as the editor page's palette; the last one is the highlighter.
    val palette = listOf(
        Color(0xFF111827) to false, Color(0xFF1D4ED8) to false, Color(0xFFDC2626) to false,
        Color(0xFF15803D) to false, Color(0xFFFFFFFF) to false, Color(0xFFFACC15) to true
    )
    // Keyed on the tool that opened the editor, so a different opening tool starts a fresh state;
    // changing this inside the editor does not close it.
    val tool = remember(openTool) { mutableStateOf(openTool) }
    // Index 1 starts on Color(0xFF1D4ED8), a non-highlighter pen.
    val colorIndex = remember { mutableIntStateOf(1) }
    val cropRect = remember { mutableStateOf<Rect?>(null) }
    val textInput = remember { mutableStateOf("") }
    // coerceIn keeps the index within 0..5; index 5 gives the yellow colour with highlighter set
    // to true.
    val (penColor, highlighter) = palette[colorIndex.intValue.coerceIn(palette.indices)]
    // Dismissing clears editMode, so the next composition returns early above and the dialog goes
    // away.
    Dialog({ editMode.value = null }, DialogProperties(usePlatformDefaultWidth = false)) {
        // The page number shown is index + 1. The aspect ratio is clamped: 3000 by 4000 gives
        // 0.75, while 1000 by 4000 gives 0.25, which is raised to 0.45.
        ScanEditorContent2(
            { editMode.value = null }, state.activeScanPageIndex + 1, tool, onRotate,
            (bitmap.width.toFloat() / bitmap.height).coerceIn(0.45f, 1.8f), draft, highlighter, onStrokesChange, penColor,
            onMoveText, remember { mutableStateOf(IntSize(1, 1)) }, colorIndex, remember { mutableFloatStateOf(0.007f) },
            cropRect, remember { mutableIntStateOf(-1) }, remember { mutableStateListOf<InkPoint>() },
            remember { mutableStateOf<NormalizedPoint?>(null) }, remember { mutableFloatStateOf(0.14f) },
            remember { mutableFloatStateOf(0.22f) }, bitmap,
            // Cancelling the crop goes back to the plain view of the page.
            { tool.value = ScanEditorTool.VIEW },
            { rect ->
                rect?.let { onApplyCrop(CropBounds(it.left, it.top, it.right, it.bottom)) }
                // A null rect applies no crop but still clears the frame and closes the editor.
                cropRect.value = null
                editMode.value = null
            },
            palette, onUndoStroke, onClearAnnotations,
            { text, color, x, y, size ->
                // Blank text is not placed; the field empties after a placement.
                if (text.isNotBlank()) {
                    onAddText(text.trim(), color, x, y, size)
                    textInput.value = ""
                }
            },
            textInput, remember { mutableFloatStateOf(1f) }, onClearTexts
        )()
    }
}
