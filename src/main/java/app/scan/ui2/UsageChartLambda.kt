package app.scan.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.StorageSnapshot

/**
 * kind 0: el valor recibido se ajusta a [min] cuando queda a menos de
 * `max * 0.03` de él, y se pasa a la función guardada en [data].
 * Otro kind: dibuja sobre el Canvas la línea de GB usados de los
 * snapshots de [data], escalada entre [min] y [max], con un punto por snapshot.
 */
internal class UsageChartLambda(
    private val min: Float,
    private val max: Float,
    private val kind: Int,
    private val data: Any?,
) : Function1<Any?, kotlin.Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val optimized = p1 as Float
                // The snap margin scales with max. With max = 100 the threshold is 3, so with min
                // = 0 a value of 2.5 becomes 0, while 3.5 passes through unchanged.
                val threshold = max * 0.03f
                val snapped = if (Math.abs(optimized - min) < threshold) min else optimized
                (data as Function1<Any?, kotlin.Unit>).invoke(snapped)
            }
            else -> with(p1 as DrawScope) {
                val snapshots = data as List<StorageSnapshot>
                val width = size.width
                val height = size.height
                // Points are spread evenly across the width. Four snapshots on 300 px give dx =
                // 100 and x = 0, 100, 200, 300. A single snapshot sits at x = 0.
                val dx = if (snapshots.size > 1) width / (snapshots.size - 1) else width
                val path = Path()
                snapshots.forEachIndexed { i, s ->
                    val x = i * dx
                    // Canvas y grows downward, so the value is flipped. With min 0 and max 100, 25
                    // GB on a 200 px height gives y = 150.
                    val y = height - ((s.usedGb - min) / (max - min)) * height
                    if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                    drawCircle(
                        color = ColorPalette.ChartLine,
                        radius = 5.dp.toPx(),
                        center = Offset(x, y),
                    )
                }
                // The path is stroked after the loop, so the line is drawn on top of the points.
                drawPath(
                    path,
                    ColorPalette.ChartLine,
                    style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round),
                )
            }
        }
        return kotlin.Unit
    }
}
