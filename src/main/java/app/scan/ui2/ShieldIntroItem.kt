/*
 * Builds two lazy-list items for the shield screen. One is a heading that switches on standalone
 * between a full top bar with a back button and a section header. The other is a card for a
 * ShieldLayer whose body is told whether it is expanded.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.LayerCard
import app.scan.ui.PillTag
import app.scan.ui.SectionHeader
import app.util.ColorPalette

@Composable
private fun LazyItemScope.ShieldIntroItem(
    onBack: () -> Unit,
    standalone: Boolean,
) {
    // When standalone is true, the row supplies its own back button, which calls onBack. Otherwise
    // onBack goes unused and the section header with a shield icon is shown.
    if (standalone) {
        Row(
            Modifier.fillMaxWidth().padding(bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null)
            }
            // The title's weight of 1f takes the free width, which pushes the pill tag to the
            // row's right edge.
            Text(
                "Nimbus Guard",
                Modifier.weight(1f),
                color = ColorPalette.MAIN,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // The tag text is a fixed literal and is not derived from any count of layers.
            PillTag("7 CAPAS", ColorPalette.ACCENT)
        }
    } else {
        SectionHeader("Nimbus Guard", "Antivirus local, permisos de galería y hash SHA-256") {
            Icon(Icons.Rounded.Shield, contentDescription = null)
        }
    }
}

@Composable
private fun LazyItemScope.ShieldLayerItem(
    layer: ShieldLayer,
    expanded: Boolean,
) {
    // The 10.dp top padding spaces consecutive layer cards apart. The item keeps no expansion
    // state of its own and passes expanded straight through to the body.
    LayerCard(layer, Modifier.fillMaxWidth().padding(top = 10.dp)) {
        LayerCardBody(expanded)
    }
}
