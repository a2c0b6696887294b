/*
 * Builds one grid cell for a PDF page. It seeds a produced state with the cache's bitmap at width
 * 1080 and hands that state's scope to SelectHandler to publish later values. It then sizes a
 * rounded Surface from the page's stored ratio and draws ThumbnailLambda inside it.
 */
package app.scan.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.PdfPageRenderCache

/** Grid item showing the thumbnail of one PDF page, sized to the page's aspect ratio. */
internal class PageThumbnailItemLambda(
    private val cache: PdfPageRenderCache,
    private val pageCallback: Function<*>
) {
    @Composable
    operator fun invoke(index: Int) {
        val bitmap = cache.getBitmap(index, 1080)
        // The bitmap is only the initial value and index is the sole key, so the producer restarts
        // only when index changes.
        val bitmapState = produceState(bitmap, index) {
            SelectHandler(pageCallback, cache, index)(this)
        }
        val ratios = cache.pageRatios
        val ratio = if (index >= 0 && index < ratios.size) ratios[index] else 1.414f
        // The stored ratio is height over width, so it is inverted for aspectRatio, which takes
        // width over height. A ratio of 3.0 is clamped to 2.5, giving 0.4. An index outside
        // pageRatios falls back to 1.414, which gives about 0.707.
        val clampedRatio = ratio.coerceIn(0.4f, 2.5f)
        Surface(
            modifier = Modifier.fillMaxWidth().aspectRatio(1.0f / clampedRatio, false),
            shape = RoundedCornerShape(8.dp),
            color = m0.t_2.c
        ) {
            ThumbnailLambda(index, bitmapState, cache)()
        }
    }
}
