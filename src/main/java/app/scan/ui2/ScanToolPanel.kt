/*
 * Renders the editing controls under a scanned page for the active editor tool, choosing a layout
 * from the value held in toolState. It reads and writes the caller's hoisted state holders
 * directly: crop rectangle, selected color index, stroke width, text input and text size. Page
 * changes are reported only through callbacks, so the caller owns the page data and performs
 * crops, undo, adding text and clearing. Pen and text modes share one selectedIndex, so a color
 * picked in one mode stays selected in the other, though text mode shows only the first five
 * options. Text position comes from textX and textY, which this panel reads but never writes.
 */
package app.scan.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.ActionButton
import app.theme.AppColors
import com.solvinia.optimizer.data.model.ScanEditorTool
import com.solvinia.optimizer.data.model.ScannedPageDraft

@Composable
fun ScanToolPanel(
    toolState: MutableState<ScanEditorTool>,
    onCancelCrop: () -> Unit,
    onApplyCrop: (Rect?) -> Unit,
    cropRect: MutableState<Rect?>,
    colorOptions: List<Pair<Color, Boolean>>,
    selectedIndex: MutableIntState,
    onUndoStroke: () -> Unit,
    page: ScannedPageDraft,
    onClearAll: () -> Unit,
    isHighlighter: Boolean,
    selectedColor: Color,
    strokeWidthState: MutableFloatState,
    onAddText: (String, Color, Float, Float, Float) -> Unit,
    textState: MutableState<String>,
    textX: MutableFloatState,
    textY: MutableFloatState,
    sizeState: MutableFloatState,
    onClearTextAnnotations: () -> Unit
) {
    // Reading toolState.value here ties this composition to tool changes, so switching tools
    // recomposes and swaps the whole control set.
    val tool = toolState.value
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        when (tool) {
            ScanEditorTool.CROP -> {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Cancel runs onCancelCrop while cropRect still holds the pending rectangle,
                    // then clears it, so the next crop session starts with no selection.
                    ActionButton(
                        { onCancelCrop(); cropRect.value = null },
                        Modifier.weight(1f)
                    ) { Icon(Icons.Filled.Close, contentDescription = null) }
                    // Apply passes the current rectangle, which is null if none was drawn;
                    // cropRect is not reset here, so any reset after applying is left to
                    // onApplyCrop.
                    Button(
                        onClick = { onApplyCrop(cropRect.value) },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary, contentColor = Color.White)
                    ) { Icon(Icons.Filled.Check, contentDescription = null) }
                }
            }
            ScanEditorTool.PEN -> {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Each option pairs a swatch color with a highlighter flag, and only the
                        // list index is stored, so reordering colorOptions changes which option a
                        // stored index refers to.
                        colorOptions.forEachIndexed { index, (color, highlighter) ->
                            val selected = selectedIndex.intValue == index
                            val isWhite = color == Color.White
                            // White swatches get a visible outline; the selected one is highlighted
                            val borderColor = when {
                                // A selected swatch that is not white falls through to a white
                                // ring; for example, a selected black swatch is drawn at 30 dp
                                // with a 2.5 dp white border.
                                selected && isWhite -> AppColors.Accent
                                !selected && isWhite -> AppColors.TextSecondary
                                !selected -> AppColors.Outline
                                else -> Color.White
                            }
                            // Clicking a swatch writes only the index; stroke width and the
                            // isHighlighter and selectedColor parameters are not touched here.
                            Box(
                                modifier = Modifier
                                    .size(if (selected) 30.dp else 24.dp)
                                    .clip(CircleShape)
                                    .background(color)
                                    .border(if (selected) 2.5.dp else 1.2.dp, borderColor, CircleShape)
                                    .clickable { selectedIndex.intValue = index },
                                contentAlignment = Alignment.Center
                            ) {
                                // Highlighter options carry a small black "H" so they can be told
                                // apart from plain pens of the same color.
                                if (highlighter) {
                                    Text("H", color = Color.Black, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                                }
                            }
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Undo is enabled only while the page has strokes.
                        IconButton(onClick = onUndoStroke, enabled = page.strokes.isNotEmpty()) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                        // Clear-all is enabled when the page has any strokes or any text
                        // annotations, unlike the text-mode delete, which checks text annotations
                        // alone.
                        IconButton(
                            onClick = onClearAll,
                            enabled = page.strokes.isNotEmpty() || page.textAnnotations.isNotEmpty()
                        ) {
                            Icon(Icons.Filled.Delete, contentDescription = null)
                        }
                    }
                }
                // The row scrolls horizontally so the label and four width chips stay reachable on
                // narrow screens.
                Row(
                    Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The highlighter flag wins over the white check, so a white highlighter shows
                    // "Resaltador" and a plain white pen shows "Blanco:". Both inputs are passed
                    // in rather than derived from selectedIndex, so the caller must keep them
                    // consistent with the chosen option.
                    Text(
                        if (isHighlighter) "Resaltador" else if (selectedColor == Color.White) "Blanco:" else "Grosor:",
                        color = AppColors.TextSecondary,
                        fontSize = 11.sp
                    )
                    // In highlighter mode the width chips are hidden, but strokeWidthState keeps
                    // its last value. Chip selection uses exact float equality, so a width set
                    // elsewhere to any other value, such as 0.005f, leaves no chip selected.
                    if (!isHighlighter) {
                        listOf("Fino" to 0.004f, "Medio" to 0.007f, "Grueso" to 0.014f, "Ancho" to 0.024f).forEach { (label, width) ->
                            FilterChip(
                                selected = strokeWidthState.floatValue == width,
                                onClick = { strokeWidthState.floatValue = width },
                                label = { Text(label) }
                            )
                        }
                    }
                }
            }
            ScanEditorTool.TEXT -> {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The field edits textState directly and stays single-line.
                    OutlinedTextField(
                        value = textState.value,
                        onValueChange = { textState.value = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text("Texto") },
                        singleLine = true
                    )
                    // Add sends the current text, selected color, position and size multiplier.
                    // The text is not cleared here and empty text is not blocked, so both cases
                    // are left to onAddText.
                    Button(
                        onClick = {
                            onAddText(textState.value, selectedColor, textX.floatValue, textY.floatValue, sizeState.floatValue)
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary, contentColor = Color.White),
                        contentPadding = PaddingValues(12.dp, 14.dp, 12.dp, 14.dp)
                    ) { Icon(Icons.Filled.Add, contentDescription = null) }
                }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Only the first five options are shown. If selectedIndex points past
                        // them, for example at index 6 chosen in pen mode, no swatch looks
                        // selected, yet selectedColor is still what onAddText receives.
                        colorOptions.take(5).forEachIndexed { index, (color, _) ->
                            val selected = selectedIndex.intValue == index
                            val isWhite = color == Color.White
                            val borderColor = when {
                                selected && isWhite -> AppColors.Accent
                                !selected && isWhite -> AppColors.TextSecondary
                                !selected -> AppColors.Outline
                                else -> Color.White
                            }
                            Box(
                                Modifier
                                    .size(if (selected) 24.dp else 20.dp)
                                    .clip(CircleShape)
                                    .background(color)
                                    .border(if (selected) 2.dp else 1.2.dp, borderColor, CircleShape)
                                    .clickable { selectedIndex.intValue = index }
                            )
                        }
                        Spacer(Modifier.width(4.dp))
                        // Size chips set a multiplier: S is 0.8, M is 1 and L is 1.35. They match
                        // by exact equality like the width chips, so a size such as 1.2 set
                        // elsewhere highlights none of them.
                        listOf("S" to 0.8f, "M" to 1f, "L" to 1.35f).forEach { (label, size) ->
                            FilterChip(
                                selected = sizeState.floatValue == size,
                                onClick = { sizeState.floatValue = size },
                                label = { Text(label) }
                            )
                        }
                    }
                    // This delete is enabled only when the page has text annotations; strokes do
                    // not affect it.
                    IconButton(onClick = onClearTextAnnotations, enabled = page.textAnnotations.isNotEmpty()) {
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    }
                }
            }
            // View mode has no controls, only a hint pointing to the crop, pen and text tools.
            ScanEditorTool.VIEW ->
                Text(
                    "Elige Recortar, Lapicero o Escribir arriba para editar esta página.",
                    color = AppColors.TextSecondary,
                    fontSize = 12.sp
                )
        }
    }
}
