/*
 * Renders one of two small composables, picked by which constructor built it: an icon or a
 * labelled value column.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette

class ScanTextLambda private constructor(
    private val kind: Int,
    private val primary: String,
    private val secondary: Color,
    private val tertiary: Any?
) {
    /**
     * Kind 1 shows primary as a gray 11sp label above tertiary, which is drawn bold at 18sp in the
     * secondary color.
     */
    constructor(primary: String, secondary: Color, tertiary: String) : this(1, primary, secondary, tertiary)

    /**
     * Kind 0 draws tertiary as a 23dp icon tinted with secondary, with primary as its content
     * description; the ImageVector-first parameter order is what separates this from the String
     * overload.
     */
    constructor(tertiary: ImageVector, primary: String, secondary: Color) : this(0, primary, secondary, tertiary)

    @Composable
    fun Render() {
        when (kind) {
            0 -> Icon(tertiary as ImageVector, primary, Modifier.size(23.dp), tint = secondary)
            else -> Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(primary, color = ColorPalette.Gray, fontSize = 11.sp)
                Text(tertiary as String, color = secondary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
