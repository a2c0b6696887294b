/*
 * Installs tap detection on a pointer input scope. A double tap is handed to a PinchGestureHandler
 * built from the scale state, the coroutine scope and the other states. A single tap is handed to
 * a StateUpdater built over errorState. detectTapGestures suspends and keeps handling gestures
 * until the pointer input is cancelled.
 */
package app.scan.ui2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the gesture detector on the pointer input scope with the double-tap and tap handlers.
 */
class ScanCollector(
    private val scanner: MutableFloatState,
    private val coroutineScope: CoroutineScope,
    private val progressState: MutableState<Offset>,
    private val itemsState: MutableState<(Boolean) -> Unit>,
    private val totalState: MutableState<Any?>,
    private val emptyState: MutableState<Any?>,
    private val errorState: MutableState<Any?>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        // The double-tap handler is built once for each invoke, while onTap builds a new
        // StateUpdater for every tap and passes it the tap offset. Because a double-tap handler is
        // supplied, a single tap is reported only after the double-tap timeout has run out.
        pointerScope.detectTapGestures(
            onDoubleTap = PinchGestureHandler(pointerScope, scanner, coroutineScope, progressState, itemsState, totalState, emptyState),
            onTap = { StateUpdater(errorState, 22)(it) }
        )
    }
}
