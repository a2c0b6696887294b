/*
 * Renders a page of the current PdfSession, enhances it, and writes the image, an aspect value,
 * markers and a more-flag into the Compose states it was given. load() runs the page-size read and
 * buildResult on the IO dispatcher and enhance on Default. It reuses rendered pages through the
 * shared bitmapCache, keyed by keyGenerator's value.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.storage.PdfEditRenderer
import app.storage.PdfSession
import com.solvinia.optimizer.data.model.EnhanceEdit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnhancedBitmapLoader(
    private val repository: PdfEditRenderer,
    private val bitmapCache: LinkedHashMap<Int, Bitmap>,
    private val edit: EnhanceEdit?,
    private val itemState: MutableState<PdfSession?>,
    private val loadingState: MutableState<Boolean>,
    private val keyGenerator: MutableIntState,
    private val ratioState: MutableFloatState,
    private val bitmapState: MutableState<Bitmap?>,
    private val itemsState: MutableState<List<LineMarker>>,
    private val hasMoreState: MutableState<Boolean>
) {
    suspend fun load() {
        // With no session nothing happens, and loadingState keeps whatever value it had.
        val session = itemState.value ?: return
        loadingState.value = true
        val generation = keyGenerator.intValue
        val ratio = withContext(Dispatchers.IO) {
            readPageSize(repository, session, generation)
        }
        val pageWidth = ratio.first
        val pageHeight = ratio.second
        val key = keyGenerator.intValue
        var original = bitmapCache[key]
        // On a miss the page is rendered with the value 1400 passed to renderBitmap and then
        // cached. The size check runs before insertion, so a cache holding four entries still
        // holds four afterwards.
        if (original == null) {
            val cacheKey = keyGenerator.intValue
            val cached = repository.renderBitmap(session, cacheKey, 1400)
            // Evict the oldest page once the cache holds four bitmaps
            if (bitmapCache.size >= 4) {
                bitmapCache.remove(bitmapCache.keys.first())
            }
            val newKey = keyGenerator.intValue
            bitmapCache[newKey] = cached
            original = cached
        }

        val rotation = edit?.quarterTurns ?: 0
        // Odd quarter turns swap width and height. For example, quarterTurns 1 puts pageHeight
        // into ratioState and passes pageWidth to buildResult, while 2 keeps them as read.
        val swapDimensions = rotation % 2 != 0

        val processed = withContext(Dispatchers.Default) {
            enhance(repository, original, edit)
        }

        ratioState.floatValue = if (swapDimensions) pageHeight else pageWidth
        bitmapState.value = processed
        val flag = keyGenerator.intValue
        val preferredRatio = if (swapDimensions) pageWidth else pageHeight
        // Any turn count that is not a multiple of four sets hasMore, so 0 or 4 gives false.
        val hasMore = rotation % 4 != 0
        val output = withContext(Dispatchers.IO) {
            buildResult(hasMore, session, flag, processed, repository, preferredRatio)
        }
        itemsState.value = output.first
        hasMoreState.value = output.second
        loadingState.value = false
    }
}
