/*
 * Builds the trash screen as lazy-list items in a fixed order: top bar, summary, an optional
 * select-all bar, an optional search field, then either an empty message or one row per entry, and
 * finally a trailing spacer. Selection lives in selectedSet and isSelectionMode. The select-all
 * text writes both directly, and both are also handed to the row builder. Entry rows are keyed by
 * id, so ids must be unique within items, or the lazy list rejects the duplicate keys.
 */
package app.scan.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.BackIcon
import app.icons.SearchIcon
import app.scan.ui.ActionButton
import app.storage2.SolviNiaUiState as AppUiState
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.TrashEntry

/** Contenido de la lista de la papelera: cabecera, resumen, barra de selección, búsqueda y elementos. */
class TrashListContent(
    val items: List<TrashEntry>,
    val viewModel: AppUiState,
    val onBack: () -> Unit,
    val isSelectionMode: MutableState<Boolean>,
    val selectedSet: MutableState<Set<String>>,
    val totalSize: Long,
    val sizeState: MutableState<Boolean>,
    val selectedItems: List<TrashEntry>,
    val searchQuery: MutableState<String>,
    val filterState: MutableState<TrashEntry?>,
    val onItemClick: (TrashEntry) -> Unit,
    val onItemLongClick: (TrashEntry) -> Unit
) : (LazyListScope) -> Unit {
        /**
         * Called as the content lambda of a lazy list, and adds every item through the explicit
         * scope parameter.
         */
        override fun invoke(
            scope: LazyListScope
        ) {
            // The fixed string keys keep header items stable when entries are added or removed
            // below them.
            scope.item(key = "trash_topbar") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ActionButton(icon = BackIcon, label = "Volver", onClick = onBack)
                    Text("Papelera Segura (15 días)", color = ColorPalette.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                }
            }
            // The summary content is built and invoked immediately with the item's own
            // LazyItemScope, so a fresh instance is made every time this item composes.
            scope.item(key = "trash_summary") { TrashListContent2(1, viewModel, totalSize, sizeState)(this) }
            // The bar needs both selection mode and at least one item, so an empty list never
            // shows a select-all action.
            if (isSelectionMode.value && !items.isEmpty()) {
                scope.item(key = "trash_sel_bar") {
                    // The check looks only at items. Extra ids in selectedSet that are not in the
                    // list do not affect it.
                    val allSelected = items.all { it.id in selectedSet.value }
                    Text(
                        if (allSelected) "Desmarcar todo" else "Seleccionar todo (${items.size})",
                        color = ColorPalette.accent, fontSize = 12.sp, fontWeight = FontWeight.Medium,
                        modifier = Modifier.clickable {
                            // When every item is already selected, a tap clears the set and also
                            // leaves selection mode. Otherwise the set is replaced by exactly the
                            // listed ids: with items a, b, c and selection {a}, it becomes {a, b,
                            // c}, and any id outside the list is dropped.
                            if (allSelected) { selectedSet.value = emptySet(); isSelectionMode.value = false }
                            else selectedSet.value = items.map { it.id }.toSet()
                        },
                    )
                }
            }
            // El buscador solo aparece con al menos 3 elementos en la papelera
            if (viewModel.trashEntries.size >= 3) {
                // The threshold counts viewModel.trashEntries, not items, so it does not depend on
                // the size of the list passed in.
                scope.item(key = "trash_search") {
                    // Each keystroke writes the whole text into searchQuery. This item only stores
                    // the query; items is used as passed in.
                    OutlinedTextField(
                        value = searchQuery.value, onValueChange = { searchQuery.value = it }, modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("Buscar") }, leadingIcon = { Icon(SearchIcon, contentDescription = null) }, singleLine = true,
                    )
                }
            }
            // The empty message depends on items, not on viewModel.trashEntries, so it also
            // appears when entries exist but none are in the list passed in.
            if (items.isEmpty()) {
                scope.item(key = "trash_empty") {
                    Text(
                        "Tu Papelera Segura está vacía. Todo lo que limpies aparecerá aquí durante 15 días para restaurarlo en 1 toque.",
                        color = ColorPalette.textMuted, fontSize = 12.sp, modifier = Modifier.padding(16.dp),
                    )
                }
            } else {
                // Each row is keyed by entry id, and one TrashEntryItems instance renders every
                // index.
                val trashItems = items
                val rows = TrashEntryItems(trashItems, selectedSet, isSelectionMode, filterState, onItemClick, onItemLongClick)
                scope.items(count = trashItems.size, key = { trashItems[it].id }) { index -> rows(this, index) }
            }
            // The keyless trailing item is an empty Row with 8dp padding on every side, which
            // leaves 16dp of blank space at the end of the list.
            scope.item { Row(Modifier.padding(8.dp)) {} }
        }
    }
