/*
 * Builds four drag handlers from the constructor values on each invocation and hands them to
 * detectDragGestures, which calls them as a drag starts, moves, ends or is cancelled.
 */
package app.scan.ui2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input block that detects drag gestures and forwards the drag start, drag, cancel and
 * end events to their handlers.
 */
internal class AnimationLauncher(
    private val state: MutableState<Float>,
    private val start: Float,
    private val end: Float,
    private val items: List<*>,
    private val scope: y5.e_2,
    private val dragState: T.a0_2,
    private val target: A.K_2,
) : suspend PointerInputScope.() -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        // Only the start and move handlers get the items, scope, drag state and target. The cancel
        // and end handlers get just the shared state, with different integer codes.
        val onDragStart = WeightGestureAction(state, start, end, items, scope, dragState, target, 1)
        val onDragCancel = StateAction(state, 26)
        val onDragEnd = StateAction(state, 27)
        val onDrag = WeightDragAction(start, end, items, scope, dragState, target)
        pointerScope.detectDragGestures(
            onDragStart = onDragStart,
            onDragEnd = onDragEnd,
            onDragCancel = onDragCancel,
            onDrag = onDrag,
        )
    }
}
