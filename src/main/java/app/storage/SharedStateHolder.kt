package app.storage

import android.graphics.Bitmap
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

    // The recognizer is closed only if it was ever built.
    fun close() {
        if (state.isInitialized()) state.value.close()
    }
}
