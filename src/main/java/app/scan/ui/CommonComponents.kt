/*
 * Small building blocks for cards and list rows, all coloured from the shared palette. They
 * include an icon badge whose proportions scale from one size, a title/subtitle column, a card
 * wrapper, a compact button and two aliases for one tag. The Int overload of IconBadge and the
 * wrappers GroupedCard, TagChip and StatusBadge only forward, so changing their target changes
 * every alias at once.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ColorPalette

/** An icon on a rounded square tinted with its own colour. */
@Composable
fun IconBadge(icon: ImageVector, tint: Color, size: Dp) {
    // The corner radius is 30% of size, and the fill is the tint at 16% alpha; for example, a size
    // of 40 dp gives 12 dp corners.
    Box(
        Modifier.size(size).clip(RoundedCornerShape(size * 0.3f)).background(tint.copy(alpha = 0.16f)),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is 56% of the square, which is 22.4 dp at size 40. It has no content
        // description, so screen readers skip it.
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(size * 0.56f))
    }
}

/** [IconBadge] with its size in dp. */
@Composable
fun IconBadge(icon: ImageVector, tint: Color, size: Int) = IconBadge(icon, tint, size.dp)

/** A bold title over a secondary line. */
@Composable
fun TitleSubtitleRow(title: String, subtitle: String) {
    Column {
        // 15 sp semibold text over 12 sp secondary text; neither line sets maxLines, so long text
        // wraps.
        Text(title, color = ColorPalette.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Text(subtitle, color = ColorPalette.textSecondary, fontSize = 12.sp)
    }
}

/** A card holding a group of rows. */
@Composable
fun GroupedCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    SolviNiaCard(modifier = modifier, content = content)

/** A small button for actions inside cards. */
@Composable
fun CompactButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = ColorPalette.surfaceVariant, contentColor = ColorPalette.textPrimary),
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    content: @Composable RowScope.() -> Unit,
) {
    // Corners are 10 dp, against ActionButton's 12 dp, and the default padding is 12 × 6 dp. A
    // caller's colors argument replaces both the container default and the content default.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        colors = colors,
        contentPadding = contentPadding,
        content = content,
    )
}

/** The same small coloured label as [Tag]. */
@Composable
fun TagChip(text: String, color: Color) = Tag(text, color)

/** The same small coloured label as [Tag]. */
@Composable
fun StatusBadge(text: String, color: Color) = Tag(text, color)
