/*
 * Packs three explorer callbacks into one function object. The public constructor that is called
 * sets kind, and kind decides how invoke reads its argument and the untyped slots primary, action
 * and secondary. Kind 0 takes a destination path and runs the move or copy callback. Kind 1 takes
 * a zip name and runs the zip callback. Any other kind takes a LazyListScope and emits one
 * ExplorerItemRow per item. Both action kinds clear busyState first and afterwards pass a set of
 * the shared states to resetExplorerState.
 */
package app.scan.ui2

import app.explorer.resetExplorerState
import app.storage2.SolviNiaUiState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The slots hold different types per kind, so each branch casts them back; an argument of the
 * wrong type throws ClassCastException when invoke runs.
 */
class FileActionLambda private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val action: Any?,
    private val items: List<Any?>,
    private val secondary: Any?,
    private val busyState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val progressState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val errorState: MutableState<Any?>
) : (Any?) -> Unit {

    // Move or copy the items to the chosen destination.
    constructor(
        mode: TransferMode,
        onMove: (List<Any?>, String) -> Unit,
        items: List<Any?>,
        onCopy: (List<Any?>, String) -> Unit,
        busyState: MutableState<Any?>,
        selectedState: MutableState<Any?>,
        progressState: MutableState<Any?>,
        resultState: MutableState<Any?>,
        errorState: MutableState<Any?>
    ) : this(0, mode, onMove, items, onCopy, busyState, selectedState, progressState, resultState, errorState)

    // Compress the items into a zip with the given name.
    constructor(
        uiState: SolviNiaUiState,
        onZip: (List<Any?>, String, String?) -> Unit,
        items: List<Any?>,
        busyState: MutableState<Any?>,
        selectedState: MutableState<Any?>,
        progressState: MutableState<Any?>,
        resultState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        extraState: MutableState<Any?>
    ) : this(1, uiState, onZip, items, extraState, busyState, selectedState, progressState, resultState, errorState)

    // Fills a lazy list with one row per item.
    constructor(
        items: List<Any?>,
        coroutineScope: CoroutineScope,
        selection: Any?,
        expanded: Any?,
        busyState: MutableState<Any?>,
        selectedState: MutableState<Any?>,
        progressState: MutableState<Any?>,
        resultState: MutableState<Any?>,
        errorState: MutableState<Any?>
    ) : this(2, coroutineScope, selection, items, expanded, busyState, selectedState, progressState, resultState, errorState)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val dest = value as String
                busyState.value = null
                val mode = primary as TransferMode
                // Any mode other than MOVE falls through to onCopy, which is stored in secondary.
                if (mode == TransferMode.MOVE) {
                    (action as (List<Any?>, String) -> Unit)(items, dest)
                } else {
                    (secondary as (List<Any?>, String) -> Unit)(items, dest)
                }
                resetExplorerState(selectedState, progressState, resultState, errorState)
            }
            1 -> {
                val zipName = value as String
                busyState.value = null
                // The current explorer path is passed as the zip location only when selectedState
                // holds ExplorerTab.EXPLORER; otherwise zipPath is null.
                val zipPath = if (selectedState.value == ExplorerTab.EXPLORER) {
                    (primary as SolviNiaUiState).explorerCurrentPath
                } else {
                    null
                }
                (action as (List<Any?>, String, String?) -> Unit)(items, zipName, zipPath)
                // Here secondary is the extraState from the zip constructor. It goes to
                // resetExplorerState along with the progress, result and error states, while
                // selectedState is not passed.
                resetExplorerState(progressState, resultState, errorState, secondary as MutableState<Any?>)
            }
            else -> {
                val scope = value as LazyListScope
                // Keys come from explorerItemKey so that rows keep their state when the list
                // reorders. Keys must be unique, since a lazy list rejects duplicate keys.
                scope.items(items, key = { item -> explorerItemKey(item) }) { item ->
                    ExplorerItemRow(
                        item,
                        primary as CoroutineScope,
                        action,
                        secondary,
                        busyState,
                        selectedState,
                        progressState,
                        resultState,
                        errorState
                    )
                }
            }
        }
    }
}
