/*
 * Fills a secondary button's row with a label picked by variant and remainingCount. Only variant 0
 * shows an icon and uses the primary color; the other variants use a plain text label.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.icons.AnalyzeIcon
import app.util.ColorPalette as ColorUtils

// Contenido de los SecondaryButton: la variante 0 ofrece analizar las fotos
// restantes; cualquier otra muestra "Indexar" o "Todas".
internal class SecondaryButtonContent(
    private val remainingCount: Int,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // For example, variant 0 with remainingCount 12 reads "Analizar las 12 fotos restantes con
        // IA". Variant 1 with remainingCount 0 reads "Indexar", and with any other count it reads
        // "Todas".
        when (variant) {
            0 -> {
                Icon(
                    AnalyzeIcon,
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = ColorUtils.primary,
                )
                // This 5dp gap separates the 15dp icon from the label text.
                Spacer(Modifier.width(5.dp))
                Text(
                    text = "Analizar las $remainingCount fotos restantes con IA",
                    color = ColorUtils.primary,
                    fontSize = 12.sp,
                )
            }
            else -> {
                // No color is set here, so the text takes the default content color rather than
                // primary.
                Text(
                    text = if (remainingCount == 0) "Indexar" else "Todas",
                    fontSize = 12.sp,
                )
            }
        }
    }
}
