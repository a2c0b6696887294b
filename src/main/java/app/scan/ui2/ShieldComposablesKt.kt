/*
 * PDF list UI: a shared date formatter, a tinted menu-item helper, a list row for one PdfEntry,
 * and a rename dialog. The row has two modes: in selection mode it shows a numbered circle and
 * hides the action menu, and otherwise it shows an overflow menu whose items close the menu before
 * calling their callback. Tapping or long-pressing the row goes straight to the caller's
 * callbacks, so selection state lives outside these functions. The rename dialog seeds its field
 * with the name minus ".pdf", puts the cursor at the end, focuses the field on open, and returns
 * the raw text on confirm.
 */
@file:JvmName("ShieldComposablesKt")

package app.scan.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material.icons.filled.DriveFileRenameOutline
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.FileTypeIcon as PreviewRenderJob
import app.explorer.listItemBackground
import app.storage.PdfEntry
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.formatBytes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats as day, abbreviated month and four-digit year in the Spanish (Peru) locale; one
 * top-level instance is shared by every row.
 */
val pdfDateFormat = SimpleDateFormat("d MMM yyyy", Locale("es", "PE"))

@Composable
@JvmName("PdfMenuItem")
fun PdfMenuItem(text: String, icon: ImageVector, color: Color = ColorPalette.TextPrimary, onClick: () -> Unit) {
    // The label and trailing icon share one color; the icon has no content description because the
    // text already names the action.
    DropdownMenuItem(
        text = { Text(text, color = color) },
        onClick = onClick,
        trailingIcon = { Icon(icon, contentDescription = null, tint = color) }
    )
}

/**
 * One PDF row. fontTitle and fontSubLabel are only passed on to listItemBackground together with
 * 60. selectionIndex is the entry's position in the current selection, or negative when it is not
 * selected.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showFileItem(
    entry: PdfEntry,
    fontTitle: Int,
    fontSubLabel: Int,
    selectionMode: Boolean,
    selectionIndex: Int,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onRename: () -> Unit,
    onMerge: () -> Unit,
    onSplit: () -> Unit,
    onReorder: () -> Unit,
    onReadMode: () -> Unit
) {
    // Menu open state is local to each row, so opening one row's menu does not affect the others.
    var menuExpanded by remember { mutableStateOf(false) }

    // A negative index means the entry is not part of the current selection
    val selected = selectionIndex >= 0
    val rowColor = if (selected) ColorPalette.CardSelected else ColorPalette.Card
    // padding is applied after combinedClickable, so the inset area still responds to taps and
    // long presses; heightIn keeps the row at least 52dp tall.
    val rowModifier = listItemBackground(60, fontTitle, fontSubLabel, rowColor, Modifier.fillMaxWidth())
        .combinedClickable(onLongClick = onLongClick, onClick = onClick)
        .padding(start = 12.dp, top = 4.dp, end = 2.dp, bottom = 4.dp)
        .heightIn(min = 52.dp)

    Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
        if (selectionMode) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(if (selected) ColorPalette.Accent else Color.Transparent)
                    .border(1.5.dp, if (selected) ColorPalette.AccentBorder else ColorPalette.TextSecondary, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                if (selected) {
                    // Shows the 1-based selection order: selectionIndex 0 shows "1" and 2 shows
                    // "3".
                    Text(
                        text = (selectionIndex + 1).toString(),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(Modifier.width(10.dp))
        }

        // PreviewRenderJob receives the entry name and the PDF MIME type at 36dp.
        PreviewRenderJob(entry.name, "application/pdf", size = 36.dp)
        Spacer(Modifier.width(12.dp))

        // weight(1f) gives the text column whatever width is left, so long names ellipsize instead
        // of pushing the menu button out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = entry.name,
                color = ColorPalette.TextPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A page count of zero or less drops the pages part, so the metadata line then starts
            // with the formatted size.
            val pagesStr = if (entry.pageCount > 0) "${entry.pageCount} p\u00e1g. \u00b7 " else ""
            val sizeStr = formatBytes(entry.size)
            // lastModified is treated as epoch milliseconds and formatted with the shared
            // Spanish-locale formatter.
            val dateStr = pdfDateFormat.format(Date(entry.lastModified))
            val meta = pagesStr + sizeStr + " \u00b7 " + entry.areaLabel + " \u00b7 " + dateStr
            Text(
                text = meta,
                color = ColorPalette.TextSecondary,
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // The menu exists only outside selection mode, so a selected row offers no per-file
        // actions.
        if (!selectionMode) {
            Box {
                IconButton(onClick = { menuExpanded = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = entry.name, tint = ColorPalette.TextSecondary)
                }
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false }
                ) {
                    PdfMenuItem("Leer PDF", Icons.Default.PlayArrow) { menuExpanded = false; onReadMode() }
                    // Preview reuses onClick, so it does the same thing as tapping the row; every
                    // menu item closes the menu before running its callback.
                    PdfMenuItem("Ver en vista previa", Icons.Default.Visibility) { menuExpanded = false; onClick() }
                    PdfMenuItem("Renombrar", Icons.Default.DriveFileRenameOutline) { menuExpanded = false; onRename() }
                    PdfMenuItem("Fusionar con otro PDF", Icons.Default.Layers) { menuExpanded = false; onMerge() }
                    PdfMenuItem("Dividir PDF", Icons.Default.ContentCut) { menuExpanded = false; onSplit() }
                    PdfMenuItem("Reorganizar páginas", Icons.Default.SwapVert) { menuExpanded = false; onReorder() }
                }
            }
        }
    }
}

/**
 * Rename prompt for one PDF; it does not close itself, so the caller must dismiss it after
 * onConfirm or onDismiss.
 */
@Composable
fun RenamePdfDialog(entry: PdfEntry, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // removeSuffix is case-sensitive: "a.pdf" becomes "a", but "a.PDF" keeps its full name.
    val baseName = entry.name.removeSuffix(".pdf")
    // Keyed on entry.path, so a different file resets the text, while recompositions for the same
    // file keep what the user typed.
    var textValue by remember(entry.path) {
        // A collapsed range at the name's length places the cursor after the last character, with
        // nothing selected.
        mutableStateOf(TextFieldValue(baseName, TextRange(baseName.length, baseName.length)))
    }
    val focusRequester = remember { FocusRequester() }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(textValue.text) }) { Text("Renombrar") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancelar") }
        },
        title = { Text("Renombrar PDF") },
        text = {
            // Runs once each time the dialog's content enters composition, beside the field, so the
            // field is attached and focused when it opens.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
            OutlinedTextField(
                value = textValue,
                onValueChange = { textValue = it },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
            )
        }
    )
}
