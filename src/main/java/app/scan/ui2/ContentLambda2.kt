package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import app.util.ColorPalette

/** Icon content lambdas; [kind] picks an icon above its label, a bare icon, or an icon centred in a box. */
class ContentLambda2(private val painter: ImageVector, private val label: String, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val spacing = 4f
                Column(
                    Modifier.padding(horizontal = spacing.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(spacing.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Icon size is 20 here, 22 in the other two kinds.
                    Icon(painter, label, Modifier.size(20.dp), tint = ColorPalette.e)
                    Text(label, color = ColorPalette.m, fontSize = 11.sp, fontWeight = FontWeight.Normal, maxLines = 1)
                }
            }
            // Bare icon: no layout node around it.
            1 -> Icon(painter, label, Modifier.size(22.dp), tint = ColorPalette.m)
            else -> Box(Modifier, contentAlignment = Alignment.Center) {
                // Same icon as kind 1, in white, centred in a box.
                Icon(painter, label, Modifier.size(22.dp), tint = Color.White)
            }
        }
    }
}
