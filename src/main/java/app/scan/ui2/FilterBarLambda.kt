/*
 * Draws one of three filter-bar items from the shared UI state, and the constructor's variant
 * picks which one. Variant 0 is a label that counts the image suggestions. Variant 1 is an icon
 * for switching between grid and list view, and any other variant is an icon for showing or hiding
 * hidden items. The code only reads state and attaches no click handling. Each value is read
 * during composition, so the item redraws when the state object it reads changes.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.ViewList
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage2.SolviNiaUiState
import app.theme.AccentColor
import app.theme.IconMuted
import app.theme.IconTint

/** Contenidos de la barra de filtros: contador, cambio de vista y ocultos. */
class FilterBarLambda(
    private val state: SolviNiaUiState,
    private val variant: Int,
) {

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // The count is the size of imageSuggestions at composition, for example 12
                // suggestions gives "Todas (12)".
                androidx.compose.material3.Text(
                    text = "Todas (${state.imageSuggestions.size})",
                    fontSize = 11.sp,
                )
            }
            1 -> {
                // The 14 dp padding on each side of an 18 dp icon gives a 46 dp square.
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier.padding(14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The icon shows the mode a switch would move to: grid mode shows the list
                    // icon, and list mode shows the grid icon.
                    androidx.compose.material3.Icon(
                        imageVector = if (state.explorerGridMode) Icons.Rounded.ViewList else Icons.Rounded.GridView,
                        contentDescription = "Cambiar vista",
                        modifier = Modifier.size(18.dp),
                        tint = IconTint,
                    )
                }
            }
            else -> {
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier.padding(14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The same explorerShowHidden flag drives both icon and tint: when true it
                    // shows Visibility in the accent color, and when false VisibilityOff in the
                    // muted color.
                    androidx.compose.material3.Icon(
                        imageVector = if (state.explorerShowHidden) Icons.Rounded.Visibility else Icons.Rounded.VisibilityOff,
                        contentDescription = "Ocultos",
                        modifier = Modifier.size(18.dp),
                        tint = if (state.explorerShowHidden) AccentColor else IconMuted,
                    )
                }
            }
        }
    }
}
