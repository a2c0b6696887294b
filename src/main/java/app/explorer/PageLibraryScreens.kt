/*
 * Shows a full-screen page organiser that collects the pages of one or more PDF documents, lets
 * the user tick pages, and hands them to split or save callbacks. paths and documents are parallel
 * lists, and each PageRef is built from a page id, the position of its document in both lists and
 * the page index inside that document. addDocument is the only code that fills these lists: it
 * runs once for title and again for each file picked from library. Every close request goes
 * through handleBack, which reads the dirty flag to decide between closing and asking to discard.
 */
package app.explorer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.solvinia.optimizer.data.model.PageRef
import kotlinx.coroutines.launch
import app.explorer.PageScreenHost as EditorDialog
import pdf.LoadedPdf
import theme.AccentColor
import theme.MutedColor

/**
 * A null title starts with an empty organiser, and readOnly disables every toolbar action except
 * Close as well as page selection.
 */
@Composable
fun PageLibraryScreen(
    title: String?,
    library: List<String>,
    readOnly: Boolean,
    onClose: () -> Unit,
    onSave: (List<String>, List<LoadedPdf>, List<PageRef>) -> Unit,
    onSplit: (List<String>, List<PageRef>) -> Unit,
) {
    // Keyed on title, so a new title starts with fresh lists, selection, dirty flag and error.
    val paths = remember(title) { mutableStateListOf<String>() }
    val documents = remember(title) { mutableStateListOf<LoadedPdf>() }
    val pages = remember(title) { mutableStateOf<List<PageRef>>(emptyList()) }
    val selected = remember(title) { mutableStateOf<Set<Int>>(emptySet()) }
    val dirty = remember(title) { mutableStateOf(false) }
    val error = remember(title) { mutableStateOf<String?>(null) }
    // These three flags are not keyed on title, so they keep their values across a title change.
    val showLibraryPicker = remember { mutableStateOf(false) }
    val showDiscardDialog = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Loads the titled document again each time title changes; a null title loads nothing.
    LaunchedEffect(title) {
        if (title != null) {
            addDocument(loading, paths, documents, pages, dirty, error, title)
        }
    }

    DisposableEffect(title) {
        // Empties the document list when the screen leaves the composition or title changes.
        onDispose { documents.clear() }
    }

    // Shared by the dialog's system back request and the Close button, so both obey the same
    // discard rule.
    val onBack = { handleBack(readOnly, onClose, dirty, showDiscardDialog) }

    EditorDialog(onBack, DialogProperties()) {
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ToolbarAction(Icons.Default.Close, "Close", true) {
                    handleBack(readOnly, onClose, dirty, showDiscardDialog)
                }
                // Add is disabled while a load is running.
                ToolbarAction(Icons.Default.Add, "Add", !readOnly && !loading.value) {
                    showLibraryPicker.value = true
                }
                ToolbarAction(Icons.Default.Edit, "Split", !readOnly && selected.value.isNotEmpty()) {
                    // selected holds page ids, not positions, so the filter keeps list order; for
                    // example, a selection of {7, 2} yields page 2 before page 7.
                    onSplit(paths.toList(), pages.value.filter { it.id in selected.value })
                }
                ToolbarAction(Icons.Default.Check, "Save", !readOnly && pages.value.isNotEmpty()) {
                    // toList hands the callbacks copies, so later edits on this screen don't
                    // change what they received.
                    onSave(paths.toList(), documents.toList(), pages.value)
                }
            }
            if (loading.value) {
                CircularProgressIndicator(Modifier.padding(16.dp))
            }
            error.value?.let { message ->
                Text(message, Modifier.padding(horizontal = 16.dp))
            }
            LazyColumn(Modifier.weight(1f)) {
                // Page ids are unique because addDocument always allocates them above the current
                // maximum, which makes them valid item keys.
                items(pages.value, key = { it.id }) { page ->
                    val isSelected = page.id in selected.value
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !readOnly) {
                                // isSelected is read during composition, and the new set triggers
                                // a recomposition that refreshes it.
                                selected.value =
                                    if (isSelected) selected.value - page.id else selected.value + page.id
                            }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked = isSelected, onCheckedChange = null)
                        // The label comes from the id, so numbering continues across documents:
                        // after a five-page document, the next document's first page reads Page 6.
                        Text("Page ${page.id + 1}")
                    }
                }
            }
        }

        if (showLibraryPicker.value) {
            AlertDialog(
                onDismissRequest = { showLibraryPicker.value = false },
                confirmButton = {
                    TextButton(onClick = { showLibraryPicker.value = false }) { Text("Cancel") }
                },
                text = {
                    LazyColumn {
                        items(library) { file ->
                            Text(
                                file,
                                Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        showLibraryPicker.value = false
                                        // The picker closes at once, and the load runs in the
                                        // screen's coroutine scope.
                                        scope.launch {
                                            // The size check detects a successful load;
                                            // addDocument marks only documents after the first as
                                            // dirty, so this also covers the first document added
                                            // to an empty organiser.
                                            val before = paths.size
                                            addDocument(loading, paths, documents, pages, dirty, error, file)
                                            if (paths.size > before) {
                                                markDirty(dirty)
                                            }
                                        }
                                    }
                                    .padding(vertical = 12.dp),
                            )
                        }
                    }
                },
            )
        }

        // Only reachable through handleBack when the screen is editable and dirty.
        if (showDiscardDialog.value) {
            AlertDialog(
                onDismissRequest = { showDiscardDialog.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        showDiscardDialog.value = false
                        onClose()
                    }) { Text("Discard") }
                },
                dismissButton = {
                    TextButton(onClick = { showDiscardDialog.value = false }) { Text("Cancel") }
                },
                text = { Text("Discard unsaved changes?") },
            )
        }
    }
}

private fun scaledSp(value: Int) = value.sp

/**
 * Only sets the flag to true; the sole reset is a new title through the remember key.
 */
private fun markDirty(dirty: MutableState<Boolean>) {
    dirty.value = true
}

// Closing with unsaved changes asks for confirmation first
private fun handleBack(
    readOnly: Boolean,
    onClose: () -> Unit,
    dirty: MutableState<Boolean>,
    showDiscardDialog: MutableState<Boolean>,
) {
    // In read-only mode nothing can be unsaved, so this path closes the screen directly.
    if (readOnly) {
        onClose()
        return
    }
    if (dirty.value) {
        showDiscardDialog.value = true
    } else {
        onClose()
    }
}

@Composable
private fun ToolbarAction(icon: ImageVector, label: String, enabled: Boolean, onClick: () -> Unit) {
    // A disabled action is drawn in the muted color and ignores clicks.
    val color = if (enabled) AccentColor else MutedColor
    Row(
        modifier = Modifier
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the text label beside it names the action.
        Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = color)
        Text(label, color = color, fontSize = scaledSp(11))
    }
}

/**
 * Opens the document at [path] and appends its pages after the highest existing page id.
 */
suspend fun addDocument(
    loading: MutableState<Boolean>,
    paths: SnapshotStateList<String>,
    documents: SnapshotStateList<LoadedPdf>,
    pages: MutableState<List<PageRef>>,
    dirty: MutableState<Boolean>,
    error: MutableState<String?>,
    path: String,
) {
    // Set before opening and cleared after success or failure, which disables Add and shows the
    // spinner in between.
    loading.value = true
    LoadedPdf.open(path)
        .onSuccess { document ->
            val documentIndex = paths.size
            paths.add(path)
            documents.add(document)
            // With existing ids 0 to 4, nextId is 5; with no pages, -1 + 1 gives 0.
            val nextId = (pages.value.maxOfOrNull { it.id } ?: -1) + 1
            // Assigns a new list instead of changing the old one, so readers of the state see the
            // update.
            pages.value = pages.value + (0 until document.pages.size).map { pageIndex ->
                PageRef(nextId + pageIndex, documentIndex, pageIndex)
            }
            // Adding to an already loaded document counts as an unsaved change
            if (documentIndex > 0) {
                markDirty(dirty)
            }
            // A successful load clears the message left by an earlier failure.
            error.value = null
        }
        .onFailure { error.value = it.message }
    loading.value = false
}

/** An icon over its label; a tool button of the page organiser. */
@Composable
fun showLabeledButton(icon: ImageVector, label: String, enabled: Boolean, onClick: () -> Unit) {
    // Uses a fixed 11 sp label size instead of scaledSp.
    TextButton(onClick = onClick, enabled = enabled) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(icon, contentDescription = null)
            Text(label, fontSize = 11.sp)
        }
    }
}
