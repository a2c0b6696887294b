/*
 * Supplies the body of a pointer-input block. invoke suspends in detectTapGestures for as long as
 * the block runs. On each tap it calls a GestureAction built from the constructor's states, screen
 * size, timeline rows, coroutine scope and list state, with 0 as its last argument.
 */
package app.scan.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/**
 * Bloque de pointerInput: detecta toques y delega cada uno en [GestureAction].
 */
class ScrollEffectCoroutine(
    private val offsetState: androidx.compose.runtime.MutableState<Boolean>,
    private val screenWidth: Float,
    private val screenHeight: Float,
    private val suggestions: List<TimelineRowMeta>,
    private val coroutineScope: CoroutineScope,
    private val layoutMode: MutableFloatState,
    private val bounceAnim: androidx.compose.foundation.lazy.LazyListState,
) {
    suspend fun invoke(scope: androidx.compose.ui.input.pointer.PointerInputScope) {
        // The GestureAction is built once per invoke call, so every tap in this detection loop
        // goes to the same instance.
        scope.detectTapGestures(
            onTap = GestureAction(offsetState, screenWidth, screenHeight, suggestions, coroutineScope, layoutMode, bounceAnim, 0)
        )
    }
}
