/*
 * Three overloads of one composable name, all styled from the shared palette: a filled rounded
 * button, a filter chip, and a toolbar icon button with an optional count badge. Each overload
 * wraps one Material 3 component with a fixed shape and colours, so callers pass only content, a
 * label or an icon, plus state. From Java they are static methods of the class ActionButton, named
 * shapedButton, ActionButton and iconButton.
 */
@file:JvmName("ActionButton")

package app.scan.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.util.ColorPalette

/** The app's filled button: [containerColor] defaults to the accent, content is the caller's row. */
@Composable
@JvmName("shapedButton")
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = ColorPalette.accent,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the container colour can be changed; text and icons always use textPrimary, and the
    // corners stay at 12 dp.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = ColorPalette.textPrimary),
        contentPadding = contentPadding,
        content = content,
    )
}

/** A selectable chip, e.g. one month of a month picker. */
@Composable
fun ActionButton(label: String, selected: Boolean, onClick: () -> Unit) {
    // A selected chip has an accent-coloured label on the accent at 20% alpha; an unselected chip
    // sits on surfaceVariant with secondary text.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = ColorPalette.surfaceVariant,
            labelColor = ColorPalette.textSecondary,
            selectedContainerColor = ColorPalette.accent.copy(alpha = 0.2f),
            selectedLabelColor = ColorPalette.accent,
        ),
    )
}

/** A toolbar icon button; [badgeCount] above 0 shows a badge, [highlight] colours it as a warning. */
@Composable
@JvmName("iconButton")
fun ActionButton(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    tint: Color = ColorPalette.primary,
    badgeCount: Int = 0,
    enabled: Boolean = true,
    highlight: Boolean = false,
) {
    IconButton(onClick = onClick, enabled = enabled) {
        // The badge slot stays empty when badgeCount is 0 or negative. highlight changes only the
        // badge colour, never the icon's tint.
        BadgedBox(badge = {
            if (badgeCount > 0) Badge(containerColor = if (highlight) ColorPalette.danger else ColorPalette.accent) { Text("$badgeCount") }
        }) {
            // label also serves as the icon's accessibility description.
            Icon(icon, contentDescription = label, tint = tint)
        }
    }
}
