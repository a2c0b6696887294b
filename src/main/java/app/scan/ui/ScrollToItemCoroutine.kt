/*
 * Suspend block that scrolls a LazyListState to index × fraction, rounded to the nearest item; for
 * example, index 39 with fraction 0.25 gives item 10.
 */
package app.scan.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

class ScrollToItemCoroutine(private val listState: LazyListState, private val index: Int, private val fraction: Float) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        listState.scrollToItem((index * fraction).roundToInt())
    }
}
