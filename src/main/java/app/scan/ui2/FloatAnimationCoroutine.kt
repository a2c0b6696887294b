/*
 * Springs a shared Float Animatable back to 0, suspending until the value settles or the coroutine
 * is cancelled.
 */
package app.scan.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/** LaunchedEffect body: springs [animatable] back to 0. */
class FloatAnimationCoroutine(
    private val animatable: Animatable<Float, AnimationVector1D>,
) {

    suspend operator fun invoke() {
        // A damping ratio below 1 lets the value overshoot 0 slightly before it settles.
        animatable.animateTo(0f, spring(dampingRatio = 0.72f, stiffness = 1500f))
    }
}
