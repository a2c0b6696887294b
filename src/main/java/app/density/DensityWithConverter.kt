/*
 * Implements Compose Density so that sp↔dp conversions go through the supplied FontScaleConverter,
 * while density and fontScale are kept as given.
 */
package app.density

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.fontscaling.FontScaleConverter

internal data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontScaleConverter
) : Density {
    override fun TextUnit.toDp(): Dp {
        // Non-Sp units, such as Em or Unspecified, fail this check with IllegalStateException.
        check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return Dp(converter.convertSpToDp(value))
    }

    override fun Dp.toSp(): TextUnit = TextUnit(converter.convertDpToSp(value), TextUnitType.Sp)
}
