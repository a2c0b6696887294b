/*
 * Holds ready-made composable content lambdas as properties of one object, so each is built once
 * when the object initializes and the same instance goes to every caller. The receiver type
 * decides where a lambda fits: LazyItemScope ones are list items, RowScope ones fill button
 * content slots laid out in a row, and ColumnScope ones fill card bodies. Styling comes from
 * ColorPalette plus fixed dp and sp sizes. Several list items wrap a SectionCard whose inner body
 * is held in separate content objects. None of the lambdas take parameters.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BugReport
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.SectionCard
import app.util.ColorPalette

// Composable content lambdas for list items, buttons and cards used across the screens.
object ScanScreenLambdas {

    /**
     * Passes only the content slot to SectionCard, so every other SectionCard parameter keeps its
     * default. The body comes from ScanCardContents, not from SectionCardContents as in
     * dividerFromCompose.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        SectionCard(content = ScanCardContents.plainContent)
    }

    /**
     * A text-only 12sp label. The RowScope receiver lets it go straight into a button content
     * slot.
     */
    val saveKeyButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Guardar clave",
            fontSize = 12.sp,
            fontWeight = R0.k_2.m,
        )
    }

    /**
     * The TextSecondary color and the absence of a fontWeight set this delete label apart from the
     * labels that pass one.
     */
    val deleteSecondaryButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Borrar",
            color = ColorPalette.TextSecondary,
            fontSize = 12.sp,
        )
    }

    /**
     * Adds a fixed 16dp vertical gap as its own list entry, so the spacing is a separate item
     * rather than padding on its neighbors.
     */
    val buttonSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * A 15dp icon, a 5dp gap, then the label. A null contentDescription means accessibility
     * services read only the text. maxLines = 1 keeps the label from wrapping inside a narrow
     * button.
     */
    val removePermissionButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = G3.s7.a(),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = "Quitar permiso",
            fontSize = 11.sp,
            fontWeight = R0.k_2.m,
            maxLines = 1,
        )
    }

    /**
     * Differs from uninstallButton only in the explicit Danger tint and color and the missing
     * fontWeight. Without explicit colors, Icon and Text would take the content color of their
     * container.
     */
    val uninstallSecondaryButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = G3.o6_2.a(),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = ColorPalette.Danger,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "Desinstalar",
            color = ColorPalette.Danger,
            fontSize = 11.sp,
            maxLines = 1,
        )
    }

    /**
     * Leaves the icon tint and text color unset, so both follow the content color provided by the
     * enclosing button.
     */
    val uninstallButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = G3.o6_2.a(),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "Desinstalar",
            fontSize = 11.sp,
            fontWeight = R0.k_2.m,
            maxLines = 1,
        )
    }

    /**
     * The icon is tinted TextSecondary while the label uses TextPrimary. The gap is 4dp here,
     * against 5dp in removePermissionButton.
     */
    val permissionsSecondaryButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = G3.s7.a(),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = ColorPalette.TextSecondary,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "Permisos",
            color = ColorPalette.TextPrimary,
            fontSize = 11.sp,
            maxLines = 1,
        )
    }

    val quarantineButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = G3.R6_2.a(),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "Cuarentena",
            fontSize = 11.sp,
            fontWeight = R0.k_2.m,
            maxLines = 1,
        )
    }

    /**
     * Uses a smaller 14dp icon and a wider 6dp gap than the other buttons, and colors both icon
     * and text Accent. It sets no maxLines, so the long label can wrap onto several lines.
     */
    val geminiButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = G3.N5_2.a(),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = ColorPalette.Accent,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "Consultar hallazgo en app de Gemini",
            color = ColorPalette.Accent,
            fontSize = 11.sp,
            fontWeight = R0.k_2.m,
        )
    }

    /**
     * Takes the stock rounded BugReport icon from the material icons library rather than a G3
     * icon, and pairs it with a 12sp label.
     */
    val eicarTestButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.BugReport,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = ColorPalette.TextSecondary,
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = "Test EICAR",
            color = ColorPalette.TextPrimary,
            fontSize = 12.sp,
            maxLines = 1,
        )
    }

    /**
     * The card body shown when the gallery-access filter matches no app: an icon in Success color
     * beside a single message inside one Row.
     */
    val noAppsCard: @Composable ColumnScope.() -> Unit = {
        Row(verticalAlignment = f0.b_2.s) {
            Icon(
                imageVector = G3.W5_2.a(),
                contentDescription = null,
                tint = ColorPalette.Success,
            )
            Spacer(modifier = Modifier.width(10.dp))
            // There is no weight or maxLines here, so a long message wraps within whatever width
            // remains after the icon and the 10dp gap.
            Text(
                text = "Ninguna app coincide con este filtro de acceso a galer\u00eda.",
                color = ColorPalette.TextPrimary,
                fontSize = 13.sp,
            )
        }
    }

    /**
     * Reads Success once and derives both colors from it: the border at 0.4 alpha and the fill at
     * 0.05, a little fainter than dividerHigh's 0.45 and 0.06.
     */
    val dividerLow: @Composable LazyItemScope.() -> Unit = {
        val success = ColorPalette.Success
        SectionCard(
            borderColor = success.copy(alpha = 0.4f),
            containerColor = success.copy(alpha = 0.05f),
            content = ScanCardContents.accentContent,
        )
    }

    val zeroThreatsCard: @Composable ColumnScope.() -> Unit = {
        Row(verticalAlignment = f0.b_2.s) {
            val success = ColorPalette.Success
            Icon(
                imageVector = H3.A_2.a(),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = success,
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f, fill = true) gives the text column all the width left after the 22dp icon
            // and 10dp spacer, so the long description wraps instead of running past the card
            // edge. weight is reachable only because this Column sits inside the Row's scope.
            Column(modifier = Modifier.weight(1f, fill = true)) {
                // The headline reuses the same Success value as the icon, so the two always match.
                Text(
                    text = "0 amenazas detectadas",
                    color = success,
                    fontSize = 14.sp,
                    fontWeight = R0.k_2.n,
                )
                Text(
                    text = "Sin combinaciones maliciosas de permisos, sin droppers APK ni PDFs con scripts activos.",
                    color = ColorPalette.TextSecondary,
                    fontSize = 12.sp,
                )
            }
        }
    }

    /**
     * Built the same way as dividerLow but with stronger alphas, 0.45 for the border and 0.06 for
     * the fill, and strongAccentContent as the body.
     */
    val dividerHigh: @Composable LazyItemScope.() -> Unit = {
        val success = ColorPalette.Success
        SectionCard(
            borderColor = success.copy(alpha = 0.45f),
            containerColor = success.copy(alpha = 0.06f),
            content = ScanCardContents.strongAccentContent,
        )
    }

    /**
     * The icon here is 16dp, larger than the 15dp icons in the other buttons, with a 5dp gap
     * before the 12sp label.
     */
    val newButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = G3.h6_2.a(),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = "Nueva",
            fontSize = 12.sp,
            fontWeight = R0.k_2.m,
        )
    }

    /**
     * Sets only the text, so size, weight and color all come from the surrounding button and
     * theme.
     */
    val createButton: @Composable RowScope.() -> Unit = {
        Text(text = "Crear")
    }

    /**
     * Only the color is set, to TextSecondary. Size and weight come from the theme.
     */
    val cancelTextButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancelar",
            color = ColorPalette.TextSecondary,
        )
    }

    val saveButton: @Composable RowScope.() -> Unit = {
        Text(text = "Guardar")
    }

    /**
     * The content matches cancelTextButton exactly, but it is a separate lambda, so editing one
     * leaves the other unchanged.
     */
    val cancelTextButtonSecondary: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancelar",
            color = ColorPalette.TextSecondary,
        )
    }

    /**
     * fillMaxWidth lets horizontalAlignment position the icon and both lines against the full card
     * width. It also adds 12dp of padding above and below.
     */
    val emptyFolderCard: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            horizontalAlignment = f0.b_2.v,
        ) {
            // Read once so the icon tint and the hint text share one color value.
            val secondary = ColorPalette.TextSecondary
            Icon(
                imageVector = G3.F6_2.a(),
                contentDescription = null,
                modifier = Modifier.size(34.dp),
                tint = secondary,
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "Carpeta vac\u00eda",
                color = ColorPalette.TextPrimary,
                fontWeight = R0.k_2.m,
            )
            // The hint refers to the 'Nueva' label that newButton renders.
            Text(
                text = "Toca '+ Nueva' arriba para crear una subcarpeta aqu\u00ed.",
                color = secondary,
                fontSize = 12.sp,
            )
        }
    }

    /**
     * Matches dividerItem, except that its body comes from SectionCardContents.plainContent.
     */
    val dividerFromCompose: @Composable LazyItemScope.() -> Unit = {
        SectionCard(content = SectionCardContents.plainContent)
    }

    /**
     * A section header as a list item. The 18dp top padding separates it from the items above,
     * against only 4dp below.
     */
    val recentsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Recientes",
            modifier = Modifier.padding(start = 4.dp, top = 18.dp, bottom = 4.dp),
            color = ColorPalette.TextPrimary,
            fontSize = 17.sp,
            fontWeight = R0.k_2.m,
        )
    }

    /**
     * Reuses the uninstall buttons' icon, but with a 12sp label instead of their 11sp and no
     * maxLines limit.
     */
    val releaseButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = G3.o6_2.a(),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "Liberar ya",
            fontSize = 12.sp,
            fontWeight = R0.k_2.m,
        )
    }

    /**
     * A plain 12sp label with no icon, weight or color, so its color comes from the button that
     * hosts it.
     */
    val resetReviewSessionButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Reiniciar sesi\u00f3n de revisi\u00f3n",
            fontSize = 12.sp,
        )
    }
}
