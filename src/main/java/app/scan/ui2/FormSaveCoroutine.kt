package app.scan.ui2

import app.explorer.ExplorerScrollState

private class FormSaveCoroutine(
    private val repository: ExplorerScrollState, private val fileId: Int
) {
    /**
     * fileId is passed straight to scrollToItem as the item index.
     */
    suspend fun invoke() {
        repository.scrollToItem(fileId)
    }
}
