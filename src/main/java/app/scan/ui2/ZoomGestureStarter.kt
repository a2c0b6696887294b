/*
 * Builds one ZoomGestureLoop over the shared zoom, offset and size states and runs it for each
 * gesture. awaitEachGesture waits for all pointers to lift before starting the next one, and this
 * repeats until the pointerInput coroutine is cancelled.
 */
package app.scan.ui2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class ZoomGestureStarter(
    private val zoom: MutableFloatState,
    private val offset: MutableState<Offset>,
    private val containerSize: MutableState<Any?>,
    private val imageSize: MutableState<Any?>,
    private val onZoomGestureChange: MutableState<(Boolean) -> Unit>
) {
    suspend fun run(scope: PointerInputScope) {
        val loop = ZoomGestureLoop(zoom, offset, containerSize, imageSize, onZoomGestureChange)
        scope.awaitEachGesture { with(loop) { run() } }
    }
}
