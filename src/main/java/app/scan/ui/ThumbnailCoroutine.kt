/*
 * Fills a produceState bitmap once, loading the thumbnail inside the ImageCaches.memoryCache
 * context.
 */
package app.scan.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.withContext

/** Fills the thumbnail state unless it already holds a bitmap */
internal suspend fun fillThumbnail(
    state: ProduceStateScope<Bitmap?>, file: ScannedFile, ctx: Context, thumbSize: Int
) {
    // An existing bitmap is kept, so repeated runs do not reload it.
    if (state.value != null) return
    state.value = withContext(ImageCaches.memoryCache) {
        loadThumbnail(file, ctx, thumbSize)
    }
}
