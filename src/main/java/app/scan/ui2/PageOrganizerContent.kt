/*
 * Shows a page-organizer screen where the pages of a document, held as bitmaps, can be marked,
 * deleted, rotated, moved, extracted, merged or split. The caller owns all state: the screen
 * writes directly to pages, selectedPages, hasChanges and statusMessage, and hands saving,
 * splitting and merging off to callbacks or to MergePdfList. A selection is a set of positions in
 * pages.value, so any edit that shifts positions must also rewrite or clear the selection. Leaving
 * with hasChanges set goes through a confirmation dialog first.
 */
package app.scan.ui2

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.automirrored.rounded.CallSplit
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.FileOpen
import androidx.compose.material.icons.rounded.NoteAdd
import androidx.compose.material.icons.rounded.RotateRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.showLabeledButton
import app.theme.AppColors
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Stateless composable: each list, flag and message is a state holder passed in, so edits made
 * here show up in the caller and survive recomposition of this function.
 */
@Composable
fun PageOrganizerContent(
    isProcessing: Boolean,
    hasChanges: MutableState<Boolean>,
    onBack: () -> Unit,
    showDialog: MutableState<Boolean>,
    pages: MutableState<List<Bitmap>>,
    thumbnails: SnapshotStateMap<Int, Bitmap>,
    selectedPages: MutableState<Set<Int>>,
    onSavePages: (SnapshotStateMap<Int, Bitmap>, List<Bitmap>, Set<Int>) -> Unit,
    sourcePages: SnapshotStateMap<Int, Bitmap>,
    statusMessage: MutableState<String?>,
    onSplitAll: (SnapshotStateMap<Int, Bitmap>, List<Bitmap>) -> Unit,
    isMerging: MutableState<Boolean>,
    showMergeDialog: MutableState<Boolean>,
    mergeCandidates: List<File>,
    scope: CoroutineScope
) {
    // Con cambios sin guardar se pide confirmación antes de salir
    BackHandler {
        // While isProcessing is true the handler still catches the system back press but does
        // nothing, so the screen cannot be left mid-operation.
        if (!isProcessing) {
            if (hasChanges.value) showDialog.value = true else onBack()
        }
    }

    // Gates the five actions that work on marked pages (delete, extract, rotate, move back, move
    // forward); merge and split-all use their own conditions below.
    val actionsEnabled = selectedPages.value.isNotEmpty() && !isProcessing

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .systemBarsPadding()
    ) {

        // Encabezado con navegación y título
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HeaderIconButton(
                Icons.AutoMirrored.Rounded.ArrowBack,
                "Volver"
            ) {
                if (!isProcessing) {
                    // Same rule as the BackHandler above; keep the two in step when changing exit
                    // behaviour.
                    if (hasChanges.value) showDialog.value = true else onBack()
                }
            }

            // Weight 1f lets the title column take the leftover width, pushing the toggle and save
            // buttons to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Organizar páginas",
                    color = AppColors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )

                Text(
                    text = when {
                        // For example, with 7 pages and nothing marked this reads "7 páginas ·
                        // toca para marcar"; with {0, 4} marked it reads "2 marcadas".
                        selectedPages.value.isEmpty() -> "${pages.value.size} páginas · toca para marcar"
                        selectedPages.value.size == 1 -> "1 marcada"
                        else -> "${selectedPages.value.size} marcadas"
                    },
                    color = AppColors.secondary,
                    fontSize = 11.sp
                )
            }

            // Marca o desmarca todas las páginas
            TextButton(
                onClick = {
                    selectedPages.value =
                        if (selectedPages.value.size == pages.value.size) emptySet() else pages.value.indices.toSet()
                }
            ) {
                // Uses the same size comparison as the click handler. With no pages both sizes are
                // 0, so it reads "Ninguna" and a tap sets an empty set.
                Text(if (selectedPages.value.size == pages.value.size) "Ninguna" else "Todas")
            }

            // Saving passes every current index, so the whole edited list is written. The button
            // is enabled only after an edit has set hasChanges.
            Button(
                onClick = { onSavePages(sourcePages, pages.value, pages.value.indices.toSet()) },
                enabled = hasChanges.value && !isProcessing,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.accent,
                    contentColor = Color.White
                )
            ) {
                // The spinner replaces the label while processing; the button is disabled during
                // that time.
                if (isProcessing) CircularProgressIndicator() else Text("Guardar")
            }
        }

        // Shown only when non-null; delete clears it, so messages from earlier saves or merges do
        // not linger after the list changes.
        statusMessage.value?.let { message ->
            Text(
                message,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = AppColors.muted,
                fontSize = 12.sp
            )
        }

        // Weight 1f gives the grid the height left between the header and the action bar, so a
        // long list scrolls instead of pushing the buttons off screen.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            itemsIndexed(pages.value) { index, page ->
                val selected = index in selectedPages.value
                // Uses the thumbnail stored for this position when there is one, and otherwise
                // draws the full page bitmap.
                Image(
                    bitmap = (thumbnails[index] ?: page).asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // selected was read at composition; the state write triggers
                            // recomposition, so the next tap sees the new value.
                            selectedPages.value =
                                if (selected) selectedPages.value - index else selectedPages.value + index
                        }
                )
            }
        }

        // Botones de acción global
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface)
                .padding(vertical = 4.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                showLabeledButton(
                    Icons.Rounded.Delete,
                    "Eliminar",
                    actionsEnabled
                ) {
                    // The selection is read before filtering, so indices refer to the old list.
                    // For [A,B,C,D] with {1,3} marked, the result is [A,C]. The selection is then
                    // cleared because the remaining positions have shifted.
                    val selected = selectedPages.value
                    pages.value = pages.value.filterIndexed { index, _ -> index !in selected }
                    selectedPages.value = emptySet()
                    statusMessage.value = null
                    hasChanges.value = true
                }

                // Passes only the marked positions and leaves hasChanges and the list untouched.
                showLabeledButton(
                    Icons.Rounded.FileOpen,
                    "Extraer",
                    actionsEnabled
                ) { onSavePages(sourcePages, pages.value, selectedPages.value) }

                showLabeledButton(
                    Icons.Rounded.RotateRight,
                    "Girar",
                    actionsEnabled
                ) {
                    // A positive postRotate turns each marked page 90° clockwise in the y-down
                    // bitmap space; createBitmap swaps width and height, and filtering smooths the
                    // result. Unmarked pages keep the same Bitmap instance. The selection stays as
                    // is because no position changes, so repeated taps keep turning the same
                    // pages.
                    val matrix = Matrix().apply { postRotate(90f) }
                    pages.value = pages.value.mapIndexed { index, page ->
                        if (index in selectedPages.value) {
                            // The old and new bitmaps are both handed to PageOrigins.turned right
                            // after the rotated copy is made.
                            Bitmap.createBitmap(page, 0, 0, page.width, page.height, matrix, true).also { PageOrigins.turned(page, it) }
                        } else {
                            page
                        }
                    }
                    hasChanges.value = true
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                showLabeledButton(
                    Icons.AutoMirrored.Rounded.ArrowBack,
                    "Antes",
                    actionsEnabled
                ) {
                    val list = pages.value.toMutableList()
                    val moved = mutableSetOf<Int>()
                    // Ascending order lets a block of marked pages move as a unit. Each page swaps
                    // with its predecessor unless it is at 0 or that slot is already held by a
                    // marked page. For [A,B,C,D] with {0,1,3}: 0 stays, 1 stays behind it, 3 swaps
                    // with 2, giving [A,B,D,C] and selection {0,1,2}.
                    for (index in selectedPages.value.sorted()) {
                        if (index > 0 && (index - 1) !in moved) {
                            list.add(index - 1, list.removeAt(index))
                            moved.add(index - 1)
                        } else {
                            moved.add(index)
                        }
                    }
                    pages.value = list
                    // The selection follows the pages to their new positions, so pressing again
                    // keeps moving the same pages.
                    selectedPages.value = moved
                    hasChanges.value = true
                }

                showLabeledButton(
                    Icons.AutoMirrored.Rounded.ArrowForward,
                    "Después",
                    actionsEnabled
                ) {
                    val list = pages.value.toMutableList()
                    val moved = mutableSetOf<Int>()
                    // Mirror of the backward move: descending order, stopping at the last index or
                    // behind a marked page already moved. For [A,B,C,D] with {1,3}: 3 stays as
                    // last, 1 swaps with 2, giving [A,C,B,D] and selection {2,3}.
                    for (index in selectedPages.value.sortedDescending()) {
                        if (index < list.size - 1 && (index + 1) !in moved) {
                            list.add(index + 1, list.removeAt(index))
                            moved.add(index + 1)
                        } else {
                            moved.add(index)
                        }
                    }
                    pages.value = list
                    selectedPages.value = moved
                    hasChanges.value = true
                }

                // Needs no marked pages; it only opens the dialog, and is blocked while a merge is
                // running.
                showLabeledButton(
                    Icons.Rounded.NoteAdd,
                    "Unir PDF",
                    !isProcessing && !isMerging.value
                ) { showMergeDialog.value = true }

                // Botón para dividir todas las páginas
                showLabeledButton(
                    Icons.AutoMirrored.Rounded.CallSplit,
                    "Separar todas",
                    !isProcessing && pages.value.size > 1
                ) { onSplitAll(sourcePages, pages.value) }
            }
        }
    }

    // MergePdfList gets the same state holders as this screen, including the dialog flag and
    // isMerging. Only the close button or dismissing the dialog hides it here.
    if (showMergeDialog.value) {
        AlertDialog(
            onDismissRequest = { showMergeDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showMergeDialog.value = false }) { Text("Cerrar") }
            },
            title = { Text("Unir PDF") },
            text = {
                MergePdfList(
                    mergeCandidates,
                    scope,
                    sourcePages,
                    thumbnails,
                    pages,
                    hasChanges,
                    statusMessage,
                    showMergeDialog,
                    isMerging
                )
            }
        )
    }

    // Diálogo de confirmación al salir con cambios sin guardar
    if (showDialog.value) {
        // Shown when back is pressed with hasChanges set. "Salir" closes the dialog and calls
        // onBack, leaving the edits unsaved; "Cancelar" or dismissing only hides the dialog.
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDialog.value = false
                        onBack()
                    }
                ) { Text("Salir") }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) { Text("Cancelar") }
            },
            title = { Text("¿Salir sin guardar?") },
            text = { Text("Los cambios no guardados se perderán.") }
        )
    }
}
