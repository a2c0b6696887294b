/*
 * Supplies the pieces of the global file search: fixed icon and hint slots for the search bar, a
 * clear button bound to the query state, and result rows added to a LazyListScope. Results arrive
 * as a List<Any>, are narrowed to ScannedFile and then, when a type group is chosen, to that
 * group. The caller keeps the selection as a set of paths. Every action is reported through
 * callbacks with untyped arguments.
 */
package app.scan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.filterByGroup
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.FileTypeGroup
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes

/** The global search bar's slots (SearchContent): the back arrow, the search icon and the hint. */
object SearchBarSlots {
    /**
     * The slots are lambda values held in an object, so the same instances are handed to the
     * search bar on every composition.
     */
    val navigationIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Cerrar búsqueda", tint = ColorPalette.textPrimary) }
    val leadingIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Search, null, tint = ColorPalette.textSecondary) }
    val placeholder: @Composable () -> Unit = { Text("Buscar en todo el teléfono (nombre, .pdf, WhatsApp...)", fontSize = 13.sp) }
}

/** Empties the query; shown while there is one. */
@Composable
fun QueryTrailingIcon(queryState: MutableState<String>) {
    // Writing the empty string clears the field and also hides this button on the next
    // composition.
    if (queryState.value.isNotEmpty()) IconButton(onClick = { queryState.value = "" }) { Icon(Icons.Rounded.Close, "Borrar búsqueda") }
}

/**
 * The results, narrowed to [selectedFilter]'s type group while one is picked. While some are marked
 * ([selectionKeys], their paths) a bar sends them to [onDelete] or unmarks them ([onClear]). A row's box
 * marks it ([onSelectionChange]), its name opens it ([onOpen]) and "Compartir" hands its path and type to
 * [itemContent].
 */
fun LazyListScope.searchResultItems(
    resultsState: MutableState<List<Any>>,
    selectedFilter: MutableState<FileTypeGroup?>,
    selectionKeys: Set<Any>,
    onDelete: (Any) -> Unit,
    itemContent: (Any, Any) -> Unit,
    onSelectionChange: (Any) -> Unit,
    onClear: (Any) -> Unit,
    onOpen: (Any) -> Unit,
) {
    // Entries that are not ScannedFile are dropped without notice.
    val found = resultsState.value.filterIsInstance<ScannedFile>()
    // A null filter shows every result.
    val shown = selectedFilter.value?.let { filterByGroup(found, it) } ?: found
    if (selectionKeys.isNotEmpty()) item {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("${selectionKeys.size} marcados", Modifier.weight(1f), color = ColorPalette.textPrimary)
            // The marked files are taken from the whole result list, not only the filtered rows,
            // so marks hidden by the current filter are included. onDelete receives a
            // List<ScannedFile> typed as Any.
            TextButton(onClick = { onDelete(found.filter { it.path in selectionKeys }) }) { Text("Mover a la papelera") }
            // onClear receives the key set itself, and the caller does the emptying.
            TextButton(onClick = { onClear(selectionKeys) }) { Text("Quitar marcas") }
        }
    }
    // Rows are keyed by path, so paths must be unique among the shown results.
    items(shown, key = { it.path }) { file ->
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The checkbox passes the path to onSelectionChange, not the new checked value, so the
            // caller flips the key itself.
            Checkbox(file.path in selectionKeys, { onSelectionChange(file.path) })
            Column(Modifier.weight(1f).clickable { onOpen(file) }.padding(vertical = 8.dp)) {
                Text(file.name, color = ColorPalette.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
                CaptionText("${formatBytes(file.sizeBytes)} \u00b7 ${file.mimeType}")
            }
            // itemContent receives the path and the MIME type as its two arguments.
            TextButton(onClick = { itemContent(file.path, file.mimeType) }) { Text("Compartir") }
        }
    }
}
