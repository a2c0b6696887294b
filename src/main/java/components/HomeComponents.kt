/*
 * Shared dashboard pieces built on the app's palette: a card that pads its content, a tappable
 * trash-count pill, a title row with an optional subtitle and a trailing slot, and the self-test
 * button label and result report. The label and the report read the self-test state and report
 * objects and only display them; the components hold no state of their own.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.SolviNiaCard
import app.scan.ui2.TrashCountContent
import app.storage.SelfTestReport
import app.storage2.SolviNiaUiState
import app.util.ColorPalette

// Small shared pieces of the dashboard (CleanerScreenContent2, FolderRuleContent).

/** The app's card with its content padded. */
@Composable
fun BCloudCard(
    modifier: Modifier = Modifier,
    containerColor: Color = ColorPalette.card,
    borderColor: Color = ColorPalette.border,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The 14 dp padding goes on an inner Column, so every caller's content gets the same inset and
    // runs in ColumnScope without wrapping itself.
    SolviNiaCard(modifier, containerColor, borderColor) { Column(Modifier.padding(14.dp), content = content) }
}

/** A round "Papelera (N)" pill; a positive count tints it with the primary colour. */
@Composable
fun CountBadge(count: Int, onClick: () -> Unit) {
    // A 999 dp corner radius rounds the ends fully into a pill. A count of 3 gives a primary fill
    // at 16 % alpha with a 60 % alpha border, while 0 or a negative count falls back to the
    // neutral surface and outline colours.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(999.dp),
        color = if (count > 0) ColorPalette.primary.copy(alpha = 0.16f) else ColorPalette.surfaceVariant,
        border = BorderStroke(1.dp, if (count > 0) ColorPalette.primary.copy(alpha = 0.6f) else ColorPalette.outline),
    ) { TrashCountContent(count).content() }
}

/** A screen title with its subtitle (left out when blank) and a trailing slot. */
@Composable
fun LargeTitle(title: String, subtitle: String, trailing: @Composable () -> Unit = {}) {
    // The title column takes weight 1f, so it fills the spare width and pushes the trailing slot
    // to the right edge.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = ColorPalette.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            if (subtitle.isNotBlank()) Text(subtitle, color = ColorPalette.textSecondary, fontSize = 12.sp)
        }
        trailing()
    }
}

/** A spinner while the vault self-test runs, else "Autotest". */
@Composable
fun SelfTestButtonLabel(state: SolviNiaUiState) {
    if (state.isRunningVaultSelfTest) {
        CircularProgressIndicator(modifier = Modifier.size(14.dp), color = ColorPalette.textPrimary, strokeWidth = 2.dp)
    } else {
        Text("Autotest", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** The self-test title (with its duration when passed), then one ✓/✗ line per check. */
@Composable
fun SelfTestReportText(report: SelfTestReport) {
    Column(Modifier.fillMaxWidth().padding(10.dp)) {
        Text(
            if (report.passed) "Autotest SUPERADO (${report.durationMs} ms)" else "Autotest con alertas",
            color = if (report.passed) ColorPalette.success else ColorPalette.danger, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
        )
        for (check in report.checks) {
            // Each check is cast to Pair, so an element of any other type throws
            // ClassCastException.
            val (label, ok) = check as Pair<*, *>
            // The test is ok == true, so a null or non-Boolean second value counts as failed and
            // is drawn with ✗ in the danger colour.
            Text("${if (ok == true) "✓" else "✗"} $label", color = if (ok == true) ColorPalette.textPrimary else ColorPalette.danger, fontSize = 11.sp)
        }
    }
}
