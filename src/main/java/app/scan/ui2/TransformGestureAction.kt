package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards a vertical drag to onTimelineDrag. It passes the y of the change's position.
 */
class TransformGestureAction(
    val startX: Float,
    val startY: Float,
    val items: List<TimelineRowMeta>,
    val onDone: CoroutineScope,
    val options: MutableFloatState,
    val config: LazyListState,
) : (PointerInputChange, Float) -> Unit {

    override fun invoke(gesture: PointerInputChange, dragAmount: Float) {
        // The change is consumed before its position is read.
        gesture.consume()
        PhotoGalleryComponents.onTimelineDrag(startX, startY, items, onDone, options, config, gesture.position.y)
    }
}
