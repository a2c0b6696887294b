/*
 * Installs the drag handling for the editor tool selected when run starts, choosing by the tool's
 * ordinal. In each branch the start, end, cancel and move handlers share the same state objects.
 * The when is evaluated once, and detectDragGestures keeps suspending until its coroutine is
 * cancelled, so a newly selected tool takes effect only when run is called again.
 */
package app.scan.ui2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.scan.ui.CounterStepAction
import app.scan.ui.ReviewLambda
import app.storage.ActionLambda
import com.solvinia.optimizer.data.model.ScanEditorTool
import com.solvinia.optimizer.data.model.ScannedPageDraft

class ScanToolRunner(
    private val selectedTool: MutableState<ScanEditorTool>,
    private val pageLayout: MutableState<Any?>,
    private val dragStart: MutableState<Any?>,
    private val activeIndex: MutableIntState,
    private val strokes: d0.q_2,
    private val isCropMode: Boolean,
    private val onStrokeAdded: (Any?) -> Unit,
    private val strokeColor: Long,
    private val strokeWidth: MutableFloatState,
    private val initialDraft: ScannedPageDraft,
    private val draftState: MutableState<Any?>,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val onDraftUpdated: (Any?, Any?, Any?) -> Unit
) {
    suspend fun run(scope: PointerInputScope) {
        // Tools are told apart by their position in ScanEditorTool
        when (selectedTool.value.ordinal) {
            // Ordinal 1: start and move share pageLayout, dragStart and activeIndex; end and
            // cancel both update activeIndex through CounterStepAction with different step values.
            1 -> scope.detectDragGestures(
                onDragStart = ActionLambda(pageLayout, dragStart, activeIndex, 6),
                onDragEnd = CounterStepAction(activeIndex, 1),
                onDragCancel = CounterStepAction(activeIndex, 2),
                onDrag = DragMoveAction(pageLayout, activeIndex, dragStart)
            )
            // Ordinal 2: all four handlers share strokes, and only the end handler gets the crop
            // flag, color, width and onStrokeAdded.
            2 -> scope.detectDragGestures(
                onDragStart = ToolDragStartAction(strokes, pageLayout, 0),
                onDragEnd = ToolDragEndAction(strokes, isCropMode, onStrokeAdded, strokeColor, strokeWidth),
                onDragCancel = ToolDragCancelAction(strokes, 0),
                onDrag = ToolDragAction(strokes, 0, pageLayout)
            )
            3 -> scope.detectDragGestures(
                onDragStart = ReviewLambda(initialDraft, pageLayout, draftState, offsetX, offsetY, 1),
                onDragEnd = DragStopAction(draftState, 2),
                onDragCancel = DragStopAction(draftState, 3),
                onDrag = DragMoveAction(onDraftUpdated, draftState, pageLayout, 0)
            )
            // Ordinal 0 installs no detector and returns at once; ordinals above 3 throw.
            0 -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
