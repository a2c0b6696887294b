package app.scan.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.ColorPalette

/**
 * Draws a 1dp line along the top edge, starting at [startInset], on every row except the first.
 */
internal fun Modifier.topDivider(index: Int, startInset: Dp): Modifier =
    drawBehind {
        // Index 0 gets no line, so there is never a divider above the first row. The line runs
        // from the inset to full width.
        if (index > 0) {
            drawLine(
                color = ColorPalette.divider,
                start = Offset(startInset.toPx(), 0f),
                end = Offset(size.width, 0f),
                strokeWidth = 1.dp.toPx(),
            )
        }
    }
