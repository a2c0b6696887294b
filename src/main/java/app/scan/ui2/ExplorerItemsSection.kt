/*
 * Renders one row of a lazy explorer list as a horizontal row of item cards. Each card gets an
 * equal weighted share of the width, with an 8-unit gap. The method receives the item scope, the
 * row index, the composer and a change mask, and reads the row at that index from items. For every
 * card it builds a set of per-item callbacks, bound to that card's ExplorerItem, and caches each
 * one through the composer. It then hands them to ExplorerItemViews.ItemCard together with
 * selection and processed flags. A row holding one card gets a weighted empty slot so the card
 * keeps the same width as in a full row.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import app.explorer.ExplorerItemViews
import app.scan.ui.SelectionUpdater
import app.storage2.SolviNiaUiState
import app.ui.explorer.ActivityLauncher
import app.ui.explorer.FileInfoForwarder
import app.ui.explorer.PickerActionLambda
import app.ui.explorer.ResultForwarder
import com.solvinia.optimizer.data.model.ExplorerItem
import kotlin.jvm.internal.Lambda

/**
 * Content of one lazy-list row: lays out the explorer item cards of that row side by side
 * and pads a single-card row with an empty weighted slot.
 */
class ExplorerItemsSection(
    @JvmField val items: ArrayList<*>,
    @JvmField val selectedPaths: Set<String>,
    @JvmField val scanState: SolviNiaUiState,
    @JvmField val multiSelect: Boolean,
    @JvmField val onItemClick: SelectionUpdater,
    @JvmField val onItemAction: PathActionCallback,
    @JvmField val onOpen: ActivityLauncher,
    @JvmField val onShare: k5.e_2,
    @JvmField val onItemSelect: SelectionUpdater,
    @JvmField val onDelete: PickerActionLambda,
    @JvmField val onRename: ResultForwarder,
    @JvmField val onFavorite: k5.c_2,
    @JvmField val onMove: k5.c_2,
    @JvmField val onInfo: FileInfoForwarder,
    @JvmField val onPreview: ActivityLauncher,
    @JvmField val onCopy: FileInfoForwarder,
    @JvmField val onDetails: ActivityLauncher,
    @JvmField val onExclude: ActivityLauncher,
    @JvmField val onUnlock: ActivityLauncher,
    @JvmField val onExtraAction: FileInfoForwarder
) : Lambda<Any?>(4), k5.g_2 {

    /**
     * Decodes the four untyped arguments in a fixed order (item scope, row index, composer, change
     * mask), so callers must pass them in exactly that order and types. Whichever branch runs, the
     * result is always V4.n_2.a.
     */
    override fun b(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val itemScope = o as LazyItemScope
        val index = (o1 as Number).toInt()
        val composer = o2 as T.p_2
        val changed = (o3 as Number).toInt()
        val dirty: Int
        // Worked trace of the skip test: with changed = 0x80, bits 6 and 0x30 are clear. Dirty
        // then becomes 0x82 here and 0x92 after the index check, assuming both checks add their
        // lower bit, and 0x92 & 0x93 = 146. Only then is composer.B() consulted. Without bit 0x80
        // in changed the mask can never reach 146, so the row always renders.
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Skip when neither the scope nor the index changed and recomposition may be skipped
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.B()) {
            composer.O()
        } else {
            // items is untyped, so each entry must be a List whose elements are ExplorerItem. Any
            // other type fails with ClassCastException, and index must lie inside items.
            val row = items[index] as List<*>
            composer.U(767133577)
            val modifierCompanion = f0.n_2.a
            val fillWidth = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
            val gap: Float = 8f
            // The same 8f value feeds both this modifier call and the row's spacing argument
            // below, so change them together to keep the gap consistent.
            val rowModifier = androidx.compose.foundation.layout.a_2.o(fillWidth, 0.0f, 0.0f, 0.0f, gap, 7)
            val measurePolicy = z.h0_2.b(z.l_2.h(gap), f0.b_2.r, composer, 6)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materializedModifier = f0.a_2.d(composer, rowModifier)
            val nodeFactory = D0.j.b
            // Y() opens the row node and is closed by the p(true) near the end. Each U call is
            // closed by a following p(false); keep these pairs balanced when adding or removing
            // blocks.
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            T.d_2.a0(composer, measurePolicy, D0.j.f)
            T.d_2.a0(composer, localMap, D0.j.e)
            val setCompositeKeyHash = D0.j.g
            if (composer.O || composer.K() != compositeKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            T.d_2.a0(composer, materializedModifier, D0.j.d)
            val rowScope = z.k0_2.a
            composer.U(-1695052895)
            // An empty row skips the loop and, since its size is not 1, also skips the filler,
            // which leaves an empty row.
            for (element in row) {
                val item = element as ExplorerItem
                val path = item.path
                // Selection is keyed by path, so two items sharing a path show the same selected
                // state. The processed flag comes from the scan state's processedPaths, matched by
                // path as well.
                val isSelected = selectedPaths.contains(path)
                val isProcessed = scanState.processedPaths.contains(item.path)
                // Every card takes weight 1.0f with fill enabled, so a row of two cards splits the
                // width in half and a row of three in thirds.
                val cardModifier = rowScope.a(modifierCompanion, 1.0f, true)
                val empty = T.l_2.a

                // Every callback below follows one pattern. It is rebuilt only when one of its
                // captured inputs is flagged as changed, or when the value read back equals
                // T.l_2.a, and it is stored with e0. Each block has its own group constant.
                composer.U(-1595768169)
                val selectChanged = composer.g(multiSelect) or composer.f(onItemClick) or composer.f(onItemAction) or
                        composer.f(onOpen) or composer.f(onShare) or composer.f(item)
                var selectAction = composer.K()
                if (selectChanged || selectAction === empty) {
                    // The select action captures both multiSelect and onItemClick, which the open
                    // action below also uses, so both actions must be rebuilt when either value
                    // changes.
                    selectAction = ItemSelectAction(item, multiSelect, onItemClick, onItemAction, onOpen, onShare, 0)
                    composer.e0(selectAction)
                }
                val onSelect = selectAction as k5.a_2
                composer.p(false)

                composer.U(-1595765922)
                val openChanged = composer.g(multiSelect) or composer.f(onItemSelect) or composer.f(onItemClick) or composer.f(item)
                var openAction = composer.K()
                if (openChanged || openAction === empty) {
                    // The open action captures onItemSelect and onItemClick together with
                    // multiSelect, so the choice between them can follow the current selection
                    // mode.
                    openAction = ItemOpenAction(multiSelect, onItemSelect, onItemClick, item, 0)
                    composer.e0(openAction)
                }
                val onOpenItem = openAction as k5.a_2
                composer.p(false)

                composer.U(-1595759386)
                val shareChanged = composer.f(item) or composer.f(onItemAction) or composer.f(onShare)
                var shareAction = composer.K()
                if (shareChanged || shareAction === empty) {
                    shareAction = ItemShareAction(item, onItemAction, onShare, 0)
                    composer.e0(shareAction)
                }
                val onShareItem = shareAction as k5.a_2
                composer.p(false)

                composer.U(-1595752974)
                val deleteChanged = composer.f(onDelete) or composer.f(item)
                var deleteAction = composer.K()
                if (deleteChanged || deleteAction === empty) {
                    deleteAction = ItemDeleteAction(onDelete, item, 0)
                    composer.e0(deleteAction)
                }
                val onDeleteItem = deleteAction as k5.a_2
                composer.p(false)

                composer.U(-1595751018)
                val renameChanged = composer.f(onRename) or composer.f(item)
                var renameAction = composer.K()
                if (renameChanged || renameAction === empty) {
                    renameAction = ItemPathCallback(onRename, item, 0)
                    composer.e0(renameAction)
                }
                val onRenameItem = renameAction as k5.a_2
                composer.p(false)

                composer.U(-1595748772)
                val favoriteChanged = composer.f(onFavorite) or composer.f(item)
                var favoriteAction = composer.K()
                if (favoriteChanged || favoriteAction === empty) {
                    // The favorite and move callbacks share ItemCallbackAction and differ only by
                    // the trailing 0 or 1, so that value, not the class, tells them apart.
                    favoriteAction = ItemCallbackAction(onFavorite, item, 0)
                    composer.e0(favoriteAction)
                }
                val onFavoriteItem = favoriteAction as k5.a_2
                composer.p(false)

                composer.U(-1595746561)
                val moveChanged = composer.f(onMove) or composer.f(item)
                var moveAction = composer.K()
                if (moveChanged || moveAction === empty) {
                    moveAction = ItemCallbackAction(onMove, item, 1)
                    composer.e0(moveAction)
                }
                val onMoveItem = moveAction as k5.a_2
                composer.p(false)

                composer.U(-1595744140)
                val infoChanged = composer.f(onInfo) or composer.f(item)
                var infoAction = composer.K()
                if (infoChanged || infoAction === empty) {
                    infoAction = ItemInfoAction(onInfo, item, 0)
                    composer.e0(infoAction)
                }
                val onInfoItem = infoAction as k5.a_2
                composer.p(false)

                composer.U(-1595742052)
                val previewChanged = composer.f(onPreview) or composer.f(item)
                var previewAction = composer.K()
                if (previewChanged || previewAction === empty) {
                    previewAction = ItemPreviewAction(onPreview, item, 0)
                    composer.e0(previewAction)
                }
                val onPreviewItem = previewAction as k5.a_2
                composer.p(false)

                composer.U(-1595739757)
                val copyChanged = composer.f(onCopy) or composer.f(item)
                var copyAction = composer.K()
                if (copyChanged || copyAction === empty) {
                    copyAction = ItemCopyAction(onCopy, item, 0)
                    composer.e0(copyAction)
                }
                val onCopyItem = copyAction as k5.a_2
                composer.p(false)

                composer.U(-1595737866)
                val detailsChanged = composer.f(onDetails) or composer.f(item)
                var detailsAction = composer.K()
                if (detailsChanged || detailsAction === empty) {
                    detailsAction = ItemDetailsAction(onDetails, item, 0)
                    composer.e0(detailsAction)
                }
                val onDetailsItem = detailsAction as k5.a_2
                composer.p(false)

                composer.U(-1595735948)
                val excludeChanged = composer.f(onExclude) or composer.f(item)
                var excludeAction = composer.K()
                if (excludeChanged || excludeAction === empty) {
                    excludeAction = ItemExcludeAction(onExclude, item, 0)
                    composer.e0(excludeAction)
                }
                val onExcludeItem = excludeAction as k5.a_2
                composer.p(false)

                composer.U(-1595734092)
                val unlockChanged = composer.f(onUnlock) or composer.f(item)
                var unlockAction = composer.K()
                if (unlockChanged || unlockAction === empty) {
                    unlockAction = ItemUnlockAction(onUnlock, item, 0)
                    composer.e0(unlockAction)
                }
                val onUnlockItem = unlockAction as k5.a_2
                composer.p(false)

                composer.U(-1595732206)
                val extraChanged = composer.f(onExtraAction) or composer.f(item)
                var extraAction = composer.K()
                if (extraChanged || extraAction === empty) {
                    extraAction = ItemExtraAction(onExtraAction, item, 0)
                    composer.e0(extraAction)
                }
                val onExtraItem = extraAction as k5.a_2
                composer.p(false)

                // Passes the card's own weighted modifier and all fifteen item-bound callbacks in
                // a fixed positional order that must match ItemCard's parameter list.
                ExplorerItemViews.ItemCard(item, isSelected, multiSelect, isProcessed, cardModifier, onSelect, onOpenItem,
                        onShareItem, onDeleteItem, onRenameItem, onFavoriteItem, onMoveItem, onInfoItem, onPreviewItem,
                        onCopyItem, onDetailsItem, onExcludeItem, onUnlockItem, onExtraItem, composer, 0, 0)
            }
            composer.p(false)

            composer.U(-1695001619)
            // A row with a single card keeps the card at half width by filling the other slot
            if (row.size == 1) {
                // The filler uses the same 1.0f weight as a card, so the lone card and the empty
                // slot each take half the width.
                z.e_2.b(composer, rowScope.a(modifierCompanion, 1.0f, true))
            }
            composer.p(false)
            // Closes the row node opened by Y(). The surrounding p(false) calls close the filler
            // group and the outer row group.
            composer.p(true)
            composer.p(false)
        }
        return V4.n_2.a
    }
}
