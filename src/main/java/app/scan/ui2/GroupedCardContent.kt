/*
 * Draws one horizontal card row: an icon badge on the left, a title and subtitle stacked in the
 * middle, and an action button on the right. The same tint colours both the badge and the button
 * label, so the two always match.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.IconBadge
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary

class GroupedCardContent(
    val icon: ImageVector,
    val tint: Color,
    val onClick: () -> Unit,
    val title: String,
    val subtitle: String,
    val actionLabel: String,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.padding(start = 12.dp, top = 10.dp, end = 4.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconBadge(icon, tint, 32.dp)
            Spacer(Modifier.width(12.dp))
            // The weight(1f) makes the text column take all width left over after the 32dp badge,
            // the 12dp spacer and the button, which pushes the button to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, color = TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Text(text = subtitle, color = TextSecondary, fontSize = 11.sp)
            }
            // The whole row stays inert; only this button runs onClick.
            Button(onClick = onClick) {
                Text(text = actionLabel, color = tint)
            }
        }
    }
}
