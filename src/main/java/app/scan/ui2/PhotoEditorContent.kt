/*
 * Draws a full-screen black photo editor for one scanned file, stacked as a top bar, a preview and
 * a tab panel above a row of tab buttons. All editing state lives in MutableState holders passed
 * in by the caller. Each control replaces editorState.value with a modified copy of the
 * PhotoEditSpec instead of mutating it, so every change triggers recomposition. The editedBitmap
 * and colorFilter come from the caller and are only read here. Saving runs on the given scope:
 * isSaving is raised, onSave gets the current spec, then isSaving is cleared and onSaved gets the
 * file.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.Crop
import androidx.compose.material.icons.rounded.Flip
import androidx.compose.material.icons.rounded.HourglassEmpty
import androidx.compose.material.icons.rounded.PhotoFilter
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.RotateLeft
import androidx.compose.material.icons.rounded.RotateRight
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.showAngleSlider
import app.explorer.showBitmap
import app.explorer.showIconTitleRow
import app.explorer.showRatioChip
import app.storage.PhotoEditSpec
import app.storage.PhotoFilter
import app.storage.PhotoUtils
import app.theme.ToolAccent
import app.theme.ToolPrimary
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless apart from remembered scroll states and filter matrices, so selections and edits
 * survive only as long as the caller keeps the passed MutableState objects. A null originalBitmap
 * is treated as still loading: the preview shows a spinner.
 */
@Composable
fun PhotoEditorContent(
    file: ScannedFile,
    onBack: () -> Unit,
    originalBitmap: MutableState<Bitmap?>,
    editedBitmap: MutableState<Bitmap?>,
    editorState: MutableState<PhotoEditSpec>,
    selectedTab: MutableState<EditorTab>,
    aspectRatio: MutableState<AspectRatioOption>,
    colorFilter: ColorFilter?,
    isSaving: MutableState<Boolean>,
    scope: CoroutineScope,
    onSave: (PhotoEditSpec) -> Unit,
    onSaved: (ScannedFile) -> Unit
) {
    // The preview Box below carries weight(1f), so it gets whatever height the top bar and the tab
    // panel leave over.
    Column(Modifier.fillMaxSize().background(Color.Black)) {
        // Top bar
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Back, reset and save all test isSaving, so none of them can be pressed while a save
            // is running.
            IconButton(onClick = onBack, modifier = Modifier.size(44.dp), enabled = !isSaving.value) {
                Icon(Icons.Rounded.ChevronLeft, contentDescription = null, tint = Color.White)
            }
            Text(
                "Editar foto",
                modifier = Modifier.weight(1f).padding(start = 4.dp),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Discards all edits
            IconButton(
                onClick = {
                    editorState.value = PhotoEditSpec()
                    aspectRatio.value = AspectRatioOption.entries.first()
                },
                modifier = Modifier.size(44.dp),
                enabled = editorState.value.needsRendering && !isSaving.value
            ) {
                // The tint repeats the needsRendering half of the enabled test, so the icon dims
                // to 40% alpha when there is nothing to reset.
                Icon(
                    Icons.Rounded.Refresh,
                    contentDescription = null,
                    tint = if (editorState.value.needsRendering) Color.White else Color.White.copy(alpha = 0.4f)
                )
            }
            Spacer(Modifier.width(4.dp))
            // Enabled only when the spec has something to render and no save is running, so an
            // untouched spec can never be saved.
            Button(
                onClick = {
                    scope.launch {
                        // The flag is raised before onSave runs so the buttons and icon switch
                        // state while the spec is handed over.
                        isSaving.value = true
                        onSave(editorState.value)
                        isSaving.value = false
                        // onSaved receives the same ScannedFile this screen was opened with, not a
                        // new one.
                        onSaved(file)
                    }
                },
                enabled = editorState.value.needsRendering && !isSaving.value,
                shape = RoundedCornerShape(999.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ToolPrimary, contentColor = Color.White),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // The save button's only content is this icon, which swaps to an hourglass while
                // isSaving is true.
                Icon(if (isSaving.value) Icons.Rounded.HourglassEmpty else Icons.Rounded.Save, contentDescription = null)
            }
        }

        // Photo preview
        Box(Modifier.fillMaxWidth().weight(1f).padding(horizontal = 16.dp, vertical = 8.dp), contentAlignment = Alignment.Center) {
            // Cropping always works on the original bitmap
            val displayBitmap = if (selectedTab.value == EditorTab.CROP) originalBitmap.value else editedBitmap.value ?: originalBitmap.value
            // On the crop tab this is null until the original loads. On the other tabs it is null
            // only when both bitmaps are null.
            if (displayBitmap == null) {
                CircularProgressIndicator(color = ToolAccent)
            } else if (selectedTab.value == EditorTab.CROP) {
                // A negative ratio stands for the bitmap's own ratio
                val ratio = aspectRatio.value.ratio?.let { if (it < 0f) displayBitmap.width.toFloat() / displayBitmap.height else it }
                // Example: a 4000×3000 bitmap with a negative option gives 4000/3000 ≈ 1.333. A
                // null ratio is passed through as null. The last lambda stores whatever crop value
                // it receives into a copy of the spec.
                showBitmap(displayBitmap, editorState.value.crop, ratio, colorFilter, { editorState.value = editorState.value.copy(crop = it) })
            } else {
                // Outside the crop tab the edited bitmap is fitted into the box whole, with the
                // same colorFilter the crop view receives.
                Image(
                    displayBitmap.asImageBitmap(),
                    contentDescription = file.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                    colorFilter = colorFilter
                )
            }
        }

        // Tab content
        Column(
            Modifier.fillMaxWidth().background(Color.Black).padding(top = 12.dp, bottom = 6.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Switching tabs only swaps these controls. The spec in editorState is shared by all
            // three tabs, so edits made in one stay when another is shown.
            when (selectedTab.value) {
                EditorTab.CROP -> {
                    Row(
                        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // One chip per AspectRatioOption, in declaration order. The first entry is
                        // also what reset restores.
                        AspectRatioOption.entries.forEach { option ->
                            showRatioChip(option.label, aspectRatio.value == option, {
                                aspectRatio.value = option
                                // If the original has not loaded yet, only the selection changes
                                // and the crop in the spec is left as it was. withAspectRatio
                                // needs the bitmap to compute against.
                                val bitmap = originalBitmap.value
                                if (bitmap != null) {
                                    editorState.value = editorState.value.withAspectRatio(option, bitmap)
                                }
                            })
                        }
                    }
                    Row(Modifier.fillMaxWidth()) {
                        // Each rotation is a ±90 step and receives the current aspect ratio
                        // option, so the spec can adjust its crop for the new orientation.
                        showIconTitleRow("Girar izq.", { editorState.value = editorState.value.rotated(-90, aspectRatio.value) }, Icons.Rounded.RotateLeft)
                        showIconTitleRow("Girar der.", { editorState.value = editorState.value.rotated(90, aspectRatio.value) }, Icons.Rounded.RotateRight)
                        // Flip takes no ratio and only returns a copied spec.
                        showIconTitleRow("Voltear", { editorState.value = editorState.value.flipped() }, Icons.Rounded.Flip)
                    }
                }
                EditorTab.ADJUST -> {
                    // adj is read once per composition. Each slider copies it with one changed
                    // field, so the other three adjustment values are carried over unchanged.
                    val adj = editorState.value.adjustments
                    // The ranges are -1..1 for brightness and warmth, 0.5..1.5 for contrast and
                    // 0..2 for saturation. The number after each range lies inside it, at 0 or 1.
                    showAngleSlider("Brillo", adj.brightness, -1f..1f, 0f, { editorState.value = editorState.value.copy(adjustments = adj.copy(brightness = it)) })
                    showAngleSlider("Contraste", adj.contrast, 0.5f..1.5f, 1f, { editorState.value = editorState.value.copy(adjustments = adj.copy(contrast = it)) })
                    showAngleSlider("Saturación", adj.saturation, 0f..2f, 1f, { editorState.value = editorState.value.copy(adjustments = adj.copy(saturation = it)) })
                    showAngleSlider("Calidez", adj.warmth, -1f..1f, 0f, { editorState.value = editorState.value.copy(adjustments = adj.copy(warmth = it)) })
                }
                EditorTab.FILTERS -> {
                    // Shared source image for all filter previews
                    val thumbnail by produceState<Bitmap?>(null, editedBitmap.value) {
                        // produceState restarts whenever editedBitmap.value changes. Until it
                        // runs, and whenever editedBitmap is null, thumbnail is null and the tiles
                        // show only their dark background.
                        value = editedBitmap.value
                    }
                    Row(
                        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Each filter gets a tile previewing the same thumbnail through that
                        // filter's own color matrix.
                        PhotoFilter.entries.forEach { filter ->
                            val isSelected = editorState.value.filter == filter
                            // Keyed on the filter, so each matrix is built once and reused across
                            // recompositions. ORIGINAL gets no filter, so its tile shows the
                            // thumbnail untouched.
                            val matrix = remember(filter) {
                                if (filter == PhotoFilter.ORIGINAL) null else ColorFilter.colorMatrix(ColorMatrix(PhotoUtils.filterMatrix(filter)))
                            }
                            // Tapping a tile only writes the filter into a copy of the spec.
                            // Rendering it is left to whoever reads editorState.
                            Column(
                                modifier = Modifier.clickable { editorState.value = editorState.value.copy(filter = filter) },
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The selected tile gets a 2 dp border in ToolPrimary. The others
                                // get 1 dp at 15% white.
                                Box(
                                    Modifier.size(68.dp)
                                        .clip(RoundedCornerShape(10.dp))
                                        .border(
                                            if (isSelected) 2.dp else 1.dp,
                                            if (isSelected) ToolPrimary else Color.White.copy(alpha = 0.15f),
                                            RoundedCornerShape(10.dp)
                                        )
                                        .background(Color(0xFF1C1C1E))
                                ) {
                                    // Crop scaling fills the square tile, cutting off the
                                    // thumbnail's edges when it is not square.
                                    thumbnail?.let {
                                        Image(
                                            it.asImageBitmap(),
                                            contentDescription = filter.label,
                                            modifier = Modifier.fillMaxSize(),
                                            contentScale = ContentScale.Crop,
                                            colorFilter = matrix
                                        )
                                    }
                                }
                                Spacer(Modifier.height(4.dp))
                                // The label uses the same selected and unselected colors as the
                                // tab row below, with a bolder weight when selected.
                                Text(
                                    filter.label,
                                    color = if (isSelected) ToolPrimary else Color.White.copy(alpha = 0.8f),
                                    fontSize = 11.sp,
                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                                )
                            }
                        }
                    }
                }
            }

            // Tab selector
            Row(Modifier.fillMaxWidth().padding(top = 4.dp)) {
                // Each tab takes an equal share of the width through weight(1f).
                EditorTab.entries.forEach { tab ->
                    val isSelected = selectedTab.value == tab
                    // The when is used as an expression over the enum, so a new EditorTab entry
                    // fails to compile until it gets an icon here.
                    val icon = when (tab) {
                        EditorTab.CROP -> Icons.Rounded.Crop
                        EditorTab.ADJUST -> Icons.Rounded.Tune
                        EditorTab.FILTERS -> Icons.Rounded.PhotoFilter
                    }
                    // clip comes before clickable so the press ripple keeps the rounded shape.
                    // padding comes after it so the padded area is part of the touch target.
                    Column(
                        Modifier.weight(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .clickable { selectedTab.value = tab }
                            .padding(vertical = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Icon and label share one tint rule: ToolPrimary when selected, 70% white
                        // otherwise.
                        Icon(
                            icon,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = if (isSelected) ToolPrimary else Color.White.copy(alpha = 0.7f)
                        )
                        Spacer(Modifier.height(3.dp))
                        Text(
                            tab.label,
                            color = if (isSelected) ToolPrimary else Color.White.copy(alpha = 0.7f),
                            fontSize = 12.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}
