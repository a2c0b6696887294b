package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards a drag offset to onTimelineDrag together with the captured start point, items and the
 * three extra values.
 */
class GestureAction(
    val busyState: MutableState<Boolean>,
    val startX: Float,
    val startY: Float,
    val items: List<TimelineRowMeta>,
    val onDone: CoroutineScope,
    val options: MutableFloatState,
    val config: LazyListState,
    val switching: Int,
) : (Offset) -> Unit {

    override fun invoke(offsetValue: Offset) {
        // busyState is set to TRUE before the drag call runs. Only the offset's y reaches
        // onTimelineDrag, and it is passed as the last argument.
        busyState.value = true
        PhotoGalleryComponents.onTimelineDrag(startX, startY, items, onDone, options, config, offsetValue.y)
        // Variant 0 sets busyState back to FALSE once onTimelineDrag returns.
        if (switching == 0) busyState.value = false
    }
}
