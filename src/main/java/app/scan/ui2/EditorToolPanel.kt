package app.scan.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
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

// The pieces of the page editor (ScanEditorContent2): tool chips, canvas gestures and drawing,
// and the panel under the page.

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

/** The crop frame through the 4 corners, with a blue handle on each. */
fun DrawScope.drawCropCorners(cropCorners: MutableState<List<NormalizedPoint>>) {
    val points = cropCorners.value.map { Offset(it.x * size.width, it.y * size.height) }
    if (points.isEmpty()) return
    val path = Path().apply {
        moveTo(points[0].x, points[0].y)
        points.drop(1).forEach { lineTo(it.x, it.y) }
        close()
    }
    drawPath(path, Color.White, style = Stroke(2.dp.toPx()))
    points.forEach { drawCircle(ScanColors.primary, 9.dp.toPx(), it) }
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
    cropCorners: MutableState<List<NormalizedPoint>>,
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
                    cropCorners.value.indices.minByOrNull { distance(cropCorners.value[it], point) } ?: -1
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
            ScanEditorTool.CROP -> draggedCornerIndex.intValue.takeIf { it >= 0 }?.let { index ->
                cropCorners.value = cropCorners.value.toMutableList().also { it[index] = point }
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

/**
 * The panel under the page, for the selected tool: crop resets or applies the frame; pen picks a colour
 * and width, undoes or clears; text takes the text, its size, and places it at the anchor; view
 * finishes.
 */
@Composable
fun EditorToolPanel(
    selectedTool: MutableState<ScanEditorTool>,
    onApplyCrop: () -> Unit,
    onColorSelected: (Color) -> Unit,
    cropCorners: MutableState<List<NormalizedPoint>>,
    penColors: List<Color>,
    selectedAnnotationIndex: MutableIntState,
    onUndo: () -> Unit,
    page: ScannedPageDraft,
    onClear: () -> Unit,
    highlighterMode: Boolean,
    penColor: Color,
    penWidth: MutableFloatState,
    onAddText: (String, Float, Float, Float) -> Unit,
    textInput: MutableState<String>,
    textX: MutableFloatState,
    textY: MutableFloatState,
    textSize: MutableFloatState,
    onSave: () -> Unit
) {
    val actionColors = ButtonDefaults.buttonColors(ScanColors.primary, Color.White)
    Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        when (selectedTool.value) {
            ScanEditorTool.CROP -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // "Original" puts the 4 corners back on the page's corners.
                OutlinedButton({
                    cropCorners.value = listOf(NormalizedPoint(0f, 0f), NormalizedPoint(1f, 0f), NormalizedPoint(1f, 1f), NormalizedPoint(0f, 1f))
                }) { ScanActionLambda.originalButton.content(this) }
                Button(onApplyCrop, Modifier.weight(1f), enabled = cropCorners.value.size == 4,
                    colors = actionColors) { ScanActionLambda.applyCropButton.content(this) }
            }
            ScanEditorTool.PEN -> {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    penColors.forEach { color ->
                        Spacer(Modifier.size(28.dp).background(color, CircleShape)
                            .border(if (color == penColor) 2.dp else 0.dp, ScanColors.accent, CircleShape)
                            .clickable { onColorSelected(color) })
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The highlighter has a fixed width, so the slider only sets the pen's.
                    Slider(penWidth.floatValue, { penWidth.floatValue = it }, Modifier.weight(1f), !highlighterMode,
                        valueRange = 0.003f..0.02f)
                    IconButton(onUndo) { ScannerComposableLambdas.undoButton() }
                    IconButton(onClear) { ScannerComposableLambdas.clearAllButton() }
                }
                Text("${page.strokes.size} trazos · ${page.textAnnotations.size} textos", color = ScanColors.textSecondary, fontSize = 11.sp)
            }
            ScanEditorTool.TEXT -> {
                OutlinedTextField(textInput.value, { textInput.value = it }, Modifier.fillMaxWidth(),
                    label = { ScannerComposableLambdas.textEntryField() }, singleLine = true)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(textSize.floatValue, { textSize.floatValue = it }, Modifier.weight(1f), valueRange = 0.6f..2.5f)
                    Button({
                        // Blank text is not placed; the field empties after a placement.
                        if (textInput.value.isNotBlank()) {
                            onAddText(textInput.value.trim(), textX.floatValue, textY.floatValue, textSize.floatValue)
                            selectedAnnotationIndex.intValue = page.textAnnotations.size
                            textInput.value = ""
                        }
                    }, colors = actionColors) { ScanActionLambda.placeButton.content(this) }
                    IconButton(onUndo) { ScannerComposableLambdas.removeLastTextButton() }
                }
            }
            ScanEditorTool.VIEW -> Button(onSave, Modifier.fillMaxWidth(), colors = actionColors) {
                ScanActionLambda.doneButton.content(this)
            }
        }
    }
}
