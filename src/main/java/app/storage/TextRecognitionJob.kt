/*
 * Runs text recognition on a bitmap with the recognizer held in shared state, and returns the
 * trimmed text.
 */
package app.storage

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

class TextRecognitionJob(
    val recognizerHolder: SharedStateHolder,
    val bitmap: Bitmap,
) {

    // Any failure while recognizing yields an empty string.
    suspend fun invoke(scope: CoroutineScope): Any? = runCatching {
        // The image is passed with rotation 0, and the process call is awaited without blocking.
        val awaitProcess = recognizerHolder.state.value.process(InputImage.fromBitmap(bitmap, 0))
        awaitProcess.await().text.trim().toString()
    }.getOrDefault("")
}
