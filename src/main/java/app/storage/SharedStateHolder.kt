package app.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.google.mlkit.vision.text.TextRecognizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharedStateHolder {
    @JvmField val state: Lazy<TextRecognizer>

    init {
        // Built once in the constructor; the field is final, so it is never replaced.
        @Suppress("UNCHECKED_CAST")
        this.state = lazy(ClientFactory(0)) as Lazy<TextRecognizer>
    }

    // Text of the whole bitmap, trimmed; empty when recognition fails.
    suspend fun recognizeText(bitmap: Bitmap): String =
        withContext(Dispatchers.Default) { TextRecognitionJob(this@SharedStateHolder, bitmap).invoke(this) as String }

    // Deep OCR: the text of each image among the files, by path. Only the first 160 images are read,
    // as many as the classifier takes; unreadable images and images without text are left out.
    suspend fun runDeepOcr(files: List<ScannedFile>): Map<String, String> {
        val texts = LinkedHashMap<String, String>()
        val images = files.filter { it.mimeType.startsWith("image/") || it.category == StorageCategory.PHOTOS }.take(160)
        for (file in images) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            val maxSide = maxOf(bounds.outWidth, bounds.outHeight)
            if (maxSide <= 0) continue
            // Power-of-two sampling down to a longest side of 1600 px at most.
            var sample = 1
            while (maxSide / sample > 1600) sample *= 2
            val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: continue
            try {
                val text = recognizeText(bitmap)
                if (text.isNotBlank()) texts[file.path] = text
            } finally {
                bitmap.recycle()
            }
        }
        return texts
    }

    // The recognizer is closed only if it was ever built.
    fun close() {
        if (state.isInitialized()) state.value.close()
    }
}
