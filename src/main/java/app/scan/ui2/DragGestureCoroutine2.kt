/*
 * Wires a drag gesture over a crop rectangle into shared Compose state. A start callback receives
 * the touch-down offset, and a drag callback receives each pointer change and its movement. Both
 * are built once from the same handle and rectangle states. The selected handle goes back to None
 * when the drag ends or is cancelled.
 */
package app.scan.ui2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

private suspend fun PointerInputScope.DragGestureCoroutine2(
    imageWidth: Float,
    imageHeight: Float,
    currentRect: MutableState<CropRect>,
    minSize: Float,
    dragHandle: MutableState<DragHandle>,
    minCropSize: Float,
    viewWidth: MutableState<Float>,
    viewHeight: MutableState<Float>,
) {
    // The size arguments are plain values fixed for this call, while the MutableState arguments
    // are read through, so their contents can change between drag events.
    val onDragStart = CropHandleHitTest(imageWidth, imageHeight, currentRect, minSize, dragHandle)
    val onDrag = CropRectDragHandler(imageWidth, imageHeight, minCropSize, dragHandle, currentRect, viewWidth, viewHeight)
    // This suspends and handles gestures one after another until the coroutine is cancelled. Both
    // the end and cancel paths reset the handle, so an interrupted drag leaves none selected.
    detectDragGestures(
        onDragStart = { start -> onDragStart(start) },
        onDragEnd = { dragHandle.value = DragHandle.None },
        onDragCancel = { dragHandle.value = DragHandle.None },
    ) { change, dragAmount ->
        onDrag(change, dragAmount)
    }
}

/** True when [offset] lies closer than [tolerance] to the point ([x], [y]) on both axes. */
internal fun isNearPoint(offset: Offset, tolerance: Float, x: Float, y: Float): Boolean =
    abs(offset.x - x) < tolerance && abs(offset.y - y) < tolerance
