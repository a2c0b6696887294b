/*
 * Runs detectDragInput on the pointer scope, passing a DragHandler built from the samples,
 * position states, threshold, tracker and onDrag, with null in the second slot and onEnd wrapped
 * as a CallbackLambda of kind 1.
 */
package app.scan.ui2

import androidx.compose.runtime.MutableState
import app.ui.anim.DragTracker
import app.ui.gestures.detectDragInput
import app.ui.pointer.PointerScope

// ── DragGestureCoroutine ──────────────────────────────────────────────────

suspend fun dragGestureCoroutine(
    samples: FloatArray,
    xState: MutableState<Float>,
    yState: MutableState<Float>,
    threshold: Float,
    animatable: DragTracker,
    onDrag: (Float, Float) -> Unit,
    onEnd: () -> Unit,
    scope: PointerScope
) {
    scope.detectDragInput(
        DragHandler(samples, xState, yState, threshold, animatable, onDrag),
        null,
        CallbackLambda(onEnd, 1)
    )
}
