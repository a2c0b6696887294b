/*
 * Emits the items of a lazy list in one of two layouts, chosen by the constructor that built the
 * object: a direct-link list (mode 0) or a storage overview (mode 1). Both constructors fill the
 * same loosely typed fields, so data, onLoading, onDone and extra hold different kinds of values
 * in each mode. invoke casts them back according to mode. Any change to what a constructor stores
 * must match the casts in the matching branch. Items appear in the list in the order the scope
 * calls are made.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.common.IndexedContentType
import app.scan.ui.IndexedItemKey
import app.storage.ItemKeys
import app.storage2.StorageUiState
import app.ui.explorer.SectionTitleContent
import com.solvinia.optimizer.data.model.DirectLinkStatus
import com.solvinia.optimizer.data.model.StorageOverview

/**
 * Lambda builder for `LazyListScope` content.
 */
class StorageListBuilder : (LazyListScope) -> Unit {
    private val mode: Int // 0 = direct link list, 1 = storage overview
    private val state: StorageUiState
    /**
     * Holds the mode list in mode 0 and a StorageOverview in mode 1.
     */
    private val data: Any?
    private val onScan: () -> Unit
    private val onOpen: () -> Unit
    private val onError: () -> Unit
    private val onRemove: () -> Unit
    private val onSelect: (Nothing) -> Unit
    private val onConfirm: () -> Unit
    /**
     * Typed as Function<*> because mode 0 stores a no-argument function here and mode 1 stores a
     * one-argument function.
     */
    private val onLoading: Function<*>
    /**
     * Holds the DirectLinkStatus in mode 0 and a suggestion-folder callback in mode 1.
     */
    private val onDone: Any?
    private val extra: Any?

    /** Constructor for the storage overview mode. */
    constructor(
        state: StorageUiState,
        overview: StorageOverview,
        onScan: () -> Unit,
        onOpen: () -> Unit,
        onError: () -> Unit,
        onRemove: () -> Unit,
        onSelect: (Nothing) -> Unit,
        onConfirm: () -> Unit,
        onLoading: (Nothing) -> Unit,
        onDone: (Nothing) -> Unit,
        extra: (Nothing) -> Unit
    ) {
        // Every field is assigned here, as the rule for vals requires. invoke's else branch reads
        // data as StorageOverview and onDone and extra as callbacks.
        mode = 1
        this.state = state
        data = overview
        this.onScan = onScan
        this.onOpen = onOpen
        this.onError = onError
        this.onRemove = onRemove
        this.onSelect = onSelect
        this.onConfirm = onConfirm
        this.onLoading = onLoading
        this.onDone = onDone
        this.extra = extra
    }

    /** Constructor for the direct link mode. */
    constructor(
        state: StorageUiState,
        modes: d5.a_2<*>,
        onScan: () -> Unit,
        status: DirectLinkStatus,
        onOpen: () -> Unit,
        onError: () -> Unit,
        onSelect: (Nothing) -> Unit,
        extra: MutableState<*>,
        onRemove: () -> Unit,
        onConfirm: () -> Unit,
        onLoading: () -> Unit
    ) {
        mode = 0
        this.state = state
        data = modes
        this.onScan = onScan
        // The status is parked in onDone and read back as DirectLinkStatus in mode 0.
        onDone = status
        this.onOpen = onOpen
        this.onError = onError
        this.onSelect = onSelect
        this.extra = extra
        this.onRemove = onRemove
        this.onConfirm = onConfirm
        this.onLoading = onLoading
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (mode) {
            0 -> {
                val status = onDone as DirectLinkStatus
                // The keys in this branch are fixed strings or come from per-index helpers.
                // Compose requires keys to be unique within the list, so no two of them may
                // collide.
                scope.item(key = "bridge", content = BridgeCardContent(onScan, status, onOpen, 1))
                val peer = state.pcConnection.peer
                // The connected-PC card appears only while the connection reports a peer.
                if (peer != null) {
                    scope.item(key = "pc_connected_card", content = PeerCardContent(onError, peer, 1))
                }
                scope.item(key = "modes_title", content = DirectLinkItems.modesTitle)
                val modes = data as d5.a_2<*>
                // The item count is the list size, and keys and content types come from
                // index-based helpers over the same list, so all three stay in step.
                scope.items(
                    modes.size,
                    IndexedItemKey(ItemKeys(2), modes, 10),
                    IndexedContentType(11, modes),
                    ModeItemContent(modes, status, modes, onSelect, 0)
                )
                // This matches the no-argument function the direct-link constructor stored.
                val guideAction = onLoading as () -> Unit
                scope.item(
                    key = "guide",
                    content = GuideCardContent(extra as MutableState<*>, status, state, onRemove, onConfirm, guideAction, 1)
                )
                scope.item(key = "offload_title", content = SectionTitleContent(state, 2, status))
                val offloadItems = state.offloadItems
                // An empty offload list shows a single placeholder item instead of zero rows.
                if (offloadItems.isEmpty()) {
                    scope.item(key = "offload_empty", content = DirectLinkItems.offloadEmpty)
                } else {
                    scope.items(
                        offloadItems.size,
                        IndexedItemKey(ItemKeys(3), offloadItems, 11),
                        IndexedContentType(12, offloadItems),
                        OffloadItemContent(offloadItems, state, 0)
                    )
                }
            }
            else -> {
                // Items in this branch have no keys, so Compose identifies them by position. The
                // conditional items below shift the positions of everything after them.
                scope.item(content = OverviewItemContent(state, onScan, 2))
                scope.item(content = OverviewItemContent(onOpen, state, 3))
                // The access prompt is shown only while storage access is missing.
                if (!state.hasStorageAccess) {
                    scope.item(content = PromptCardContent(onError, 2))
                }
                val overview = data as StorageOverview
                val rescueMode = overview.isRescueMode
                // The rescue title is added only when the overview is in rescue mode.
                if (rescueMode) {
                    scope.item(content = SectionTitleContent(overview, 3, onRemove))
                }
                scope.item(content = OverviewCardContent(overview, onSelect, 1))
                // The same rule callback is shared by the actions card and the rules card below.
                val ruleAction = onLoading as (Nothing) -> Unit
                scope.item(content = ActionsCardContent(overview, onConfirm, onRemove, ruleAction, 1))
                scope.item(content = StorageItems.afterActions)
                scope.item(content = OverviewCardContent(overview, onSelect, 2))
                // The suggestions card is shown only when there are suggestions, and here onDone
                // holds a callback rather than a status.
                if (!state.suggestions.isEmpty()) {
                    scope.item(content = FolderCardContent(state, onDone as (Nothing) -> Unit, 0))
                }
                // The same folder callback is passed to both the folder card and the rules card.
                val folderAction = extra as (Nothing) -> Unit
                scope.item(content = FolderCardContent(state, folderAction, 1))
                scope.item(content = StorageItems.afterFolders)
                scope.item(content = RulesCardContent(state, ruleAction, folderAction, 1))
                scope.item(content = StorageItems.footer)
            }
        }
    }
}
