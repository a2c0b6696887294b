package app.scan.ui2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.CropIcons
import app.icons.PenIcons
import app.theme.ScanColors
import com.solvinia.optimizer.data.model.InkStroke
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.ScanEditorTool
import com.solvinia.optimizer.data.model.ScannedPageDraft
import com.solvinia.optimizer.data.model.TextAnnotation
import kotlin.math.hypot

// The pieces of the page editor (ScanEditorContent2): tool chips, canvas gestures and drawing.
// Its panel under the page is ScanToolPanel.

/** A point of the stroke being drawn, in page fractions. */
typealias InkPoint = NormalizedPoint

fun CropIcon(): ImageVector = CropIcons.crop()
fun PenIcon(): ImageVector = PenIcons.pen()
fun TextIcon(): ImageVector = Icons.Rounded.TextFields

@Composable
fun FinishButtonLabel() = ScanActionLambda.doneButton.content(Unit)

@Composable
fun RotateToolLabel() = ScannerComposableLambdas.rotateButton()

/** A tool chip's content: its icon and label, in the accent colour when selected. */
@Composable
fun ToolChipContent(icon: ImageVector, tool: ScanEditorTool, selected: Boolean) =
    Row(Modifier.padding(vertical = 8.dp), Arrangement.Center, Alignment.CenterVertically) {
        val tint = if (selected) ScanColors.accent else ScanColors.textSecondary
        Icon(icon, null, Modifier.size(16.dp), tint = tint)
        Spacer(Modifier.width(5.dp))
        Text(tool.label, color = tint, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }

/** The page's strokes, the stroke in progress, then its texts, over the whole box. */
@Composable
fun InkStrokeCanvas(strokes: List<InkStroke>, texts: List<TextAnnotation>, activeStroke: InkStroke?) {
    app.explorer.InkStrokeCanvas(strokes, emptyList(), activeStroke)
    BoxWithConstraints(Modifier.fillMaxSize()) {
        texts.forEach {
            Text(it.text, Modifier.offset(maxWidth * it.x, maxHeight * it.y), color = Color(it.colorArgb),
                fontSize = (12 * it.fontSizeScale).sp)
        }
    }
}

/** The text anchor: where "Colocar" puts the next text. */
fun DrawScope.drawTextAnchor(textX: MutableFloatState, textY: MutableFloatState) {
    val center = Offset(textX.floatValue * size.width, textY.floatValue * size.height)
    drawCircle(Color.White, 7.dp.toPx(), center)
    drawCircle(ScanColors.accent, 5.dp.toPx(), center)
}

/** The crop frame (the whole page while none is set), with a blue handle on each corner. */
fun DrawScope.drawCropCorners(cropRect: MutableState<Rect?>) {
    val points = cropCorners(cropRect.value).map { Offset(it.x * size.width, it.y * size.height) }
    val path = Path().apply {
        moveTo(points[0].x, points[0].y)
        points.drop(1).forEach { lineTo(it.x, it.y) }
        close()
    }
    drawPath(path, Color.White, style = Stroke(2.dp.toPx()))
    points.forEach { drawCircle(ScanColors.primary, 9.dp.toPx(), it) }
}

/** The corners of a crop frame in page fractions, clockwise from top-left; no frame is the whole page. */
private fun cropCorners(rect: Rect?): List<NormalizedPoint> = (rect ?: Rect(0f, 0f, 1f, 1f)).let {
    listOf(NormalizedPoint(it.left, it.top), NormalizedPoint(it.right, it.top), NormalizedPoint(it.right, it.bottom), NormalizedPoint(it.left, it.bottom))
}

/** With the text tool, a tap moves the text anchor there. */
suspend fun PointerInputScope.detectTextPlacement(
    selectedTool: MutableState<ScanEditorTool>,
    canvasSize: MutableState<IntSize>,
    textX: MutableFloatState,
    textY: MutableFloatState
) = detectTapGestures { tap ->
    if (selectedTool.value == ScanEditorTool.TEXT) {
        textX.floatValue = (tap.x / canvasSize.value.width).coerceIn(0f, 1f)
        textY.floatValue = (tap.y / canvasSize.value.height).coerceIn(0f, 1f)
    }
}

/**
 * Drags on the page: crop moves the nearest corner, pen draws a stroke (added through
 * onStrokesChange when the finger lifts), text moves the text that the drag started on (or the
 * anchor when it started on none).
 */
suspend fun PointerInputScope.detectEditorGestures(
    selectedTool: MutableState<ScanEditorTool>,
    canvasSize: MutableState<IntSize>,
    cropRect: MutableState<Rect?>,
    draggedCornerIndex: MutableIntState,
    currentPoints: SnapshotStateList<InkPoint>,
    highlighterMode: Boolean,
    onStrokesChange: (List<InkStroke>) -> Unit,
    penColor: Color,
    penWidth: MutableFloatState,
    page: ScannedPageDraft,
    lastDragPosition: MutableState<NormalizedPoint?>,
    textX: MutableFloatState,
    textY: MutableFloatState,
    onTextDrag: (Int, Float, Float) -> Unit
) {
    fun toPage(offset: Offset) = NormalizedPoint(
        (offset.x / canvasSize.value.width).coerceIn(0f, 1f),
        (offset.y / canvasSize.value.height).coerceIn(0f, 1f)
    )
    fun distance(a: NormalizedPoint, b: NormalizedPoint) = hypot(a.x - b.x, a.y - b.y)
    val finish = {
        val textIndex = draggedCornerIndex.intValue
        val end = lastDragPosition.value
        if (selectedTool.value == ScanEditorTool.TEXT && textIndex >= 0 && end != null) onTextDrag(textIndex, end.x, end.y)
        draggedCornerIndex.intValue = -1
        lastDragPosition.value = null
        currentPoints.clear()
    }
    detectDragGestures(
        onDragStart = { start ->
            val point = toPage(start)
            when (selectedTool.value) {
                ScanEditorTool.CROP -> draggedCornerIndex.intValue =
                    cropCorners(cropRect.value).let { corners -> corners.indices.minBy { distance(corners[it], point) } }
                ScanEditorTool.PEN -> {
                    currentPoints.clear()
                    currentPoints.add(point)
                }
                ScanEditorTool.TEXT -> {
                    // A text counts as grabbed when the drag starts within 10% of the page of it.
                    draggedCornerIndex.intValue = page.textAnnotations.indices
                        .filter { distance(NormalizedPoint(page.textAnnotations[it].x, page.textAnnotations[it].y), point) < 0.1f }
                        .minByOrNull { distance(NormalizedPoint(page.textAnnotations[it].x, page.textAnnotations[it].y), point) } ?: -1
                    lastDragPosition.value = point
                }
                ScanEditorTool.VIEW -> Unit
            }
        },
        onDragEnd = {
            if (selectedTool.value == ScanEditorTool.PEN && currentPoints.isNotEmpty()) {
                // Highlighter strokes use a fixed 0.03 width and ignore penWidth.
                val width = if (highlighterMode) 0.03f else penWidth.floatValue
                onStrokesChange(page.strokes + InkStroke(currentPoints.toList(), penColor.toArgb(), width, highlighterMode))
            }
            finish()
        },
        onDragCancel = { finish() }
    ) { change, _ ->
        change.consume()
        val point = toPage(change.position)
        when (selectedTool.value) {
            ScanEditorTool.CROP -> {
                val frame = cropRect.value ?: Rect(0f, 0f, 1f, 1f)
                // The dragged corner moves; the two sides through it follow.
                cropRect.value = when (draggedCornerIndex.intValue) {
                    0 -> frame.copy(left = point.x, top = point.y)
                    1 -> frame.copy(right = point.x, top = point.y)
                    2 -> frame.copy(right = point.x, bottom = point.y)
                    3 -> frame.copy(left = point.x, bottom = point.y)
                    else -> cropRect.value
                }
            }
            ScanEditorTool.PEN -> currentPoints.add(point)
            ScanEditorTool.TEXT -> {
                lastDragPosition.value = point
                textX.floatValue = point.x
                textY.floatValue = point.y
            }
            ScanEditorTool.VIEW -> Unit
        }
    }
}
