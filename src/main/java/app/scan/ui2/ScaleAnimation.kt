/*
 * Runs a 240 ms eased animation that moves a float scale toward a target and an Offset state
 * toward a target offset. It then reports whether the final scale exceeds 1.01.
 */
package app.scan.ui2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.util.lerp

class ScaleAnimation(
    private val scale: Float,
    private val animatable: MutableFloatState,
    private val colorState: MutableState<Offset>,
    private val targetColor: Offset,
    private val onChange: MutableState<(Boolean) -> Unit>
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Start values are captured first so each frame interpolates from the starting point, not
        // from values earlier frames already changed.
        val from = animatable.floatValue
        val to = colorState.value
        animate(0f, 1f, animationSpec = tween(240, easing = FastOutSlowInEasing)) { fraction, _ ->
            animatable.floatValue = lerp(from, scale, fraction)
            colorState.value = lerp(to, targetColor, fraction)
        }
        // This runs only after animate returns, so a cancelled animation never calls it.
        onChange.value(scale > 1.01f)
    }
}
