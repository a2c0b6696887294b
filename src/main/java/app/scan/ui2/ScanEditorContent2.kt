/*
 * Draws the page editor: a header with the page number and a hint for the current tool, a row of
 * tool chips plus a rotate button, the page image with its ink and overlays, and the bottom tool
 * panel. It keeps no state of its own. The caller owns every mutable holder and passes it in, and
 * the gesture helpers, the canvas drawing and ScanToolPanel all share those same holders. A
 * gesture that writes currentPoints, cropCorners, textX or textY is seen by the drawing code on
 * the next recomposition. invoke must run inside a composition.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.theme.AppAccent
import app.scan.theme.AppAction
import app.scan.theme.AppBackground
import app.scan.theme.AppBorder
import app.scan.theme.AppSurface
import app.scan.theme.AppTextPrimary
import app.scan.theme.AppTextSecondary
import com.solvinia.optimizer.data.model.InkStroke
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.ScanEditorTool
import com.solvinia.optimizer.data.model.ScannedPageDraft

/**
 * Page editor screen: header, tool selector, editable page canvas and the bottom tool panel.
 */
class ScanEditorContent2(
    private val onHeaderAction: () -> Unit,
    private val pageNumber: Int,
    private val selectedTool: MutableState<ScanEditorTool>,
    private val onRotate: () -> Unit,
    private val aspectRatio: Float,
    private val page: ScannedPageDraft,
    private val highlighterMode: Boolean,
    private val onStrokesChange: (List<InkStroke>) -> Unit,
    private val penColor: Color,
    private val onTextDrag: (Int, Float, Float) -> Unit,
    private val canvasSize: MutableState<IntSize>,
    private val selectedAnnotationIndex: MutableIntState,
    private val penWidth: MutableFloatState,
    private val cropCorners: MutableState<Rect?>,
    private val draggedCornerIndex: MutableIntState,
    private val currentPoints: SnapshotStateList<InkPoint>,
    private val lastDragPosition: MutableState<NormalizedPoint?>,
    private val textX: MutableFloatState,
    private val textY: MutableFloatState,
    private val bitmap: Bitmap,
    private val onApplyCrop: () -> Unit,
    private val onColorSelected: (Rect?) -> Unit,
    private val penColors: List<Pair<Color, Boolean>>,
    private val onUndo: () -> Unit,
    private val onClear: () -> Unit,
    private val onAddText: (String, Color, Float, Float, Float) -> Unit,
    private val textInput: MutableState<String>,
    private val textSize: MutableFloatState,
    private val onSave: () -> Unit
) {
    /**
     * Because invoke is a composable operator, a caller composes the screen by calling the
     * instance itself, as in ScanEditorContent2(...)(), inside a composable.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppBackground, RectangleShape)
                .padding(14.dp)
        ) {
            // SpaceBetween pushes the title and hint to the left edge and the header action button
            // to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = "Editor · Página $pageNumber",
                        color = AppTextPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // This when is an expression over the enum with no else branch, so it covers
                    // all four ScanEditorTool values. A new enum value will not compile until it
                    // gets a hint here.
                    val hint = when (selectedTool.value) {
                        ScanEditorTool.CROP -> "Arrastra las 4 esquinas azules para recortar"
                        ScanEditorTool.PEN -> "Dibuja o firma con tu dedo sobre la hoja"
                        ScanEditorTool.TEXT -> "Toca la hoja o escribe abajo; arrastra el texto para moverlo"
                        ScanEditorTool.VIEW -> "Vista previa del documento"
                    }
                    Text(text = hint, color = AppTextSecondary, fontSize = 11.sp)
                }
                // The button only forwards the click to onHeaderAction; FinishButtonLabel supplies
                // its content.
                Button(
                    onClick = onHeaderAction,
                    colors = ButtonDefaults.buttonColors(containerColor = AppAction, contentColor = Color.White),
                    contentPadding = PaddingValues(14.dp, 6.dp, 14.dp, 6.dp)
                ) {
                    FinishButtonLabel()
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Each tool chip gets weight(1f), so the three chips split the space the rotate button
            // leaves over, and the rotate button keeps its natural width.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // VIEW has no chip in this list, so it cannot be picked from this row; in that
                // mode the canvas draws neither the text anchor nor the crop corners.
                listOf(
                    ScanEditorTool.CROP to CropIcon(),
                    ScanEditorTool.PEN to PenIcon(),
                    ScanEditorTool.TEXT to TextIcon()
                ).forEach { (tool, icon) ->
                    val selected = selectedTool.value == tool
                    // remember(tool) keeps one click lambda per tool across recompositions. A
                    // click writes the shared selectedTool, and that recomposes the hint, the chip
                    // colors, the canvas overlays and the panel. The selected chip gets the accent
                    // at 20% alpha with an accent border; the others get the surface color and the
                    // plain border.
                    Surface(
                        onClick = remember(tool) { { selectedTool.value = tool } },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(10.dp),
                        color = if (selected) AppAccent.copy(alpha = 0.2f) else AppSurface,
                        border = BorderStroke(1.dp, if (selected) AppAccent else AppBorder)
                    ) {
                        ToolChipContent(icon, tool, selected)
                    }
                }
                // The rotate button has no selected state; it only calls onRotate.
                Surface(
                    onClick = onRotate,
                    shape = RoundedCornerShape(10.dp),
                    color = AppSurface,
                    border = BorderStroke(1.dp, AppBorder)
                ) {
                    RotateToolLabel()
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // weight(1f) gives the page frame whatever height the header, the tool row, the
            // spacers and the bottom panel leave over, so a taller panel shrinks the page area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.Black, RectangleShape)
                    .padding(10.dp),
                contentAlignment = Alignment.Center
            ) {
                // matchHeightConstraintsFirst = true sizes from the available height first, so a
                // tall page still fits: a 0.75 ratio in a 400-pixel-tall area comes out 300 wide.
                // onSizeChanged publishes the measured size for the gesture and drawing helpers.
                // The pointerInput keys restart the gesture coroutine when the tool, selected
                // annotation, pen width, pen color, highlighter mode or page change. Plain values passed to it keep
                // what they held when it started.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio, true)
                        .onSizeChanged { canvasSize.value = it }
                        .pointerInput(
                            selectedTool.value,
                            selectedAnnotationIndex.intValue,
                            penWidth.floatValue,
                            page.textAnnotations,
                            penColor,
                            highlighterMode,
                            page
                        ) {
                            // The helper gets the state holders themselves, not their current
                            // values, so reads inside it see later writes without a restart. Its
                            // writes to canvasSize, cropCorners, currentPoints and the text
                            // position reach this composable through those same holders.
                            detectEditorGestures(
                                selectedTool,
                                canvasSize,
                                cropCorners,
                                draggedCornerIndex,
                                currentPoints,
                                highlighterMode,
                                onStrokesChange,
                                penColor,
                                penWidth,
                                page,
                                lastDragPosition,
                                textX,
                                textY,
                                onTextDrag
                            )
                        }
                        .pointerInput(selectedTool.value) {
                            // This second pointerInput is keyed only on the tool and runs beside
                            // the first one on the same element. It gives detectTextPlacement its
                            // own gesture coroutine, which shares textX and textY with the editor
                            // gestures.
                            detectTextPlacement(selectedTool, canvasSize, textX, textY)
                        }
                ) {
                    // FillBounds stretches the bitmap to the box without keeping its own
                    // proportions, so the page shape on screen comes from the aspectRatio
                    // argument, not from the bitmap.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "Documento en edición",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )

                    // The stroke being drawn right now, not yet part of the page.
                    val activeStroke = if (currentPoints.isNotEmpty()) {
                        // toList copies the points, so this stroke keeps the points as they stand
                        // at this recomposition. A highlighter stroke uses the fixed width 0.03f
                        // and ignores penWidth. The color goes in as an ARGB int, for example
                        // opaque white becomes 0xFFFFFFFF.
                        InkStroke(
                            currentPoints.toList(),
                            penColor.toArgb(),
                            if (highlighterMode) 0.03f else penWidth.floatValue,
                            highlighterMode
                        )
                    } else {
                        // With no points under way, no in-progress stroke is drawn and only the
                        // page's saved strokes show.
                        null
                    }
                    // The saved strokes and text annotations are drawn over the image, with the
                    // active stroke passed in as well.
                    InkStrokeCanvas(page.strokes, page.textAnnotations, activeStroke)

                    // The text anchor is drawn from the current textX and textY only while the
                    // TEXT tool is selected.
                    if (selectedTool.value == ScanEditorTool.TEXT) {
                        Canvas(modifier = Modifier.fillMaxSize()) {
                            drawTextAnchor(textX, textY)
                        }
                    }
                    // The crop handles are drawn only in CROP mode; drawCropCorners receives the
                    // holder, whose Rect may be null.
                    if (selectedTool.value == ScanEditorTool.CROP) {
                        Canvas(modifier = Modifier.fillMaxSize()) {
                            drawCropCorners(cropCorners)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The panel gets the same holders the canvas uses, so a change to pen width, text
            // input or crop corners made through either one shows in the other on recomposition.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = AppSurface,
                border = BorderStroke(1.dp, AppBorder)
            ) {
                // All arguments are positional, so their order must match the parameter order of
                // ScanToolPanel; swapping two holders of the same type, such as textX and textY,
                // would still compile.
                ScanToolPanel(
                    selectedTool,
                    onApplyCrop,
                    onColorSelected,
                    cropCorners,
                    penColors,
                    selectedAnnotationIndex,
                    onUndo,
                    page,
                    onClear,
                    highlighterMode,
                    penColor,
                    penWidth,
                    onAddText,
                    textInput,
                    textX,
                    textY,
                    textSize,
                    onSave
                )
            }
        }
    }
}
