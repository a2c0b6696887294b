package app.explorer

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

/**
 * Background of one row of a grouped list: the rows share one card, so only the first row
 * ([index] 0) rounds its top corners and only the last ([index] == [count] - 1) its bottom ones,
 * by [cornerPercent] percent.
 */
fun listItemBackground(cornerPercent: Int, index: Int, count: Int, color: Color, modifier: Modifier): Modifier {
    val top = if (index == 0) cornerPercent else 0
    val bottom = if (index == count - 1) cornerPercent else 0
    val shape = RoundedCornerShape(topStartPercent = top, topEndPercent = top, bottomEndPercent = bottom, bottomStartPercent = bottom)
    return modifier.clip(shape).background(color, shape)
}
