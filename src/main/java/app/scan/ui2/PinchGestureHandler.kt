/*
 * Toggles zoom for a tapped point: at scale 1 it launches ScaleAnimation to 2.5x with an offset
 * aimed at that point, otherwise it launches one back to 1x and zero offset. Scale and offset live
 * in the shared states it hands over, and pendingState passes through untouched.
 */
package app.scan.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.scan.ui2.PhotoGalleryComponents.computeImageOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PinchGestureHandler(
    val container: PointerInputScope,
    val scale: MutableFloatState,
    val scope: CoroutineScope,
    val offsetState: MutableState<Offset>,
    val pendingState: MutableState<(Boolean) -> Unit>,
    val contentSizeState: MutableState<Any?>,
    val boundsState: MutableState<Any?>,
) : (Offset) -> Unit {

    override fun invoke(point: Offset) {
        // Reset to 1x when already zoomed in, otherwise zoom to 2.5x around the given point.
        if (scale.floatValue > 1.01f) {
            // 1.01 rather than 1 means a scale such as 1.005 still counts as unzoomed.
            scope.launch { ScaleAnimation(1.0f, scale, offsetState, Offset.Zero, pendingState)() }
        } else {
            val size = container.size
            // For example, a 1000 by 600 container gives a center of (500, 300).
            val target = (point - Offset(size.width / 2.0f, size.height / 2.0f)) * -1.5f
            // A tap at (700, 300) in that container gives (200, 0) times -1.5, so (-300, 0); 1.5
            // is 2.5 minus 1.
            val imageOffset = computeImageOffset(contentSizeState, boundsState, target, 2.5f)
            scope.launch { ScaleAnimation(2.5f, scale, offsetState, imageOffset, pendingState)() }
        }
    }
}
