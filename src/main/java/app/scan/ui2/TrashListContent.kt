package app.scan.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.toScannedFile
import app.icons.BackIcon
import app.icons.SearchIcon
import app.scan.ui.ActionButton
import app.scan.ui.isImageFile
import app.scan.ui.isVideoFile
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
         * List order is top bar, summary, optional selection bar, optional search, then the empty
         * state or the rows, then the footer. The fixed string keys keep item state when the
         * optional entries appear or disappear.
         */
        @OptIn(ExperimentalFoundationApi::class)
        override fun invoke(
            scope: LazyListScope
        ) {
            scope.item(key = "trash_topbar") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ActionButton(icon = BackIcon, label = "Volver", onClick = onBack)
                    Text("Papelera Segura (15 días)", color = ColorPalette.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                }
            }
            scope.item(key = "trash_summary") { TrashListContent2(1, viewModel, totalSize, sizeState)(this) }
            // The selection bar needs both selection mode and at least one item.
            if (isSelectionMode.value && !items.isEmpty()) {
                scope.item(key = "trash_sel_bar") {
                    val allSelected = items.all { it.id in selectedSet.value }
                    Text(
                        if (allSelected) "Desmarcar todo" else "Seleccionar todo (${items.size})",
                        color = ColorPalette.accent, fontSize = 12.sp, fontWeight = FontWeight.Medium,
                        modifier = Modifier.clickable {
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
                    OutlinedTextField(
                        value = searchQuery.value, onValueChange = { searchQuery.value = it }, modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("Buscar") }, leadingIcon = { Icon(SearchIcon, contentDescription = null) }, singleLine = true,
                    )
                }
            }
            // The empty state replaces the rows. It is never shown alongside them.
            if (items.isEmpty()) {
                scope.item(key = "trash_empty") {
                    Text(
                        "Tu Papelera Segura está vacía. Todo lo que limpies aparecerá aquí durante 15 días para restaurarlo en 1 toque.",
                        color = ColorPalette.textMuted, fontSize = 12.sp, modifier = Modifier.padding(16.dp),
                    )
                }
            } else {
                val trashItems = items
                scope.items(count = trashItems.size, key = { trashItems[it].id }) { index ->
                    val entry = trashItems[index]
                    // The derived values are keyed on entry.id only.
                    val file = remember(entry.id) { entry.toScannedFile() }
                    // Video wins: a file reported as video is never also treated as an image.
                    val isVideo = remember(entry.id) { isVideoFile(file) }
                    val isImage = remember(entry.id) { !isVideo && isImageFile(file) }
                    val isSelected = entry.id in selectedSet.value
                    // Whole days left before the entry expires, kept within 1..15. The +1 counts a
                    // partial day as a whole one: 216,000,000 ms left gives 2 + 1 = 3.
                    val daysLeft = ((entry.expiresAtMs - System.currentTimeMillis()).coerceAtLeast(0L) / 86400000L + 1L).coerceIn(1L, 15L)
                    Surface(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(15.dp)).combinedClickable(
                            // A tap toggles the entry while selecting, and otherwise opens its menu.
                            onClick = { TrashSelectionToggle(isSelected, entry, isSelectionMode, selectedSet, filterState).invoke() },
                            onLongClick = { isSelectionMode.value = true; selectedSet.value = selectedSet.value + entry.id },
                        ),
                        shape = RoundedCornerShape(15.dp),
                        color = if (isSelected) ColorPalette.accent.copy(alpha = 0.14f) else ColorPalette.surface,
                        border = BorderStroke(1.dp, if (isSelected) ColorPalette.accent else ColorPalette.surfaceVariant),
                        content = trashEntryRow(isSelected, isVideo, file, isImage, entry, isSelectionMode, daysLeft, onItemClick, onItemLongClick),
                    )
                }
            }
            // The footer has no key, so the lazy list gives it a default key based on its
            // position.
            scope.item { Row(Modifier.padding(8.dp)) {} }
        }
    }
