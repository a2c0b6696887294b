package app.scan.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.explorer.listItemBackground
import app.util.ColorPalette

/**
 * Card background of row [index] among [count] rows drawn as one group: only the first and last
 * rows round their outer corners, and a 1dp border in [pressedBorderColor] follows the same shape.
 */
fun Modifier.actionPressSurface(
    index: Int,
    count: Int,
    pressedBorderColor: Color = ColorPalette.border,
    cornerRadius: Int = 60,
): Modifier {
    val top = if (index == 0) cornerRadius else 0
    val bottom = if (index == count - 1) cornerRadius else 0
    val shape = RoundedCornerShape(topStartPercent = top, topEndPercent = top, bottomEndPercent = bottom, bottomStartPercent = bottom)
    return listItemBackground(cornerRadius, index, count, ColorPalette.card, this).border(1.dp, pressedBorderColor, shape)
}

/** The plain grouped-row background used by the storage lists. */
fun Modifier.groupedItem(index: Int, count: Int): Modifier = actionPressSurface(index, count)
