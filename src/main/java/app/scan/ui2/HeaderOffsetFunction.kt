/*
 * Maps a Density to the header's IntOffset: shifted left by one button's width in pixels and
 * pushed down six below the status bar padding.
 */
package app.scan.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

class HeaderOffsetFunction(
    val items: List<*>,
    val density: Density,
    val statusBarPadding: Int,
    val sidebarOpen: MutableState<Boolean>,
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        // Only an open sidebar with at least two items gives 84.dp; otherwise the shift is 44.dp.
        val buttonWidth = if (sidebarOpen.value && items.size >= 2) 84.dp else 44.dp
        return IntOffset(
            x = -with(this.density) { buttonWidth.roundToPx() },
            y = statusBarPadding + 6,
        )
    }
};
