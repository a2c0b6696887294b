package app.scan.ui2

import androidx.compose.runtime.MutableState

/**
 * Runs the gesture detector on the pointer input scope with the double-tap and tap handlers.
 */
class ScanCollector(
    private val scanner: T.a0_2,
    private val coroutineScope: y5.e_2,
    private val progressState: MutableState<Float>,
    private val itemsState: MutableState<Int>,
    private val totalState: MutableState<Int>,
    private val emptyState: MutableState<Boolean>,
    private val errorState: MutableState<String?>
) : suspend (x0.B_2) -> Unit {
    /**
     * The pinch handler gets the same pointer scope it is registered on. Errors reach errorState
     * through StateUpdater, and the third argument is always null.
     */
    override suspend fun invoke(pointerScope: x0.B_2) {
        w.e1_2.d(
            pointerScope,
            PinchGestureHandler(pointerScope, scanner, coroutineScope, progressState, itemsState, totalState, emptyState),
            null,
            StateUpdater(errorState, 22)
        )
    }
}
