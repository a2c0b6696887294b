/*
 * Decodes a scanned file's image on Dispatchers.IO, then assigns the result to the receiving state
 * back on the caller's context.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MutableState<Bitmap?>.ScannedFileLoader(file: ScannedFile) {
    value = withContext(Dispatchers.IO) {
        loadImageBitmap(file)
    }
}
