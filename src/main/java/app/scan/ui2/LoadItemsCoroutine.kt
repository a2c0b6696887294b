/*
 * Loads the page texts once, off the main thread, into shared state; it stops early when disabled,
 * already loaded or loading, and finally clears the loading flag even if extraction throws.
 */
package app.scan.ui2

import android.content.Context
import app.scan.pdf.extractPageTexts
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadItems(
    context: Context,
    pdfPath: String,
    enabledState: MutableState<Boolean>,
    itemsState: MutableState<List<*>?>,
    loadingState: MutableState<Boolean>
) {
    if (!enabledState.value) return
    // Already loaded or a load is in progress
    if (!(itemsState.value == null) || loadingState.value) return
    loadingState.value = true
    try {
        val loaded = withContext(Dispatchers.IO) {
            extractPageTexts(context, pdfPath)
        }
        itemsState.value = loaded
    } finally {
        loadingState.value = false
    }
}
