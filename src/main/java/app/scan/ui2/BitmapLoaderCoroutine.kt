package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import app.storage.PhotoEditSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** produceState body: publishes the source bitmap, rendered with the current edits on a background dispatcher when there are any. */
class BitmapLoaderCoroutine(
    private val bitmapState: MutableState<Bitmap?>,
    private val uiState: MutableState<PhotoEditSpec>,
) {

    suspend operator fun invoke(scope: ProduceStateScope<Bitmap?>) {
        // With no source bitmap, the produced value is left as it was.
        val source = bitmapState.value ?: return
        // With default adjustments, no rendering happens and the source instance itself is
        // published.
        val bmp = if (uiState.value.adjustments.isDefault()) {
            source
        } else {
            withContext(Dispatchers.Default) { renderEditedBitmap(source, uiState) }
        }
        scope.value = bmp
    }
}
