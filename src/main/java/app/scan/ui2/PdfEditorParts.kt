package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShortText
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.BorderColor
import androidx.compose.material.icons.filled.CropSquare
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.OpenWith
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.IntSize
import app.explorer.BitmapCrop
import app.storage.PdfEditRenderer
import app.storage.PdfSession
import app.storage.ReadPageSize
import app.storage.recognizeText
import com.solvinia.optimizer.data.model.CoverEdit
import com.solvinia.optimizer.data.model.EnhanceEdit
import com.solvinia.optimizer.data.model.FontKind
import com.solvinia.optimizer.data.model.InkEdit
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.PdfEdit
import com.solvinia.optimizer.data.model.PdfEditSession
import com.solvinia.optimizer.data.model.PdfTextLine
import com.solvinia.optimizer.data.model.ReplaceLineEdit
import com.solvinia.optimizer.data.model.TextEdit
import com.solvinia.optimizer.data.model.estimateBackground
import com.solvinia.optimizer.data.model.estimateInkColor
import com.solvinia.optimizer.data.model.lineAt
import com.solvinia.optimizer.data.model.ocrFontSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** The PDF editor's tools, in the order of its tool row and of toolOptions' branches. */
enum class EditorPanelState(val label: String, val icon: ImageVector) {
    MOVE("Mover", Icons.Filled.OpenWith),
    LINE("Línea", Icons.AutoMirrored.Filled.ShortText),
    TEXT("Texto", Icons.Filled.TextFields),
    PEN("Lápiz", Icons.Filled.Draw),
    HIGHLIGHT("Resaltar", Icons.Filled.BorderColor),
    COVER("Tapar", Icons.Filled.CropSquare),
    ENHANCE("Mejorar", Icons.Filled.AutoFixHigh),
}

typealias ToolbarStyle = EditorPanelState
typealias EditTool = EditorPanelState
typealias PendingEdit = UiMarker
typealias NewTextMarker = TextMetrics

/** A text line of the shown page that "Editar línea" replaces, with the ink and background found under it. */
class LineMarker(val line: PdfTextLine, val color: Int, val background: Int) : UiMarker

/** The edit that editPropertiesPanel's "Aplicar" makes of [this] target on [page]. */
fun UiMarker.toEdit(page: Int, text: String, sizePt: Float, color: Int, font: FontKind, bold: Boolean): PdfEdit =
    if (this is LineMarker) ReplaceLineEdit(page, line.copy(fontSizePt = sizePt, font = font, bold = bold), text, color, background)
    else (this as TextMetrics).let { TextEdit(page, it.x, it.baseline, text, sizePt, color, font, bold) }

/** What a tap at ([x], [y]) (fractions of the page) opens: the line under it, or a new text there. */
fun tapTarget(tool: EditorPanelState, lines: List<LineMarker>, x: Float, y: Float): UiMarker? = when (tool) {
    EditorPanelState.LINE -> lineAt(lines.map { it.line }, x, y)?.let { line -> lines.first { it.line == line } }
    EditorPanelState.TEXT -> TextMetrics(x, y, 12f)
    else -> null
}

/** The edit a drag of [points] (fractions of the page) makes with [tool]: a stroke, or a cover in the colour under it. */
fun dragEdit(
    tool: EditorPanelState, page: Int, points: List<NormalizedPoint>, bitmap: Bitmap?,
    penColor: Int, highlightColor: Int, widthPt: Float, secure: Boolean,
): PdfEdit? = when {
    points.isEmpty() -> null
    tool == EditorPanelState.PEN || tool == EditorPanelState.HIGHLIGHT -> InkEdit(
        page, points, if (tool == EditorPanelState.PEN) penColor else highlightColor, widthPt, tool == EditorPanelState.HIGHLIGHT,
    )
    tool == EditorPanelState.COVER && bitmap != null -> {
        val left = points.minOf { it.x }.coerceIn(0f, 1f)
        val top = points.minOf { it.y }.coerceIn(0f, 1f)
        val right = points.maxOf { it.x }.coerceIn(0f, 1f)
        val bottom = points.maxOf { it.y }.coerceIn(0f, 1f)
        if (right <= left || bottom <= top) null
        else CoverEdit(page, left, top, right, bottom, estimateBackground(BitmapCrop.crop(bitmap, left, top, right, bottom)), secure)
    }
    else -> null
}

/** The height of an IntSize handed over untyped (FloatValueCallback). */
fun intSizeHeight(size: Any): Int = (size as IntSize).height

/** Page [page]'s size in points, read under the renderer's lock. */
suspend fun readPageSize(renderer: PdfEditRenderer, pdf: PdfSession, page: Int): Pair<Float, Float> =
    ReadPageSize(renderer, pdf, page).read()

/** [bitmap] with [edit]'s filter and turn ([EnhanceCoroutine]). */
@Suppress("UNCHECKED_CAST")
suspend fun enhance(renderer: PdfEditRenderer, bitmap: Bitmap, edit: EnhanceEdit?): Bitmap =
    withContext(Dispatchers.Default, EnhanceCoroutine(renderer, bitmap, edit, null) as suspend CoroutineScope.() -> Bitmap)

/**
 * The line boxes of [page] and whether it is scanned (no text layer). A page's own text lines are used while it is
 * not [turned]; a scanned or turned page gets the OCR lines of its shown [bitmap] ([pageHeightPt] sizes their text).
 */
suspend fun buildResult(
    turned: Boolean, pdf: PdfSession, page: Int, bitmap: Bitmap, renderer: PdfEditRenderer, pageHeightPt: Float,
): Pair<List<LineMarker>, Boolean> {
    val textLines = renderer.lock.withLock { pdf.textLines(page) }
    val scanned = textLines.isEmpty()
    val width = bitmap.width.toFloat()
    val height = bitmap.height.toFloat()
    val lines = if (!scanned && !turned) textLines else recognizeText(renderer.ocr, bitmap).map { (text, box) ->
        // The baseline sits as PdfTextLineBuilder puts it: 0.82 of the size above, 0.24 below.
        PdfTextLine(
            text, box.left / width, box.top / height, box.right / width, box.bottom / height,
            (box.top + box.height() * 0.82f / 1.06f) / height, ocrFontSize(box.height() / height, pageHeightPt),
            FontKind.SANS, false,
        )
    }
    return lines.map { line ->
        val pixels = BitmapCrop.crop(bitmap, line.left, line.top, line.right, line.bottom)
        val background = estimateBackground(pixels)
        LineMarker(line, estimateInkColor(pixels, background), background)
    } to scanned
}

/** editorPanel's workspace under its names: [PdfEditorContent]. */
@Composable
fun EditorWorkspace(
    saving: Boolean, session: PdfEditSession, onClose: () -> Unit, textTarget: MutableState<UiMarker?>,
    showLeave: MutableState<Boolean>, edit: EnhanceEdit?, document: MutableState<PdfSession?>, onMessage: (String) -> Unit,
    onSave: (PdfSession, PdfEditSession) -> Unit, revision: MutableIntState, pageIndex: MutableIntState,
    tool: MutableState<EditorPanelState>, zoom: MutableFloatState, pan: MutableState<Offset>, pageImage: MutableState<Bitmap?>,
    pageLines: MutableState<List<LineMarker>>, loading: MutableState<Boolean>, strokePoints: SnapshotStateList<Offset>,
    highlightColor: MutableIntState, penColor: MutableIntState, strokeWidth: MutableFloatState,
    dragStart: MutableState<Offset?>, dragEnd: MutableState<Offset?>, secureRedact: MutableState<Boolean>,
    engine: PdfEditRenderer, pageWidth: MutableFloatState, scanned: State<Boolean>,
) = PdfEditorContent(
    saving, session, onClose, textTarget, showLeave, edit, document, onMessage, onSave, revision, pageIndex, tool, zoom, pan,
    pageImage, pageLines, loading, strokePoints, highlightColor, penColor, strokeWidth, dragStart, dragEnd, secureRedact,
    engine, pageWidth, scanned,
)
