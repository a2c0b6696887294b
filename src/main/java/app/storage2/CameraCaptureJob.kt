/*
 * Decodes a camera photo file on the IO dispatcher into a bitmap and Long pair, then appends it as
 * an auto-cropped scan page.
 */
package app.storage2

import android.graphics.Bitmap
import app.storage.ThumbnailLoadCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class CameraCaptureJob(
    private val viewModel: StorageViewModel,
    private val photoFile: File
) {
    suspend fun run() {
        val image = withContext(Dispatchers.IO, ThumbnailLoadCoroutine(photoFile, null) as suspend CoroutineScope.() -> Pair<Bitmap, Long>?)
        // A null result means the file could not be read, so the user gets a message and no page
        // is added.
        if (image == null) {
            viewModel.showMessage("No se pudo leer la captura de cámara.")
            return
        }
        // A camera capture is always auto-cropped (scanner pages arrive cropped already).
        viewModel.addScannedPage(image.first, image.second, autoCrop = true)
    }
}
