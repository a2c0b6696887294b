/*
 * Draws one of three pieces of the PC explorer screen from a shared PcExplorerState, picked by the
 * branch fixed at construction. Each instance is called as a composable and reads the state again
 * on every recomposition, so the toggle icon, title and preview follow state changes. The toggle
 * shows the list icon while gridMode is true and the grid icon otherwise, so it always pictures
 * the layout not currently in use.
 */
package app.scan.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.PcExplorerState

/**
 * Content slots of the PC explorer screen: 0 is the view-mode toggle icon,
 * 1 the preview title, anything else the scrollable text preview.
 */
class PcExplorerLambda(
    private val pcExplorerState: PcExplorerState,
    private val branch: Int
) {

    @Composable
    operator fun invoke() {
        // branch is a constructor val, so a given instance always draws the same slot; any value
        // other than 0 or 1, including negatives, falls through to the text preview.
        when (branch) {
            0 -> {
                val icon: ImageVector = if (pcExplorerState.gridMode) Icons.Default.ViewList else Icons.Default.GridView
                Icon(icon, "Cambiar vista", tint = ColorPalette.TextPrimary)
            }
            1 -> {
                // A null previewTextName becomes an empty title, and maxLines 1 with an ellipsis
                // keeps a long name on a single line.
                Text(
                    text = pcExplorerState.previewTextName.orEmpty(),
                    color = ColorPalette.TextPrimary,
                    fontSize = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            else -> {
                // The scroll position is remembered at this call site, so it survives
                // recomposition but resets if this branch leaves composition.
                val verticalScroll = rememberScrollState()
                // Modifier order matters: heightIn caps the box at 380dp before verticalScroll, so
                // longer text scrolls inside it instead of growing it. clip comes before
                // background so the surface is rounded. padding comes after verticalScroll, so the
                // 10dp inset belongs to the scrolled content and moves with the text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 380.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(ColorPalette.Surface)
                        .verticalScroll(verticalScroll)
                        .padding(10.dp)
                ) {
                    // Null content renders as empty text; monospace at 11sp with 16sp line height
                    // keeps columns of raw file text aligned.
                    Text(
                        text = pcExplorerState.previewTextContent.orEmpty(),
                        color = ColorPalette.TextPrimary,
                        fontSize = 11.sp,
                        fontFamily = FontFamily.Monospace,
                        lineHeight = 16.sp
                    )
                }
            }
        }
    }
}
