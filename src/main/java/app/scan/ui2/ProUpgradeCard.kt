/*
 * Draws one row offering a paid upgrade: a tinted icon on a rounded tile, a text column with
 * badge, price, title and description, and a trailing icon at the end. The caller's iconTint
 * colors the icon, the badge tag and the description, while every other color comes from
 * ColorPalette.
 */
package app.scan.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import app.icons.trailingIcon
import app.scan.ui.Tag
import app.util.ColorPalette

@Composable
fun ProUpgradeCard(
    icon: ImageVector,
    iconTint: Color,
    title: String,
    description: String,
    badgeText: String,
    priceText: String
) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping before the background rounds the 44dp tile to 12dp corners, even though the
        // background itself is drawn with RectangleShape.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(ColorPalette.IconBackground, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription means screen readers announce nothing for this icon.
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = iconTint)
        }
        Spacer(modifier = Modifier.width(14.dp))
        // Weight 1f gives the column all the width left after the tile, spacer and trailing icon,
        // which keeps the trailing icon pinned to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge prefixes the caller's text with PRO, so a badgeText of Plus shows as
                // PRO Plus.
                Tag("PRO $badgeText", iconTint)
                Text(
                    text = priceText,
                    color = ColorPalette.Primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = title,
                color = ColorPalette.Secondary,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = description,
                color = iconTint,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The trailing icon is also left without a description and uses the secondary palette
        // color instead of iconTint.
        Icon(imageVector = trailingIcon(), contentDescription = null, tint = ColorPalette.Secondary)
    }
}
