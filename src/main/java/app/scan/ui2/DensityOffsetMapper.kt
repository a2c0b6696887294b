package app.scan.ui2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/** Offset lambda: multiplies each pair of factors and rounds the products to a pixel IntOffset. */
class DensityOffsetMapper(
    private val scaleReadX: Float,
    private val widthIn: Float,
    private val scaleReadY: Float,
    private val heightIn: Float,
) : (Density) -> IntOffset {
    /**
     * The density is ignored. For example, 0.5f times 301f is 150.5, which rounds to 151.
     */
    override fun invoke(density: Density): IntOffset {
        val x = (scaleReadX * widthIn).roundToInt()
        val y = (scaleReadY * heightIn).roundToInt()
        return IntOffset(x, y)
    }
}
