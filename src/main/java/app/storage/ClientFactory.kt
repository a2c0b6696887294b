/*
 * Creates, for each caseIndex, an ML Kit text recognizer, an image labeler, or a false Compose
 * state. Indexes 3 and above return Unit.
 */
package app.storage

import androidx.compose.runtime.mutableStateOf
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

class ClientFactory(val caseIndex: Int) : () -> Any? {

    override operator fun invoke(): Any? {
        when (caseIndex) {
            0 -> return TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            // Labels whose confidence is below 0.5 are not returned.
            1 -> return ImageLabeling.getClient(
                ImageLabelerOptions.Builder()
                    .setConfidenceThreshold(0.5f)
                    .build(),
            )
            2 -> {
                return mutableStateOf(false)
            }
            3 -> {
                return Unit
            }
            else -> return Unit
        }
    }
}
