/*
 * Loads each picked image URI in order on the IO dispatcher and adds every decoded one as a scan
 * page. Failures are counted and reported in a single message at the end.
 */
package app.storage2

import android.graphics.Bitmap
import android.net.Uri
import app.storage.ThumbnailLoader2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImportImagesJob(
    private val uris: List<Uri>,
    private val viewModel: StorageViewModel,
    private val replaceLast: Boolean
) {
    suspend fun run() {
        var failed = 0
        // Images load one after another, so the pages keep the order of the URI list.
        uris.forEach { uri ->
            val image = withContext(Dispatchers.IO, ThumbnailLoader2(viewModel.scanRenderer, uri, null) as suspend CoroutineScope.() -> Pair<Bitmap, Long>?)
            if (image == null) {
                failed++
            } else {
                viewModel.addScannedPage(image.first, image.second, replaceLast)
            }
        }
        if (failed > 0) viewModel.showMessage("No se pudieron abrir $failed imagen(es).")
    }
}
