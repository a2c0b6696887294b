package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class CameraCaptureJob(
    private val viewModel: StorageViewModel,
    private val photoFile: File
) {
    suspend fun run() {
        val image = withContext(Dispatchers.IO) { ThumbnailLoadCoroutine(photoFile) }
        if (image == null) {
            viewModel.showMessage("No se pudo leer la captura de cámara.")
            return
        }
        // A camera capture always replaces the last pending page instead of adding one.
        viewModel.captureScannedPage(image.first, image.second, replaceLast = true)
    }
}
