/*
 * Shows the content at once while the list scrolls or skipping is requested, and otherwise waits
 * 1.5 seconds before hiding it.
 */
package app.scan.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun updateDelayedVisibility(
    connectivityMonitor: LazyListState,
    skipDelayState: MutableState<Boolean>,
    visibleState: MutableState<Boolean>,
) {
    if (connectivityMonitor.isScrollInProgress || skipDelayState.value) {
        visibleState.value = true
    } else {
        // If the coroutine is cancelled during this delay, the flag keeps its current value.
        delay(1500L)
        visibleState.value = false
    }
}
