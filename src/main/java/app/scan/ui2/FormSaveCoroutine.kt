package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListState

private class FormSaveCoroutine(
    private val repository: LazyListState, private val fileId: Int
) {
    /**
     * fileId is passed straight to scrollToItem as the item index.
     */
    suspend fun invoke() {
        repository.scrollToItem(fileId)
    }
}
