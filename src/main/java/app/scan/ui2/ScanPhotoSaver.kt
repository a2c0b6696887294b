/*
 * Saves a scanned photo through SavePhotoCoroutine on Dispatchers.IO, then, back in the caller's
 * context, clears the saving flag and reports the result.
 */
package app.scan.ui2

import androidx.compose.runtime.MutableState
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanPhotoSaver(
    private val onSaved: (Any?) -> Unit,
    private val scannedFile: ScannedFile,
    private val imageState: MutableState<Any?>,
    private val savingState: MutableState<Boolean>,
    private val onError: (String) -> Unit
) {
    suspend fun run() {
        val result: Result<Any?> = withContext(Dispatchers.IO) {
            SavePhotoCoroutine(scannedFile, imageState).run()
        }
        // Cleared before onSaved or onError runs, whichever way the save ended.
        savingState.value = false
        result.onSuccess(onSaved)
            .onFailure { onError(it.message ?: "No se pudo guardar la foto") }
    }
}
