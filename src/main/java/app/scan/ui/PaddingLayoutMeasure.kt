package app.scan.ui

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.collections.emptyMap
import kotlin.jvm.functions.Function3

// Measures the child wider than the incoming max width by the padding on both sides
// and shifts it left, so it extends past the parent's horizontal padding.
internal class PaddingLayoutMeasure(
        val paddingDp: Float
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {

    /**
     * Reports the parent's max width, but measures and places the child wider, so it overflows
     * evenly on both sides.
     */
    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // Rounded at the current density. For example, 16dp at density 2 gives 32px, so padVal is
        // 64.
        val paddingPx = with(measureScope) { paddingDp.dp.roundToPx() }
        val padVal = paddingPx * 2
        val innerMeasurable = measurable.measure(
                        constraints.copy(
                                minWidth = padVal + constraints.maxWidth,
                                maxWidth = padVal + constraints.maxWidth
                            )
                    )
        // The parent sees only the incoming max width, so the extra width never pushes siblings.
        val width = constraints.maxWidth
        val height = innerMeasurable.height
        return measureScope.layout(width, height, emptyMap()) {
            // Shifting left by one padding centers the wider child over the reported bounds.
            innerMeasurable.place(-paddingPx, 0)
        }
    }
}
