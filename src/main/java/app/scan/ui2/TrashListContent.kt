package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import state.AppUiState
import widgets.SearchFieldContent
import widgets.TrashSectionContent

/** Contenido de la lista de la papelera: cabecera, resumen, barra de selección, búsqueda y elementos. */
class TrashListContent(
    val items: List<*>,
    val viewModel: AppUiState,
    val onBack: Function0<*>,
    val isSelectionMode: MutableState<Boolean>,
    val selectedSet: MutableState<*>,
    val totalSize: Long,
    val sizeState: MutableState<*>,
    val selectedItems: List<*>,
    val searchQuery: MutableState<*>,
    val filterState: MutableState<*>,
    val onItemClick: Function1<*, *>,
    val onItemLongClick: Function1<*, *>
) : (LazyListScope) -> Unit {
        /**
         * List order is top bar, summary, optional selection bar, optional search, then the empty
         * state or the rows, then the footer. The fixed string keys keep item state when the
         * optional entries appear or disappear.
         */
        override fun invoke(
            scope: LazyListScope
        ) {
            scope.item(
                key = "trash_topbar",
                content = TrashSectionContent(onBack, items, isSelectionMode, selectedSet, 3)
            )
            scope.item(
                key = "trash_summary",
                content = TrashSummaryContent(viewModel, totalSize, sizeState, 1)
            )
            // The selection bar needs both selection mode and at least one item.
            if (isSelectionMode.value && !items.isEmpty()) {
                scope.item(
                    key = "trash_sel_bar",
                    content = TrashSectionContent(selectedItems, items, selectedSet, isSelectionMode, 4)
                )
            }
            // El buscador solo aparece con al menos 3 elementos en la papelera
            if (viewModel.trashItems.size >= 3) {
                // The threshold counts viewModel.trashItems, not items, so it does not depend on
                // the size of the list passed in.
                scope.item(
                    key = "trash_search",
                    content = SearchFieldContent(searchQuery, 4)
                )
            }
            // The empty state replaces the rows. It is never shown alongside them.
            if (items.isEmpty()) {
                scope.item(
                    key = "trash_empty",
                    content = TrashEmptyContent(viewModel, searchQuery, 2)
                )
            } else {
                val trashItems = items
                scope.items(
                    count = trashItems.size,
                    key = ItemKeyLambda(SimpleLambda(21), 1, trashItems),
                    contentType = Q.R0_2(28, trashItems),
                    itemContent = TrashItemContent(items, selectedSet, isSelectionMode, filterState, onItemClick, onItemLongClick)
                )
            }
            // The footer has no key, so the lazy list gives it a default key based on its
            // position.
            scope.item(content = TrashListParts.footer)
        }
    }
