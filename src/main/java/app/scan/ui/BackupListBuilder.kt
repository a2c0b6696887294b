/*
 * Adds content to the scope passed to invoke, using the list held in items. An empty list adds one
 * block built from emptyMessage. A non-empty list adds value.size entries whose keys, content
 * types and item content are all built from the same list, with the selected keys and every item
 * callback passed along.
 */
package app.scan.ui

import app.scan.actions.ItemKeySelector

/**
 * Fills the lazy column: a single empty-state item when the list is empty, otherwise one item per entry.
 */
class BackupListBuilder(
    val items: T.X_2,
    val emptyMessage: T.X_2?,
    val selectedKeys: Set<*>?,
    val onItemClick: k5.c_2?,
    val onItemKey: k5.e_2?,
    val onItemLongClick: k5.c_2?,
    val onItemAction: k5.c_2?,
    val onItemExtra: k5.c_2?,
) : k5.c_2 {

    /**
     * o must be an A.k_2, and items must hold a List; any other value fails the unchecked cast and
     * throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        val scope = o as A.k_2
        val itemsState: T.R0_2 = items
        if ((itemsState.getValue() as List<*>).isEmpty()) {
            val emptyContent = EmptyStateContent(emptyMessage, 2)
            A.k_2.d(scope, null, b0.b_2(1535928411, emptyContent, true), 3)
        } else {
            // The list is read a second time here, and this single value feeds the size, the key
            // factory, the content type and the item content alike.
            val value = itemsState.getValue() as List<*>
            val keySelector = ItemKeySelector(21)
            val size = value.size
            val itemKey = ItemKeyFactory(keySelector, value, 0)
            val contentType = Q.R0_2(1, value)
            val itemContent = BackupListItemContent(
                value, selectedKeys, onItemClick, onItemKey, onItemLongClick, onItemAction, onItemExtra,
            )
            scope.e(size, itemKey, contentType, b0.b_2(-632812321, itemContent, true))
        }
        return V4.n_2.a
    }
}
