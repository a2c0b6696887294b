package app.scan.ui2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Offset horizontal redondeado a píxeles enteros, sin desplazamiento vertical.
 */
class DpOffsetLambda(private val dpValue: Float) : (Density) -> IntOffset {
    /**
     * Scales by the density, then rounds to the nearest whole, for example 1.8 at density 2 gives x = 4; y is always 0.
     */
    override fun invoke(d: Density) = IntOffset((dpValue * d.density).roundToInt(), 0)
}
