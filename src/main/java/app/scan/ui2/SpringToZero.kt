/*
 * Animates the value back to 0 with an underdamped spring (ratio 0.72), so it may overshoot
 * slightly before settling.
 */
package app.scan.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring

internal suspend fun SpringToZero(anim: Animatable<Float, *>) {
    anim.animateTo(
        targetValue = 0f,
        animationSpec = spring(
            dampingRatio = 0.72f,
            stiffness = 1500f,
        ),
    )
}
