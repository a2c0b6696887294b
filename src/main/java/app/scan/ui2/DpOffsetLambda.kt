package app.scan.ui2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Offset horizontal redondeado a píxeles enteros, sin desplazamiento vertical.
 */
class DpOffsetLambda(private val dpValue: Float) : (Density) -> IntOffset {
    /**
     * Rounds to the nearest whole, for example 3.6 gives x = 4; y is always 0.
     */
    override fun invoke(d: Density) = IntOffset(dpValue.roundToInt(), 0)
}
