package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListState

class RefreshSuspendTask(
    val repository: LazyListState,
    val count: Int,
) {
    /**
     * Scrolls the stored list state to item count.
     */
    suspend operator fun invoke() {
        repository.scrollToItem(count)
    }
}
