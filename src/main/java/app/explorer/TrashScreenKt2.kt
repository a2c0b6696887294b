/*
 * Renders the trash screen from the entries in the UI state: it filters them by a text query,
 * tracks which entries are selected, and shows confirmation dialogs, a file action sheet and a
 * bottom selection bar. It keeps local state holders for the query, the selection flag, the
 * selected ids, the dialog flags and the menu entry. These are handed to TrashListContent, which
 * can change them, and this composable reads them back to decide what to overlay on the list.
 * Batch actions call the supplied callbacks and then clear the selection through resetSelection.
 * toScannedFile turns a trash entry into a ScannedFile so the shared action sheet can show and
 * open it.
 */
@file:JvmName("TrashScreenKt2")

package app.explorer

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icons.DeleteForeverIcon
import app.icons.RestoreIcon
import app.scan.ui.BatchActionSpec
import app.scan.ui.FileActionSheet
import app.scan.ui.FileListScrollbar
import app.scan.ui.SelectionAction
import app.scan.ui.SelectionActionBar
import app.scan.ui2.TrashListContent
import app.storage2.SolviNiaUiState
import app.theme.ColorPalette
import androidx.compose.ui.platform.LocalContext
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.TrashEntry
import com.solvinia.optimizer.data.model.formatBytes
import java.io.File
import java.util.Locale

@Composable
fun TrashScreen(
    state: SolviNiaUiState,
    onBack: () -> Unit,
    onRestoreEntry: (TrashEntry) -> Unit,
    onRestoreBatch: (List<TrashEntry>) -> Unit,
    onDeletePermanently: (TrashEntry) -> Unit,
    onDeletePermanentlyBatch: (List<TrashEntry>) -> Unit,
    onEmptyAllTrash: () -> Unit,
    onOpenExternal: (Context, ScannedFile) -> Unit
) {
    val entries = state.trashEntries
    val query = remember { mutableStateOf("") }
    val confirmEmpty = remember { mutableStateOf(false) }
    val multiDeleteConfirm = remember { mutableStateOf(false) }
    val menuEntry = remember { mutableStateOf<TrashEntry?>(null) }
    val trashListState = rememberLazyListState()
    val selectionMode = remember { mutableStateOf(false) }
    val selectedRemovePaths = remember { mutableStateOf(setOf<String>()) }
    // Keyed only on entries, so the sum covers the whole trash, not the filtered view, and is
    // recomputed only when the entry list changes.
    val totalBytes = remember(entries) { entries.sumOf { it.sizeBytes } }
    // The query is trimmed and matched case-insensitively against the name or the original path. A
    // blank query returns the list unchanged. For example, " pdf " becomes "pdf" and matches
    // "Report.PDF".
    val filtered = remember(entries, query.value) {
        val q = query.value.trim()
        if (q.isEmpty()) entries else entries.filter {
            it.name.contains(q, true) ||
                it.originalPath.contains(q, true)
        }
    }
    val selectedSet = selectedRemovePaths.value
    // The selected set holds entry ids, compared against entry.id. Only ids still present in the
    // filtered list count, so an entry hidden by the query stays in the set but is left out of
    // counts, byte totals and batch actions.
    val selectedEntries = remember(filtered, selectedSet) {
        if (selectedRemovePaths.value.isEmpty()) emptyList() else filtered.filter { entry ->
            selectedRemovePaths.value.contains(entry.id)
        }
    }
    val selectionActive = readFlag(selectionMode)

    // Back leaves selection mode instead of the screen while selecting
    BackHandler(enabled = selectionActive) { resetSelection(selectionMode, selectedRemovePaths) }

    // The text reports the size of the whole trash and totalBytes, because emptying ignores both
    // the filter and the selection.
    if (confirmEmpty.value) AlertDialog(
        onDismissRequest = { confirmEmpty.value = false },
        confirmButton = {
            TextButton(onClick = {
                confirmEmpty.value = false
                onEmptyAllTrash()
                resetSelection(selectionMode, selectedRemovePaths)
            }) { Text("Vaciar todo") }
        },
        dismissButton = { TextButton(onClick = { confirmEmpty.value = false }) { Text("Cancelar") } },
        title = { Text("Vaciar la papelera") },
        text = { Text("Se borrarán ${state.trashEntries.size} elementos (${formatBytes(totalBytes)}). Borrado permanente.") },
        containerColor = ColorPalette.surface
    )
    // The dialog needs both the flag and a non-empty visible selection. Its byte total covers only
    // the selected entries shown.
    if (multiDeleteConfirm.value && selectedEntries.isNotEmpty()) {
        val bytes = selectedEntries.sumOf { entry ->
            entry.sizeBytes
        }
        AlertDialog(
            onDismissRequest = { multiDeleteConfirm.value = false },
            confirmButton = {
                TextButton(onClick = {
                    multiDeleteConfirm.value = false
                    onDeletePermanentlyBatch(selectedEntries)
                    resetSelection(selectionMode, selectedRemovePaths)
                }) { Text("Borrar") }
            },
            dismissButton = { TextButton(onClick = { multiDeleteConfirm.value = false }) { Text("Cancelar") } },
            title = { Text("Borrar definitivamente ${selectedEntries.size} elementos") },
            text = { Text("Se liberarán ${formatBytes(bytes)}.") },
            containerColor = ColorPalette.surface
        )
    }
    // A non-null menuEntry shows the sheet. The converted file is remembered per entry id, and
    // dismissing the sheet clears menuEntry.
    menuEntry.value?.let { trash ->
        val scanned = remember(trash.id) { trash.toScannedFile() }
        // The context is read during composition because the onOpen lambda runs later, from a
        // click, where LocalContext cannot be read.
        val context = LocalContext.current
        FileActionSheet(
            file = scanned,
            onDismiss = { menuEntry.value = null },
            onOpen = { onOpenExternal(context, scanned) }
        )
    }

    Box(
        modifier = Modifier.fillMaxSize().background(ColorPalette.background)
    ) {
        // The list gets extra bottom padding while the selection bar is visible, so the last rows
        // can scroll above the bar: 114 dp instead of 18 dp.
        val bottomPadding = if (selectionActive && selectedEntries.isNotEmpty()) 114 else 18
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = trashListState,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = bottomPadding.dp)
        ) { TrashListContent(filtered, state, onBack, selectionMode, selectedRemovePaths, totalBytes, confirmEmpty, selectedEntries, query, menuEntry, onRestoreEntry, onDeletePermanently)(this) }
        // The scrollbar is given the filtered count plus 4. For example, 10 visible entries report
        // 14 items.
        val fileItems = filtered.size + 4
        FileListScrollbar(
            listState = trashListState,
            totalItems = fileItems,
            bottomSafePadding = (if (selectionActive && selectedEntries.isNotEmpty()) 124 else 18).dp,
        )
        // The bar appears only when selection mode is on and at least one visible entry is
        // selected, using the same condition as the padding above.
        if (selectionActive && selectedEntries.isNotEmpty()) {
            // An empty filtered list never counts as all selected, because all() is true on an
            // empty list.
            val allSelected = filtered.isNotEmpty() && filtered.all { entry ->
                selectedRemovePaths.value.contains(entry.id)
            }
            val selectedCount = selectedEntries.size
            val selectedBytes = selectedEntries.sumOf { entry ->
                entry.sizeBytes
            }
            // Restore runs at once. Permanent deletion only raises the confirmation flag, and the
            // dialog above performs it.
            val batchActions = listOf(
                BatchActionSpec("Restaurar", RestoreIcon, ColorPalette.accent) {
                    onRestoreBatch(selectedEntries)
                    resetSelection(selectionMode, selectedRemovePaths)
                },
                BatchActionSpec("Borrar definitivamente", DeleteForeverIcon, ColorPalette.danger) {
                    multiDeleteConfirm.value = true
                }
            )
            SelectionActionBar(
                count = selectedCount,
                totalBytes = selectedBytes,
                actions = batchActions.map { SelectionAction(it.label, it.icon, it.tint, it.onClick) },
                onClear = { resetSelection(selectionMode, selectedRemovePaths) },
                modifier = Modifier.align(Alignment.BottomCenter),
                allSelected = allSelected,
                onToggleSelectAll = {
                    if (allSelected) {
                        // When everything is already selected, the toggle leaves selection mode
                        // entirely rather than only clearing the ids.
                        resetSelection(selectionMode, selectedRemovePaths)
                    } else {
                        setFlag(selectionMode, true)
                        // This replaces the set with exactly the visible ids, so ids selected
                        // earlier but hidden by the current query are dropped.
                        selectedRemovePaths.value = filtered.map { entry ->
                            entry.id
                        }.toSet()
                    }
                }
            )
        }
    }
}

/**
 * Clears both holders together, so selection mode never stays on with stale ids after a batch
 * action, a dialog confirmation or a back press.
 */
fun resetSelection(selectionMode: MutableState<Boolean>, selected: MutableState<Set<String>>) {
    setFlag(selectionMode, false)
    selected.value = emptySet()
}

fun readFlag(state: MutableState<Boolean>): Boolean = state.value

fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun TrashEntry.toScannedFile(): ScannedFile {
    // With no dot, the default "" falls through to the octet-stream type. Locale.US keeps
    // lowercasing independent of the device language, so "PHOTO.JPG" gives "jpg" and then
    // "image/jpeg".
    val ext = name.substringAfterLast('.', "").lowercase(Locale.US)
    // All listed video extensions map to video/mp4 and all listed audio extensions to audio/mpeg,
    // whatever their actual container.
    val mime = when (ext) {
        "pdf" -> "application/pdf"
        "txt", "log", "csv", "json" -> "text/plain"
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "webp" -> "image/webp"
        "heic" -> "image/heic"
        "mp4", "webm", "mov", "mkv", "3gp" -> "video/mp4"
        "mp3", "m4a", "wav", "ogg", "opus" -> "audio/mpeg"
        else -> "application/octet-stream"
    }
    // Prefixes the entry id, so id "42" becomes "trash_42".
    val fakeId = "trash_$id"
    // Uses the name of the original parent directory, so "/storage/emulated/0/Download/a.pdf"
    // gives "Download". A path with no parent, such as "a.pdf", falls back to "Interno".
    val originFolder = File(originalPath).parentFile?.name ?: "Interno"
    // The file points at its location inside the trash, and its modification time is the deletion
    // time.
    return ScannedFile(
        id = fakeId,
        name = name,
        path = trashPath,
        sizeBytes = sizeBytes,
        lastModifiedMs = deletedAtMs,
        mimeType = mime,
        category = category,
        sourceTag = "Papelera · origen: $originFolder"
    )
}
