package app.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.util.ColorPalette

// The shared components live in app.scan.ui; these names lead to them.

typealias SelectionAction = app.scan.ui.SelectionAction

@Composable
fun SolviNiaCard(
    modifier: Modifier = Modifier,
    containerColor: Color = ColorPalette.card,
    borderColor: Color = ColorPalette.border,
    content: @Composable ColumnScope.() -> Unit,
) = app.scan.ui.SolviNiaCard(modifier, containerColor, borderColor, content)

@Composable
fun SelectionActionBar(
    count: Int,
    totalBytes: Long,
    actions: List<SelectionAction>,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
    busy: Boolean = false,
    allSelected: Boolean = false,
    onToggleSelectAll: (() -> Unit)? = null,
) = app.scan.ui.SelectionActionBar(count, totalBytes, actions, onClear, modifier, busy, allSelected, onToggleSelectAll)

@Composable
fun TitleSubtitleRow(title: String, subtitle: String) = app.scan.ui.TitleSubtitleRow(title, subtitle)

@Composable
fun TagChip(text: String, color: Color) = app.scan.ui.Tag(text, color)

@Composable
fun StatusBadge(text: String, color: Color) = app.scan.ui.Tag(text, color)

/** Outlined variant of the app's button, for secondary actions. */
@Composable
fun SolviNiaOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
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
