/*
 * Sends pointer input on a page to the handler for the active tool. The two tap tools pass the tap
 * offset to handlePageTap or handleAnnotationTap, and the two stroke tools and the selection tool
 * pass drag callbacks to their start, move, finish and cancel helpers. The state holders come from
 * the caller, so all of these helpers work on the same shared editing state.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.PdfEditSession

/** Converts a position in the pointer area into page coordinates clamped to 0..1. */
internal fun PointerInputScope.toNormalizedPoint(offset: Offset): NormalizedPoint {
    // Divides by the pointer area's pixel size, so (0,0) is top-left and (1,1) bottom-right; for
    // example offset (150, 400) in a 300×800 area gives (0.5, 0.5), and a drag past an edge is
    // clamped to 0 or 1.
    return NormalizedPoint(
        x = (offset.x / size.width).coerceIn(0f, 1f),
        y = (offset.y / size.height).coerceIn(0f, 1f)
    )
}

/**
 * activeTool is read once, when this starts, and the gesture detectors keep waiting for gestures,
 * so a new tool takes effect only when this function is called again.
 */
internal suspend fun PointerInputScope.PageEditJob(
    activeTool: MutableState<ToolType>,
    onPageTapped: (NormalizedPoint) -> Unit,
    pageBitmap: Bitmap?,
    textDraftPoint: MutableState<NormalizedPoint?>,
    textDraftValue: MutableState<String>,
    selectedTextAnnotationIndex: MutableState<Int?>,
    drawPoints: SnapshotStateList<NormalizedPoint>,
    drawStrokes: MutableState<List<DrawStroke>>,
    selectedStrokeIndex: MutableState<Int?>,
    selectedPenColor: MutableState<Long>,
    strokeWidth: MutableFloatState,
    activeSession: PdfEditSession?,
    editHistory: MutableState<List<PdfEditSession>>,
    selectionStart: MutableState<Offset?>,
    selectionCurrent: MutableState<Offset?>,
    selectionResult: MutableState<Bitmap?>
) {
    // Gesture handling depends on the position of the active tool
    when (activeTool.value.ordinal) {
        // Ordinal 0, and any ordinal above 5, matches no branch, so the function returns at once
        // and the page handles no gestures.
        1 -> detectTapGestures(onTap = { offset ->
            handlePageTap(onPageTapped, pageBitmap, this, textDraftPoint, textDraftValue, selectedTextAnnotationIndex, offset)
        })
        // Unlike tool 1, this tap handler gets only the draft point and the selected annotation
        // index, not the page bitmap or the draft text.
        2 -> detectTapGestures(onTap = { offset ->
            handleAnnotationTap(this, textDraftPoint, selectedTextAnnotationIndex, offset)
        })
        // Both stroke tools share the same drag handling
        3, 4 -> detectDragGestures(
            onDragStart = { offset -> startStroke(drawPoints, this, offset) },
            onDragEnd = {
                finishStroke(
                    drawPoints,
                    activeTool,
                    drawStrokes,
                    selectedStrokeIndex,
                    selectedPenColor,
                    strokeWidth,
                    activeSession,
                    editHistory
                )
            },
            onDragCancel = { cancelStroke(drawPoints) },
            onDrag = { change, _ -> continueStroke(drawPoints, this, change) }
        )
        // finishSelection gets the page bitmap, this scope and selectionResult; a cancelled drag
        // goes to cancelSelection instead.
        5 -> detectDragGestures(
            onDragStart = { offset -> startSelection(selectionStart, selectionCurrent, offset) },
            onDragEnd = {
                finishSelection(
                    pageBitmap,
                    selectionStart,
                    selectionCurrent,
                    this,
                    drawStrokes,
                    selectionResult,
                    activeSession,
                    editHistory
                )
            },
            onDragCancel = { cancelSelection(selectionStart, selectionCurrent) },
            onDrag = { change, dragAmount -> updateSelection(selectionCurrent, change, dragAmount) }
        )
    }
}
