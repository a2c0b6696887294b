package app.scan.ui

import androidx.compose.runtime.MutableState
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the file's preview on the IO dispatcher when either flag is set; otherwise leaves the state alone. */
internal class ThumbnailLoadJob(
    private val wantsThumbnail: Boolean,
    private val wantsPreview: Boolean,
    private val file: ScannedFile,
) {
    suspend operator fun invoke(state: MutableState<Any?>) {
        // Returns without touching the state only when both flags are false.
        if (!wantsThumbnail) {
            if (!wantsPreview) {
                return
            }
        }
        // Generation runs on the IO dispatcher. The result, which may be null, is written back
        // after returning to the caller's context.
        val bitmap = withContext(Dispatchers.IO) {
            ThumbnailGenerator.generate(file)
        }
        state.value = bitmap
    }
}
