/*
 * Each run builds a fresh ZoomGestureHandler from the click action, the float state and the
 * byte-array state. It wraps that handler in a ResultCollector constructed with false, then passes
 * the collector and the pointer scope to P0_2.b.
 */
package app.scan.ui

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.function.ClickAction
import app.gesture.ResultCollector

/** Pointer-input block that hands every gesture to a [ZoomGestureHandler]. */
internal class SuspendPreviewJob(
    private val onResult: ClickAction,
    private val pageState: FloatState,
    private val resultState: MutableState<ByteArray?>,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        val collector = ZoomGestureHandler(onResult, pageState, resultState)
        com.google.android.gms.internal.mlkit_vision_internal_vkp.P0_2.b(scope, ResultCollector(false, collector))
    }
}
