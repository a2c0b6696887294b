/*
 * Springs an Animatable float back to 0 with moderate damping and high stiffness, suspending until
 * it settles or is cancelled.
 */
package app.scan.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

private suspend fun loadingPulse(animator: Animatable<Float, AnimationVector1D>) {
    animator.animateTo(
        targetValue = 0f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f)
    )
}
