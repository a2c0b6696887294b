/*
 * Returns without changing the produced value when no bitmap is set; otherwise runs
 * BitmapDownscaleCoroutine on it on Dispatchers.Default and publishes its result.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapLoader(private val imageBitmap: MutableState<Bitmap?>) {
    suspend fun run(scope: ProduceStateScope<Any?>) {
        val bitmap = imageBitmap.value ?: return
        val loaded = withContext(Dispatchers.Default, BitmapDownscaleCoroutine(bitmap, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
        scope.value = loaded
    }
}
