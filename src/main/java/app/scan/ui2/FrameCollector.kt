package app.scan.ui2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class FrameCollector(
    private val sink: SnapshotStateList<List<Offset>>,
    private val selectedState: MutableState<List<Offset>>
) {
    /**
     * Records one stroke per call, following only the pointer that went down first. The stroke
     * ends when that pointer lifts or when its change is missing from an event.
     */
    suspend fun AwaitPointerEventScope.collect() {
        val down = awaitFirstDown()

        // Start a new stroke containing the initial touch position
        selectedState.value = listOf(down.position)

        var currentFrame = awaitPointerEvent(PointerEventPass.Main)

        while (true) {
            // find the change that belongs to the pointer which started the stroke
            val groupSignal = currentFrame.changes.firstOrNull { change ->
                change.id == down.id
            }

            if (groupSignal != null) {
                // append the new pointer position to the stroke
                selectedState.value = selectedState.value + groupSignal.position

                // Consuming the change marks it as handled, so other gesture handlers in the same
                // pass treat this movement as taken.
                groupSignal.consume()

                // while the pointer stays pressed, continue with the next event
                if (groupSignal.pressed) {
                    currentFrame = awaitPointerEvent(PointerEventPass.Main)
                    continue
                }
            }

            // otherwise, end the stroke and add it
            sink.add(selectedState.value)
            selectedState.value = emptyList()
            break
        }
    }
}
