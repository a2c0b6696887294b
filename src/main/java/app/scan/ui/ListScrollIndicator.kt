package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.ColorPalette

/**
 * Thin scroll thumb at the right edge of a list. [itemCount] is the number of rows in the list;
 * [bottomPadding] keeps the thumb above whatever sits at the bottom of the screen.
 */
@Composable
fun BoxScope.ListScrollIndicator(state: LazyListState, itemCount: Int, bottomPadding: Dp) {
    val visible = state.layoutInfo.visibleItemsInfo.size
    // Nothing to show while every row fits on screen.
    if (itemCount <= 0 || visible >= itemCount) return
    val fraction = (visible.toFloat() / itemCount).coerceIn(0.05f, 1f)
    val progress = (state.firstVisibleItemIndex.toFloat() / (itemCount - visible)).coerceIn(0f, 1f)
    BoxWithConstraints(
        Modifier.align(Alignment.TopEnd).fillMaxHeight().padding(top = 8.dp, end = 3.dp, bottom = bottomPadding).width(4.dp)
    ) {
        val thumb = maxHeight * fraction
        Box(
            Modifier.offset(y = (maxHeight - thumb) * progress).width(4.dp).height(thumb)
                .background(ColorPalette.textMuted.copy(alpha = 0.6f), RoundedCornerShape(2.dp))
        )
    }
}
