/*
 * A suspend function object: when invoked, it scrolls the held LazyListState so that item fileId
 * becomes the first visible item.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class FormSaveCoroutine(
    private val repository: LazyListState, private val fileId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        repository.scrollToItem(fileId)
    }
}
