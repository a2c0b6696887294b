/*
 * Runs as a coroutine body that fetches one remote entry's bitmap and stores it in a Compose
 * state.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.solvinia.optimizer.data.model.PcRemoteEntry
import kotlinx.coroutines.CoroutineScope

/** Loads the bitmap for [target] through [loader] into [bitmapState] when [shouldLoad] is set. */
class ThumbnailLoader(private val shouldLoad: Boolean, private val loader: suspend (String) -> Bitmap?, private val target: PcRemoteEntry, private val bitmapState: MutableState<Bitmap?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // With shouldLoad false nothing is fetched and the state keeps its value.
        if (!shouldLoad) return
        val path = target.path
        val currentState = bitmapState
        val bitmap = loader.invoke(path)
        // A null result from loader is stored as it is, which clears any earlier bitmap.
        currentState.value = bitmap
    }
}
