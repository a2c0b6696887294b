/*
 * Shows scanned pages for review before they are saved as a PDF, plus a dialog for naming a new
 * folder. ScanReviewScreen only reads the passed ScanUiState and draft. Every user action either
 * goes out through a callback or is written into a MutableState holder that the caller owns and
 * observes: expanded, editMode, showNewFolder, suggestedFolders and selectedFolder. invoke picks,
 * by variant, whether the single body builder cardContent is drawn bare or inside a grouped card.
 * The "+ Nueva" folder chip only sets suggestedFolders to true, while NewScanFolderDialog shows
 * for as long as its own Boolean holder is true.
 */
package app.scan.ui2

import app.scan.ui.SwitchLambda
import android.content.Context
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DocumentScanner
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.ScanTextButton
import app.icons.AddIcons
import app.icons.CropIcons
import app.icons.PenIcons
import app.icons.RotateIcons
import app.icons.SaveIcon
import app.scan.ui.GroupedCard
import app.storage2.SolviNiaUiState as ScanUiState
import app.theme.ScanColors
import com.solvinia.optimizer.data.model.ScanEditorTool
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedPageDraft
import com.solvinia.optimizer.data.model.formatBytes
import java.util.Locale

/**
 * Scan review content. Variant 0 draws the card body; any other variant wraps
 * a variant-0 copy of itself in a grouped card.
 */
class ScanReviewScreen(
    val state: ScanUiState,
    val onAddSide: () -> Unit,
    val onFilterChange: (Any?) -> Unit,
    val onSaveRequest: (Any?, Any?) -> Unit,
    val onBack: () -> Unit,
    val draft: ScannedPageDraft,
    val onDeletePage: (Any?) -> Unit,
    val onPageSelect: (Any?) -> Unit,
    val expanded: MutableState<Boolean>,
    val onEditTool: () -> Unit,
    val onDelete: () -> Unit,
    val editMode: MutableState<ScanEditorTool?>,
    val onMovePage: (Any?) -> Unit,
    val onNext: () -> Unit,
    val onRotate: () -> Unit,
    val onTextChange: (Any?) -> Unit,
    val context: Context,
    val onExportPdf: (Any?) -> Unit,
    val showNewFolder: MutableState<String>,
    val folderName: List<String>,
    val suggestedFolders: MutableState<Boolean>,
    val selectedFolder: MutableState<String?>,
    val variant: Int,
) {

    /**
     * Draws the variant-0 card body as one column: header, identity-card hint, thumbnails,
     * preview, navigation, tools, filter, recognized text, file name, folder chips and save
     * button.
     */
    @Composable
    private fun cardContent() {
        // baseModifier is the empty Modifier, so every child chain below starts fresh and no
        // padding or size leaks from one child to the next.
        val baseModifier = Modifier
        Column(baseModifier.padding(14.dp)) {
            // Header row: title and details on the left, back button on the right
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the text column all the width left over, which keeps the back
                // button pinned to the right edge.
                Column(baseModifier.weight(1.0f)) {
                    // Outside identity-card mode the 0-based active index is shown 1-based, e.g.
                    // index 0 with 3 pending pages gives "Página 1 de 3".
                    val title = if (state.scanDniMode) "DNI · frente y reverso"
                            else "Página ${state.activeScanPageIndex + 1} de ${state.pendingScanPages.size}"
                    Text(title, color = ScanColors.titleText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    // Stroke and text counts come from the draft of the current edit, while the
                    // size is pendingScanOriginalBytes passed through formatBytes.
                    Text("${draft.strokes.size} trazos · ${draft.textAnnotations.size} textos · "
                            + formatBytes(state.pendingScanOriginalBytes), color = ScanColors.mutedText, fontSize = 11.sp)
                }
                // The button labelled by discardButton calls onBack.
                TextButton(onBack) { ScanActionLambda.discardButton.content(this) }
            }

            // Identity-card hint and actions
            if (state.scanDniMode) {
                Spacer(baseModifier.height(6.dp))
                Row(baseModifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(ScanColors.surfaceTint)
                        .padding(12.dp, 6.dp, 4.dp, 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The hint is chosen by page count: 1 page reports the missing back side, 3 or
                    // more warn that only two are used, and exactly 2 reports both sides ready.
                    val hint = if (state.pendingScanPages.size < 2) "Falta el reverso. Se guardará en una hoja A4."
                            else if (state.pendingScanPages.size > 2) "Solo se usarán las 2 primeras páginas."
                            else "Frente y reverso listos en una hoja A4."
                    Text(hint, baseModifier.weight(1.0f), color = ScanColors.mutedText, fontSize = 12.sp)
                    // This button passes the constant false to onDeletePage, not a page index.
                    TextButton({ onDeletePage(false) }) { ScanActionLambda.removeDniModeButton.content(this) }
                }
                // The add-back-side button is offered only while fewer than two pages exist, and
                // it calls onAddSide, the same callback as the menu's scan entry.
                if (state.pendingScanPages.size < 2) {
                    Spacer(baseModifier.height(6.dp))
                    Button(onAddSide, baseModifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(ScanColors.primary, Color.White)) {
                        ScanActionLambda.scanBackButton.content(this)
                    }
                }
            }

            // Page thumbnails with the add-page button
            Spacer(baseModifier.height(10.dp))
            // horizontalScroll lets the strip grow past the screen width, and rememberScrollState
            // keeps the scroll offset across recompositions.
            Row(baseModifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                state.pendingScanPages.forEachIndexed { index, page ->
                    val pageNumber = index + 1
                    // The ImageBitmap wrapper is rebuilt only when this page's workingBitmap
                    // instance changes, not on every recomposition.
                    val thumbnail = remember(page.workingBitmap) { page.workingBitmap.asImageBitmap() }
                    val isCurrent = index == state.activeScanPageIndex
                    // Only the current page gets the 2 dp accent border; the others get width 0
                    // with a transparent colour, so every tile keeps the same 46×60 dp size.
                    val borderWidth = (if (isCurrent) 2 else 0).dp
                    // A tap sends the 0-based index to onPageSelect, while the badge on the tile
                    // shows index + 1.
                    Box(baseModifier.size(46.dp, 60.dp).clip(RoundedCornerShape(7.dp))
                            .border(borderWidth, if (isCurrent) ScanColors.accent else Color.Transparent, RoundedCornerShape(7.dp))
                            .clickable { onPageSelect(index) }, contentAlignment = Alignment.BottomCenter) {
                        Image(thumbnail, "Página $pageNumber", baseModifier.fillMaxSize(), contentScale = ContentScale.Crop)
                        Text(pageNumber.toString(), baseModifier.padding(bottom = 2.dp).clip(RoundedCornerShape(4.dp))
                                .background(Color.Black.copy(alpha = 0.6f)).padding(horizontal = 4.dp),
                                color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                    }
                }
                // The outer Box holds both the add tile and the menu, so the menu is anchored to
                // the tile.
                Box {
                    Box(baseModifier.size(46.dp, 60.dp).clip(RoundedCornerShape(7.dp)).background(ScanColors.surfaceTint)
                            .clickable { expanded.value = true }, contentAlignment = Alignment.Center) {
                        Icon(AddIcons.add(), "Agregar página", tint = ScanColors.accent)
                    }
                    // The menu sits in the add box, so it opens under the add tile. Each entry closes
                    // the menu, then runs its action.
                    DropdownMenu(expanded.value, { expanded.value = false }) {
                        // Entry to callback mapping: the scan entry calls onAddSide, the photos
                        // entry calls onEditTool, and the camera entry calls onDelete.
                        DropdownMenuItem({ ScannerComposableLambdas.scanButton() }, { expanded.value = false; onAddSide() },
                                leadingIcon = { Icon(Icons.Rounded.DocumentScanner, null) })
                        DropdownMenuItem({ ScannerComposableLambdas.fromPhotosButton() }, { expanded.value = false; onEditTool() },
                                leadingIcon = { Icon(Icons.Rounded.PhotoLibrary, null) })
                        DropdownMenuItem({ ScannerComposableLambdas.cameraButton() }, { expanded.value = false; onDelete() },
                                leadingIcon = { Icon(Icons.Rounded.PhotoCamera, null) })
                    }
                }
            }

            // Scanned preview with annotations
            val bitmap = state.scanPreviewBitmap
            if (bitmap != null) {
                Spacer(baseModifier.height(10.dp))
                // The ratio is clamped to 0.45–1.8, e.g. 1000×3000 gives 0.33 → 0.45 and 4000×1000
                // gives 4.0 → 1.8. A zero height gives Infinity and is clamped to 1.8.
                val ratio = (bitmap.width.toFloat() / bitmap.height).coerceIn(0.45f, 1.8f)
                Box(baseModifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.Black).padding(8.dp),
                        contentAlignment = Alignment.Center) {
                    // Preview tap, crop, pen and write all set editMode, which opens the editor on
                    // that tool.
                    Box(baseModifier.height(265.dp).aspectRatio(ratio, false).clip(RoundedCornerShape(6.dp))
                            .clickable { editMode.value = ScanEditorTool.VIEW }) {
                        // Fit shows the whole page inside the fixed-height box, and the ink canvas
                        // below is drawn over it in the same box, on top of the image.
                        Image(bitmap.asImageBitmap(), "Vista previa escaneada", baseModifier.fillMaxSize(), contentScale = ContentScale.Fit)
                        InkStrokeCanvas(draft.strokes, draft.textAnnotations, null)
                    }
                }
            }

            // Page navigation row
            Spacer(baseModifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // On the first page hasPrevious is false, and on the last hasNext is false. With
                // one page both are disabled, and with no pages lastIndex is -1, so hasNext is
                // false.
                val hasPrevious = state.activeScanPageIndex > 0
                val hasNext = state.activeScanPageIndex < state.pendingScanPages.lastIndex
                // onMovePage receives a relative step, -1 or 1, not a target index.
                PillButton({ onMovePage(-1) }, hasPrevious, Color.Unspecified, 12, ScanActionLambda.movePageBeforeButton)
                PillButton({ onMovePage(1) }, hasNext, Color.Unspecified, 12, ScanActionLambda.movePageAfterButton)
                // The weighted spacer pushes the red-tinted button to the right end of the row.
                Spacer(baseModifier.weight(1.0f))
                // This button is always enabled and calls onNext.
                PillButton(onNext, true, ScanColors.danger.copy(alpha = 0.16f), 14, ScanActionLambda.removePageButton)
            }

            // Editing tools row
            Spacer(baseModifier.height(10.dp))
            Row(baseModifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Crop, pen and write only set editMode to their tool; rotate instead calls
                // onRotate directly and leaves editMode unchanged.
                ScanTextButton("Recortar", CropIcons.crop(), baseModifier.weight(1.0f)) { editMode.value = ScanEditorTool.CROP }
                ScanTextButton("Lapicero", PenIcons.pen(), baseModifier.weight(1.0f)) { editMode.value = ScanEditorTool.PEN }
                ScanTextButton("Escribir", Icons.Rounded.Edit, baseModifier.weight(1.0f)) { editMode.value = ScanEditorTool.TEXT }
                ScanTextButton("Rotar", RotateIcons.rotate(), baseModifier.weight(1.0f), onRotate)
            }

            // Filter selector
            Spacer(baseModifier.height(10.dp))
            val entries = ScanFilterMode.entries
            val labels = entries.map { it.label }
            // If activeScanFilter is not among the entries, indexOf returns -1 and no chip shows
            // as selected.
            val selectedIndex = entries.indexOf(state.activeScanFilter)
            Row(baseModifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                labels.forEachIndexed { index, label ->
                    FilterChip(index == selectedIndex, { onFilterChange(entries[index]) },
                            { Text(label, fontSize = 11.sp, maxLines = 1) }, baseModifier.weight(1.0f))
                }
            }

            // Recognized text card
            Spacer(baseModifier.height(10.dp))
            val isRecognizing = state.isRunningOcr
            val recognizedText = state.pendingScanOcrText
            Column(baseModifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(ScanColors.surfaceTint).padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Texto leído", baseModifier.weight(1.0f), color = ScanColors.titleText, fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold)
                    // There are three exclusive states: a spinner while recognizing, the text and export
                    // actions when text is present, and nothing otherwise.
                    if (isRecognizing) {
                        // The spinner also hides the action buttons, so they cannot be used while
                        // recognition is running.
                        CircularProgressIndicator(baseModifier.size(14.dp), ScanColors.accent, 2.dp)
                    } else if (!recognizedText.isBlank()) {
                        // onTextChange receives the full recognized text, not the 220-character
                        // preview shown below.
                        TextButton({ onTextChange(recognizedText) }) { ScanActionLambda.geminiButton.content(this) }
                        // The SwitchLambda instance is kept across recompositions and rebuilt only
                        // when context, state or onExportPdf changes; a new state object therefore
                        // builds a new one.
                        val copyText = remember(context, state, onExportPdf) { SwitchLambda(context, state, onExportPdf, 10, false) }
                        TextButton({ copyText() }) { ScanActionLambda.copyButton.content(this) }
                    }
                }
                val tags = state.pendingScanOcrTags
                // At most the first four tags are shown, joined by " · ". With no tags nothing is
                // emitted.
                if (tags.isNotEmpty()) {
                    // With six tags, e.g., only the first four appear.
                    Text(tags.take(4).joinToString(" · "), color = ScanColors.accent, fontSize = 11.sp)
                }
                // Recognized text is cut to its first 220 characters, and the Text then caps it to
                // four lines with an ellipsis.
                val ocrPreview = if (isRecognizing) "Leyendo texto en el dispositivo..."
                        else if (!recognizedText.isBlank()) recognizedText.take(220)
                        else "Sin texto legible en estas páginas."
                Text(ocrPreview, color = ScanColors.mutedText, fontSize = 10.sp, fontFamily = FontFamily.Monospace,
                        overflow = TextOverflow.Ellipsis, maxLines = 4)
            }

            // File name field
            Spacer(baseModifier.height(10.dp))
            // nameState is the same holder as showNewFolder, so typing writes straight into the
            // caller's state.
            val nameState = showNewFolder
            // showNewFolder holds the file-name text here.
            OutlinedTextField(nameState.value, { nameState.value = it }, baseModifier.fillMaxWidth(),
                    label = { ScannerComposableLambdas.pdfNameField() }, singleLine = true)

            // Folder chips
            Spacer(baseModifier.height(8.dp))
            val suggested = state.pendingScanSuggestedFolder
            // Underscores are shown as spaces only for display, e.g. "Mis_Facturas" reads "Mis
            // Facturas"; the stored value keeps the underscore.
            Text("Carpeta · sugerida: " + suggested.replace("_", " "), color = ScanColors.mutedText, fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis, maxLines = 1)
            Row(baseModifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The "+ Nueva" chip is never shown as selected; its only effect is setting
                // suggestedFolders to true.
                FilterChip(false, { suggestedFolders.value = true }, { Text("+ Nueva") })
                // Candidate folders without case-insensitive duplicates: the suggested one first, then
                // the folder options.
                val folders = (listOf(suggested) + folderName).filter { it.isNotBlank() }.distinctBy { it.lowercase(Locale.ROOT) }
                // For example, suggested "Facturas" with options ["facturas", "Viajes", ""] gives
                // ["Facturas", "Viajes"]: the blank entry is dropped and the first spelling wins.
                // A blank suggestion is dropped too.
                for (folder in folders) {
                    val folderLabel = folder.replace("_", " ")
                    // A null selectedFolder matches nothing, while "VIAJES" would still highlight
                    // the "Viajes" chip because the match ignores case.
                    val isSelected = selectedFolder.value.equals(folder, ignoreCase = true)
                    // The chip stores the folder string as listed, underscores included, not the
                    // spaced display label.
                    FilterChip(isSelected, { selectedFolder.value = folder }, { Text(folderLabel) })
                }
            }

            // Save button
            Spacer(baseModifier.height(10.dp))
            // Saving is disabled while isExportingPdf is true, so no second save request can be
            // sent while an export runs.
            val canSave = !state.isExportingPdf
            // The action reads the name and folder holders when it runs, not when it is built.
            Button({ onSaveRequest(nameState.value, selectedFolder.value) }, baseModifier.fillMaxWidth().height(50.dp), canSave,
                    colors = ButtonDefaults.buttonColors(ScanColors.primary, Color.White)) {
                // During export the spinner replaces the icon and label, and the button stays its
                // full 50 dp height.
                if (state.isExportingPdf) {
                    CircularProgressIndicator(baseModifier.size(16.dp), Color.White, 2.dp)
                } else {
                    Icon(SaveIcon(), null, baseModifier.size(18.dp))
                    Spacer(baseModifier.width(6.dp))
                    // The label follows scanDniMode, matching the title chosen in the header.
                    Text(if (state.scanDniMode) "Guardar DNI en PDF" else "Guardar PDF", fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }

    /** A rounded button of the navigation row; an unspecified tint keeps the surface colour. */
    @Composable
    private fun PillButton(onClick: () -> Unit, enabled: Boolean, tint: Color, padding: Int, label: ScanActionLambda) =
        Button(onClick, enabled = enabled, shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(if (tint.isSpecified) tint else ScanColors.surfaceTint, ScanColors.textPrimary),
                contentPadding = PaddingValues(horizontal = padding.dp)) { label.content(this) }

    /**
     * Variant 0 draws the card body directly and ignores the receiver. Any other variant draws the
     * same body inside a grouped card.
     */
    @Composable
    operator fun invoke(receiver: Any? = null) {
        // Both branches draw the same cardContent, so any change to the body shows up in every
        // variant.
        when (variant) {
            0 -> cardContent()
            else -> GroupedCard { cardContent() }
        }
    }
}

/**
 * The "+ Nueva" folder dialog of the review (shown while [show] is true): a name, then "Crear"
 * hands the trimmed name to [onCreate]; a blank name creates nothing.
 */
@Composable
fun NewScanFolderDialog(show: MutableState<Boolean>, onCreate: (String) -> Unit) {
    // Returning early leaves the dialog out of composition, which also drops the remembered name,
    // so each reopening starts with an empty field.
    if (!show.value) return
    // The typed name is kept here only while the dialog is shown and is not written to any caller
    // state until "Crear" is pressed.
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { show.value = false },
        confirmButton = {
            TextButton({
                // "Crear" is disabled for a blank name, and the click checks again before
                // creating. The name is trimmed, e.g. "  Recibos " becomes "Recibos", and the
                // dialog then closes.
                if (name.value.isNotBlank()) onCreate(name.value.trim())
                show.value = false
            }, enabled = name.value.isNotBlank()) { Text("Crear") }
        },
        dismissButton = { TextButton({ show.value = false }) { ScanActionLambda.cancelTextButton.content(this) } },
        icon = { ScannerComposableLambdas.iconButtonD() },
        title = { ScannerComposableLambdas.newFolderButton() },
        text = { OutlinedTextField(name.value, { name.value = it }, label = { ScannerComposableLambdas.ruleNameField() }, singleLine = true) }
    )
}
