/*
 * Renders one row of an explorer list as a lazy-list item. For the item at the given index it
 * works out selection and favorite state, wraps each of the row's callbacks together with that
 * item into a zero-argument action, and hands them all to ExplorerItemViews.ItemCard. Each wrapped
 * action is remembered in its own replaceable group and rebuilt only when the item or a callback
 * it captures reports a change, so unchanged rows pass the same action instances on each
 * recomposition. The groups must open and close in the same fixed order on every call, because
 * remembered values are looked up by position.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.actions.ExplorerActionLambda
import app.actions.ItemOpenLambda
import app.actions.RenameActionLambda
import app.actions.ShareItemLambda
import app.scan.ui.SelectionUpdater
import app.storage2.SolviNiaUiState as AppUiState
import app.explorer.ExplorerItemViews
import com.solvinia.optimizer.data.model.ExplorerItem

/**
 * Holds every input a row needs; the lists and callbacks are shared by all rows, and only the
 * index passed to invoke picks which item is drawn.
 */
class ExplorerItemContent(
    val items: List<ExplorerItem>,
    val selectedPaths: Set<String>,
    val state: AppUiState,
    val siblings: List<ExplorerItem>,
    val selectionMode: Boolean,
    val onItemClick: SelectionUpdater,
    val onItemLongPress: ExplorerItemHandler,
    val onItemSelect: ExplorerActionLambda,
    val itemKeyProvider: kotlin.jvm.functions.Function2<Any, Any, Unit>,
    val onDetailsClick: SelectionUpdater,
    val onOpenClick: ItemOpenLambda,
    val onRenameClick: RenameActionLambda,
    val onCopyClick: kotlin.jvm.functions.Function1<Any, Unit>,
    val onMoveClick: kotlin.jvm.functions.Function1<Any, Unit>,
    val onShareClick: ShareItemLambda,
    val onDeleteClick: ExplorerActionLambda,
    val onFavoriteClick: ShareItemLambda,
    val onTagClick: ExplorerActionLambda,
    val onInfoClick: ExplorerActionLambda,
    val onPreviewClick: ExplorerActionLambda,
    val onMenuClick: ShareItemLambda,
) : kotlin.jvm.functions.Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Called by the lazy list for each index with the item scope, the index, the composer and
     * change flags; the unchecked casts below turn remembered Any values back into zero-argument
     * functions.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyItems: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        var dirty = flags
        // When the caller left the low bits of flags clear, the scope's change status is recorded
        // here: 4 if composer.changed reports a new scope, otherwise 2.
        if ((flags and 6) == 0) {
            dirty = (if (composer.changed(lazyItems)) 4 else 2) or flags
        }
        // The index is handled the same way, with 32 for a changed index and 16 for an unchanged
        // one; for example, flags 0 with both unchanged gives dirty 2 or 16 = 18.
        if ((flags and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // nothing changed for this row: reuse the previous composition
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // items[index] throws if the index is outside items, so the lazy list must never ask for
        // an index past the end of items.
        val item = items[index]
        // Opens the group around the whole row body; it is closed at the end of invoke after
        // ItemCard returns.
        composer.startReplaceableGroup(769066148)
        val path = item.path
        // Selection and favorite state are both matched on the item's path, so two items that
        // share a path show the same state.
        val isSelected = selectedPaths.contains(path)
        val isFavorite = state.favoritePaths.contains(item.path)
        // The card receives the size of siblings, not of items, as its count.
        val size = siblings.size

        composer.startReplaceableGroup(1825934361)
        // Uses eager or rather than ||, so every composer.changed call runs on each pass;
        // short-circuiting would skip some checks and shift the positions the composer compares
        // against on the next pass.
        val clickChanged = composer.changed(selectionMode) or composer.changed(onItemClick) or
            composer.changed(onItemLongPress) or composer.changed(onItemSelect) or
            composer.changed(itemKeyProvider) or composer.changed(item)
        var clickAction = composer.rememberedValue()
        // Composer.Empty marks a slot that was never written, so the first composition always
        // builds the action even when no input reports a change.
        if (clickChanged || clickAction === Composer.Empty) {
            clickAction = ItemClickAction(item, selectionMode, onItemClick, onItemLongPress, onItemSelect, itemKeyProvider, 1)
            composer.updateRememberedValue(clickAction)
        }
        val onClick = clickAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825936328)
        // The long-click action depends on onDetailsClick and onItemClick rather than
        // onItemLongPress, so only those inputs, the mode and the item invalidate it.
        val longClickChanged = composer.changed(selectionMode) or composer.changed(onDetailsClick) or
            composer.changed(onItemClick) or composer.changed(item)
        var longClickAction = composer.rememberedValue()
        if (longClickChanged || longClickAction === Composer.Empty) {
            longClickAction = ItemLongClickAction(selectionMode, onDetailsClick, onItemClick, item, 1)
            composer.updateRememberedValue(longClickAction)
        }
        val onLongClick = longClickAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825941840)
        // The select action does not capture selectionMode, so toggling the mode does not rebuild
        // it.
        val selectChanged = composer.changed(item) or composer.changed(onItemLongPress) or composer.changed(itemKeyProvider)
        var selectAction = composer.rememberedValue()
        if (selectChanged || selectAction === Composer.Empty) {
            selectAction = ItemSelectAction(item, onItemLongPress, itemKeyProvider, 1)
            composer.updateRememberedValue(selectAction)
        }
        val onSelect = selectAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825947252)
        // From here on, each action captures one callback plus the item and is rebuilt when either
        // of them changes.
        val openChanged = composer.changed(onOpenClick) or composer.changed(item)
        var openAction = composer.rememberedValue()
        if (openChanged || openAction === Composer.Empty) {
            openAction = ItemOpenAction(onOpenClick, item, 1)
            composer.updateRememberedValue(openAction)
        }
        val onOpen = openAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825948952)
        val renameChanged = composer.changed(onRenameClick) or composer.changed(item)
        var renameAction = composer.rememberedValue()
        if (renameChanged || renameAction === Composer.Empty) {
            renameAction = ItemRenameAction(onRenameClick, item, 1)
            composer.updateRememberedValue(renameAction)
        }
        val onRename = renameAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825950942)
        val copyChanged = composer.changed(onCopyClick) or composer.changed(item)
        var copyAction = composer.rememberedValue()
        if (copyChanged || copyAction === Composer.Empty) {
            // Copy and move both use ItemCallbackAction; they differ only in the captured callback
            // and the final argument, 2 here and 3 for move.
            copyAction = ItemCallbackAction(onCopyClick, item, 2)
            composer.updateRememberedValue(copyAction)
        }
        val onCopy = copyAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825952897)
        val moveChanged = composer.changed(onMoveClick) or composer.changed(item)
        var moveAction = composer.rememberedValue()
        if (moveChanged || moveAction === Composer.Empty) {
            moveAction = ItemCallbackAction(onMoveClick, item, 3)
            composer.updateRememberedValue(moveAction)
        }
        val onMove = moveAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825955062)
        val shareChanged = composer.changed(onShareClick) or composer.changed(item)
        var shareAction = composer.rememberedValue()
        if (shareChanged || shareAction === Composer.Empty) {
            shareAction = ItemShareAction(onShareClick, item, 1)
            composer.updateRememberedValue(shareAction)
        }
        val onShare = shareAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825956894)
        val deleteChanged = composer.changed(onDeleteClick) or composer.changed(item)
        var deleteAction = composer.rememberedValue()
        if (deleteChanged || deleteAction === Composer.Empty) {
            deleteAction = ItemDeleteAction(onDeleteClick, item, 1)
            composer.updateRememberedValue(deleteAction)
        }
        val onDelete = deleteAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825958933)
        val favoriteChanged = composer.changed(onFavoriteClick) or composer.changed(item)
        var favoriteAction = composer.rememberedValue()
        if (favoriteChanged || favoriteAction === Composer.Empty) {
            favoriteAction = ItemFavoriteAction(onFavoriteClick, item, 1)
            composer.updateRememberedValue(favoriteAction)
        }
        val onFavorite = favoriteAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825960568)
        val tagChanged = composer.changed(onTagClick) or composer.changed(item)
        var tagAction = composer.rememberedValue()
        if (tagChanged || tagAction === Composer.Empty) {
            tagAction = ItemTagAction(onTagClick, item, 1)
            composer.updateRememberedValue(tagAction)
        }
        val onTag = tagAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825962230)
        val infoChanged = composer.changed(onInfoClick) or composer.changed(item)
        var infoAction = composer.rememberedValue()
        if (infoChanged || infoAction === Composer.Empty) {
            infoAction = ItemInfoAction(onInfoClick, item, 1)
            composer.updateRememberedValue(infoAction)
        }
        val onInfo = infoAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825963830)
        val previewChanged = composer.changed(onPreviewClick) or composer.changed(item)
        var previewAction = composer.rememberedValue()
        if (previewChanged || previewAction === Composer.Empty) {
            previewAction = ItemPreviewAction(onPreviewClick, item, 1)
            composer.updateRememberedValue(previewAction)
        }
        val onPreview = previewAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1825965460)
        val menuChanged = composer.changed(onMenuClick) or composer.changed(item)
        var menuAction = composer.rememberedValue()
        if (menuChanged || menuAction === Composer.Empty) {
            menuAction = ItemMenuAction(onMenuClick, item, 1)
            composer.updateRememberedValue(menuAction)
        }
        val onMenu = menuAction as kotlin.jvm.functions.Function0<Unit>
        composer.endReplaceableGroup()

        // Arguments are positional, so their order must match ItemCard's parameter list, and
        // swapping two callbacks of the same type would still compile but wire the wrong action;
        // dirty and 0x70 forwards only the index bits, for example 32 when the index changed.
        ExplorerItemViews.ItemCard(
            item,
            index,
            size,
            isSelected,
            selectionMode,
            isFavorite,
            onClick,
            onLongClick,
            onSelect,
            onOpen,
            onRename,
            onCopy,
            onMove,
            onShare,
            onDelete,
            onFavorite,
            onTag,
            onInfo,
            onPreview,
            onMenu,
            composer,
            (dirty and 0x70),
            0,
        )
        // Closes the row group opened before the item was read; the early return above happens
        // before that group opens, so the start and end calls always pair up.
        composer.endReplaceableGroup()
    }
}
