/*
 * Runs OCR on a bitmap with the recognizer held in SharedStateHolder's state and flattens the text
 * blocks into lines paired with their bounding boxes.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.tasks.await

internal suspend fun recognizeText(recognizer: SharedStateHolder, bitmap: Bitmap): List<Pair<String, Rect>> = try {
    // Rotation 0 treats the bitmap as already upright.
    val t = recognizer.state.value.process(InputImage.fromBitmap(bitmap, 0))
    val result = t.await()
    // Lines without a bounding box are dropped.
    result.textBlocks.flatMap { block ->
        block.lines.mapNotNull { line ->
            line.boundingBox?.let { line.text to it }
        }
    }
} catch (_: Throwable) {
    // Any failure gives an empty list, which looks the same to callers as an image with no text.
    emptyList()
}

// The OCR lines of one bitmap, as PdfExporter asks for them.
class TextRecognizeCoroutine(private val recognizer: SharedStateHolder, private val bitmap: Bitmap) {
    suspend fun recognize(): List<Pair<String, Rect>> = recognizeText(recognizer, bitmap)
}
