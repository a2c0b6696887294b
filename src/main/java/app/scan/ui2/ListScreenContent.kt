/*
 * Fills a lazy list with the screen's rows in a fixed top-to-bottom order: a header, an optional
 * notice, the action bar, a timeline section, two action rows, one row per auto rule, and a shared
 * footer. Which optional parts appear is decided on each build from state.zipPlaceholder,
 * state.vaultUnlocked and state.timeline. Each item wraps some of the constructor's callbacks or
 * states in a composable lambda.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.explorer.IndexedItemKey
import app.shared.IndexedContentType
import app.storage2.SolviNiaUiState as AppUiState

class ListScreenContent(
    val state: AppUiState,
    val onRowClick: kotlin.jvm.functions.Function0<Unit>,
    val headerAction: Pair<Any, Any>,
    val selectedItem: kotlin.jvm.functions.Function3<Any, Any, Any, Unit>,
    val actionBarState: MutableState<Any>,
    val countState: MutableState<Any>,
    val titleState: MutableState<Any>,
    val menuState: MutableState<Any>,
    val sortState: kotlin.jvm.functions.Function1<Any, Unit>,
    val onLeadingClick: kotlin.jvm.functions.Function0<Unit>,
    val onTrailingClick: kotlin.jvm.functions.Function0<Unit>,
    val onSelect: kotlin.jvm.functions.Function1<Any, Unit>,
    val onLongPress: kotlin.jvm.functions.Function1<Any, Unit>,
    val pathState: MutableState<Any>,
    val onMore: kotlin.jvm.functions.Function1<Any, Unit>,
    val onDelete: kotlin.jvm.functions.Function1<Any, Unit>,
    val onShare: kotlin.jvm.functions.Function1<Any, Unit>,
    val onMove: kotlin.jvm.functions.Function1<Any, Unit>,
    val footerAction: kotlin.jvm.functions.Function0<Unit>,
    val bottomAction: kotlin.jvm.functions.Function0<Unit>,
    val keyProvider: kotlin.jvm.functions.Function2<Any, Any?, Unit>,
) : kotlin.jvm.functions.Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val header = ListHeaderContent(onRowClick, 7)
        p1.item(content = composableLambdaInstance(-1232030554, true, header))
        val emptyState = state.zipPlaceholder.isEmpty()
        val vaultUnlocked = state.vaultUnlocked
        // The notice appears only when zipPlaceholder is non-empty and the vault is still locked;
        // with an empty placeholder or an unlocked vault, no notice item is added.
        if (emptyState.not() && vaultUnlocked.not()) {
            val notice = ListNoticeContent(state, 13)
            p1.item(content = composableLambdaInstance(1980494529, true, notice))
        }
        val actionBar = ListActionBarContent(
            state, headerAction, selectedItem, actionBarState, countState, titleState, menuState, sortState,
            onLeadingClick, onTrailingClick, onSelect, onLongPress, pathState, onMore, 1,
        )
        p1.item(content = composableLambdaInstance(1221289885, true, actionBar))
        // Timeline content needs both an unlocked vault and at least one timeline entry; otherwise
        // neither the timeline header nor any timeline rows are emitted.
        if (vaultUnlocked) {
            val timelineStates = state.timeline
            if (timelineStates.isNotEmpty()) {
                val timelineHeader = ListNoticeContent(state, 16)
                p1.item(content = composableLambdaInstance(376408824, true, timelineHeader))
                val timelineKey = KeySelector(19)
                // Adds one item per timeline entry, so the count equals timelineStates.size, and
                // the key and content type for each index are derived from that same list.
                p1.items(
                    count = timelineStates.size,
                    key = IndexedItemKey(timelineKey, timelineStates, 29),
                    contentType = IndexedContentType(26, timelineStates),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        TimelineRowContent(timelineStates, onDelete, state, onShare, onMove),
                    ),
                )
            }
        }
        // The two action rows are always added, whatever the vault state.
        val footer = ListActionContent(state, footerAction, 6)
        p1.item(content = composableLambdaInstance(897281502, true, footer))
        val bottom = ListActionContent(bottomAction, state, 7)
        p1.item(content = composableLambdaInstance(573273119, true, bottom))
        val ruleKey = KeySelector(20)
        val ruleStates = state.autoRules
        // Auto-rule rows are emitted regardless of the vault state; an empty autoRules list adds
        // no rows, and the footer still follows.
        p1.items(
            count = ruleStates.size,
            key = ListItemKey(ruleKey, 0, ruleStates),
            contentType = IndexedContentType(27, ruleStates),
            itemContent = composableLambdaInstance(-632812321, true, AutoRuleRowContent(3, ruleStates, keyProvider)),
        )
        // The shared footer is always the final item.
        p1.item(content = ListComposableSingletons.footer)
    }
}
