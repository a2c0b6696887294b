/*
 * Suspend block that copies the trimmed query into debouncedQuery, waiting 220 ms first unless the
 * trimmed text is empty, so clearing the search applies at once.
 */
package app.scan.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SearchDebounceCoroutine(private val query: MutableState<String>, private val debouncedQuery: MutableState<String>) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The query is read before the delay, so the value written is the text as it was at
        // launch, even if it changes meanwhile.
        val value = query.value.trim()
        if (value.isNotEmpty()) {
            // Cancelling the coroutine during this delay skips the write below, so only a query
            // left unchanged for 220 ms reaches debouncedQuery.
            delay(220) // debounce
        }
        debouncedQuery.value = value
    }
}
