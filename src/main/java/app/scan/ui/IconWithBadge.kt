/*
 * Draws a round icon button face with an optional count badge. An outer 40dp box holds a centered
 * 34dp circle that shows either a small spinner or the icon, and the count text is laid over the
 * outer box's top-right corner. The caller supplies the count, loading flag, tint, icon and label,
 * and nothing is remembered between calls.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette

// Badge de conteo encima de un botón de icono.
@Composable
fun IconWithBadge(
    count: Int, loading: Boolean, tint: Color, icon: ImageVector, label: String
) {
    // The outer box is 6dp wider than the circle, so the badge aligned to its TopEnd sits past the
    // circle's edge rather than over the icon.
    Box(
        modifier = Modifier.size(40.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.size(34.dp).clip(CircleShape)
                .background(ColorPalette.buttonBackground),
            contentAlignment = Alignment.Center
        ) {
            // The loading state replaces the icon, so the label is used as a content description
            // only when the icon is shown.
            if (loading) CircularProgressIndicator(
                modifier = Modifier.size(16.dp), color = tint, strokeWidth = 2.dp
            )
            else Icon(icon, contentDescription = label, modifier = Modifier.size(18.dp), tint = tint)
        }

        // A count of zero or less shows no badge, and counts above 99 are capped: 7 shows "7", 99
        // shows "99" and 150 shows "99+".
        if (count > 0) Text(
            text = if (count > 99) "99+" else count.toString(),
            modifier = Modifier.align(Alignment.TopEnd)
                .clip(CircleShape)
                .background(ColorPalette.badgeBackground)
                .padding(horizontal = 4.dp),
            color = Color.Black, fontSize = 9.sp, fontWeight = FontWeight.Bold
        )
    }
}
