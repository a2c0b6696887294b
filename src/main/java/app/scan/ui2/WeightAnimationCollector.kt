package app.scan.ui2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Multi-touch handler for one gesture: after the first down it copies the current [start] and
 * [end] values into [values] (a 2-float array), then, while any pointer stays pressed, every event
 * with at least two pressed pointers and a known centroid is passed to [applyZoomPan] with the zoom
 * scaled by `values[0]`, and its changes are consumed.
 */
internal class WeightAnimationCollector(
    private val values: FloatArray,
    private val start: MutableState<Float>,
    private val end: MutableState<Float>,
    private val factor: Float,
    private val target: A.K_2,
    private val callback: Function2<*, *, *>,
) {
    suspend fun AwaitPointerEventScope.handleGesture() {
        // The Initial pass sees events before child handlers. `requireUnconsumed = false` starts
        // the gesture even if a child already consumed the down.
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        // Taken once per gesture, at the first down.
        values[0] = start.value
        values[1] = end.value
        do {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // Single-pointer events are left unconsumed, so one-finger input still reaches other
            // handlers.
            if (event.changes.count { it.pressed } >= 2) {
                val centroid = event.calculateCentroid(useCurrent = false)
                if (centroid.isSpecified) {
                    val zoom = event.calculateZoom() * values[0]
                    applyZoomPan(values, factor, target, callback, zoom, centroid, event.calculatePan())
                }
                // Consumed even when the centroid is unspecified, so children never see a
                // multi-touch event.
                event.changes.forEach { it.consume() }
            }
        } while (event.changes.any { it.pressed })
    }
}
