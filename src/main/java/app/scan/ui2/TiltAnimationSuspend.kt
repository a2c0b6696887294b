/*
 * Runs a two-step animation: it shifts data by the offset's x, then shifts progress by its y up to
 * a cap.
 */
package app.scan.ui2

import kotlin.ranges.coerceAtMost
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class TiltAnimationSuspend(
    val `data`: Animatable<Float, AnimationVector1D>,
    val `value`: Offset,
    val progress: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // animateTo suspends until it finishes, so progress starts moving only after data has
        // finished.
        data.animateTo(value.x + data.value)
        // the second axis is capped at 90 degrees
        val tiltTarget = (value.y + progress.value).coerceAtMost(90.0f)
        // For example, progress 80 with y 20 targets 90, not 100; there is no lower bound.
        progress.animateTo(tiltTarget)
    }
}
