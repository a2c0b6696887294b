/*
 * Renders one security finding as a column. It shows two tag chips, the title and subtitle, one
 * bullet per reason, an optional shortened hash and online verdict, and then the action buttons.
 * Which buttons appear depends on the finding. A package name gives allow and revoke. Otherwise, a
 * file path that is not quarantined gives open-file. A non-blank hash adds a dismiss button. A
 * full-width open button always comes last. All behaviour comes from the constructor callbacks,
 * and each one runs only from its own button's click.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.CompactButton
import app.scan.ui.ComponentsLambda
import app.scan.ui.TagChip
import app.screens.ScreenLambda
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.SecurityFinding

/** Cuerpo de la tarjeta de un hallazgo de seguridad con sus acciones. */
internal class SecurityFindingCard(
    private val finding: SecurityFinding,
    private val onOpen: () -> Unit,
    private val label: String,
    private val labelColor: Color,
    private val onAllow: (SecurityFinding) -> Unit,
    private val onRevoke: (SecurityFinding) -> Unit,
    private val onOpenFile: () -> Unit,
    private val enabled: Boolean,
    private val onDismiss: () -> Unit,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The body expects a `ColumnScope` receiver; `invoke` passes the caller's receiver straight
     * through. The weights used in the button row need the `RowScope` of that inner `Row`.
     */
    private val content: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first chip takes its text and colour from the caller. The second always uses the
            // finding's category in the secondary text colour.
            TagChip(label, labelColor)
            TagChip(finding.category, ColorPalette.TextSecondary)
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = finding.title,
            color = ColorPalette.TextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Text(
            text = finding.subtitle,
            color = ColorPalette.TextSecondary,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(Modifier.height(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Each reason gets its own line with a bullet prefix. An empty list leaves this column
            // with no lines.
            for (reason in finding.reasons) {
                Text(
                    text = "• $reason",
                    color = ColorPalette.TextPrimary,
                    fontSize = 12.sp,
                )
            }
        }
        if (!finding.sha256.isNullOrBlank()) {
            // Reached only when `sha256` has non-blank text. Inside this branch the smart cast
            // lets `take` and `takeLast` run on a non-null string.
            Spacer(Modifier.height(8.dp))
            // Shortens the hash to its first 16 and last 8 characters. A 64-character hex digest
            // therefore shows 24 characters with an ellipsis in between.
            Text(
                text = "SHA-256: " + finding.sha256.take(16) + "…" + finding.sha256.takeLast(8),
                color = ColorPalette.TextSecondary,
                fontSize = 10.sp,
                fontFamily = FontFamily.Monospace,
            )
        }
        if (!finding.onlineVerdict.isNullOrBlank()) {
            // Shown only when `onlineVerdict` has text. The surface's content comes from
            // `ScreenLambda`, built from this finding and the value 13.
            Spacer(Modifier.height(8.dp))
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = ColorPalette.SurfaceVariant,
                content = ScreenLambda(finding, 13) as (@Composable () -> Unit),
            )
        }
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The package branch takes priority. A finding that has both a package name and a file
            // path gets only allow and revoke, never open-file.
            if (finding.packageName != null) {
                // Allow and revoke both use `weight(1f)`, so they split the row equally, together
                // with dismiss if it is present.
                Button(
                    onClick = { onAllow(finding) },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorPalette.ActionColor,
                        contentColor = Color.White,
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
                    content = CardContents.allowContent,
                )
                CompactButton(
                    onClick = { onRevoke(finding) },
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
                    content = CardContents.revokeContent,
                )
            } else if (finding.filePath != null && !finding.isQuarantined) {
                // At `weight(1.2f)` next to a dismiss button at `1f`, open-file takes 1.2/2.2,
                // about 55% of the row.
                Button(
                    onClick = onOpenFile,
                    modifier = Modifier.weight(1.2f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorPalette.SecondaryActionColor,
                        contentColor = Color.White,
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
                    content = CardContents.openFileContent,
                )
            }
            // This check is separate from the branches above. Dismiss can therefore share the row
            // with allow/revoke or with open-file, or stand alone when neither branch applies.
            if (!finding.sha256.isNullOrBlank()) {
                // The button is enabled when the constructor's `enabled` flag is false. The same
                // flag is also passed to `ComponentsLambda(7, enabled)`, which supplies the
                // button's content.
                CompactButton(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                    enabled = !enabled,
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
                    content = ComponentsLambda(7, enabled) as (@Composable RowScope.() -> Unit),
                )
            }
        }
        Spacer(Modifier.height(6.dp))
        CompactButton(
            onClick = onOpen,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
            content = CardContents.openContent,
        )
    }

    /**
     * The `content` lambda is created once per card instance, and every call reuses it with the
     * composer arguments it receives.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Un lambda @Composable compilado recibe (receptor, Composer, cambios).
        return (content as (Any?, Any?, Any?) -> Any?).invoke(p1, p2, p3)
    }
}
