/*
 * Gives material3's OutlinedButton the palette's look: 12 dp rounded corners, a 1 dp border in the
 * border color and the primary text color for its content.
 */
package app.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.ColorPalette

@Composable
fun SolviNiaOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // Shape, border and colors are fixed here and callers can't override them; click, modifier,
    // enabled state, padding and content pass straight through.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, ColorPalette.border),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = ColorPalette.textPrimary),
        contentPadding = contentPadding,
        content = content,
    )
}
