/*
 * Handles one pinch-zoom and pan gesture, updating the shared zoom and offset as pointer events
 * arrive and reporting the zoom state once all pointers lift.
 */
package app.scan.ui2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import app.scan.ui2.PhotoGalleryComponents.computeImageOffset

class ZoomGestureLoop(
    private val zoom: MutableFloatState,
    private val offset: MutableState<Offset>,
    private val containerSize: MutableState<Any?>,
    private val imageSize: MutableState<Any?>,
    private val onZoomGestureChange: MutableState<(Boolean) -> Unit>
) {
    suspend fun AwaitPointerEventScope.run() {
        // requireUnconsumed = false lets the gesture start even if another handler consumed the
        // first down.
        awaitFirstDown(requireUnconsumed = false)
        var gestureUsed = false
        do {
            val event = awaitPointerEvent()
            val count = event.changes.count { it.pressed }
            // Two fingers start a zoom, and once zoom is past 1.01 a single finger also pans.
            if (count >= 2 || zoom.floatValue > 1.01f) {
                val zoomChange = event.calculateZoom()
                val pan = event.calculatePan()
                val centroid = event.calculateCentroid(useCurrent = true)
                val currentZoom = zoom.floatValue
                val next = (zoomChange * currentZoom).coerceIn(1f, 5f)
                // Scales around the gesture centroid (relative to the center) and then adds the pan
                val target = if (next <= 1.001f) {
                    Offset.Zero
                } else {
                    val focus = if (centroid == Offset.Unspecified) {
                        Offset.Zero
                    } else {
                        centroid - Offset(size.width / 2f, size.height / 2f)
                    }
                    // Keeps the content point under the focus fixed. With zoom going from 1 to 2,
                    // offset zero, focus (100, 0) and no pan, the target is 100 - 100 * 2, which
                    // gives (-100, 0). At or near scale 1 the offset resets to zero.
                    focus - (focus - offset.value) * (next / currentZoom) + pan
                }
                zoom.floatValue = next
                offset.value = computeImageOffset(containerSize, imageSize, target, next)
                // Only changes that moved are consumed, so other detectors on these pointers can
                // see the moves were used.
                event.changes.forEach { if (it.positionChange() != Offset.Zero) it.consume() }
                gestureUsed = true
            }
        } while (event.changes.any { it.pressed })
        // Reported only when the loop handled zoom or pan at least once; plain taps leave the
        // callback untouched.
        if (gestureUsed) onZoomGestureChange.value(zoom.floatValue > 1.01f)
    }
}
