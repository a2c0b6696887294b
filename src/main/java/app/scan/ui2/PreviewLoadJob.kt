/*
 * Decodes an image file into a Bitmap on the IO dispatcher and publishes the result and the
 * loading and done flags. It then loads the render cache for the path and puts the outcome into
 * either resultState or errorState. These steps run in sequence inside the calling coroutine.
 */
package app.scan.ui2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.storage.PdfPageRenderCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Load a Bitmap from a file in a cancellable IO coroutine, then load the render cache for the path.
 */
class PreviewLoadJob(
    private val path: String,
    private val file: File,
    private val cacheState: MutableState<Bitmap?>,
    private val loadingState: MutableState<Boolean>,
    private val doneState: MutableState<Boolean>,
    private val resultState: MutableState<PdfPageRenderCache?>,
    private val errorState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // decodeFile returns null when the file cannot be decoded. If the caller is cancelled
        // during decoding, withContext throws and none of the later states are set.
        cacheState.value = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(file.absolutePath)
        }
        // loadingState is set to true only when decoding produced no bitmap.
        loadingState.value = cacheState.value == null
        doneState.value = true
        // This runs on the caller's dispatcher, after the decode. A failure's message can be null,
        // and then errorState becomes null.
        PdfPageRenderCache.load(path)
            .onSuccess { resultState.value = it }
            .onFailure { errorState.value = it.message }
    }
}
