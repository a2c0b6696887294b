/*
 * Holds reusable Compose slot lambdas for a storage-cleanup screen: button labels with a RowScope
 * receiver, whole lazy-list items with a LazyItemScope receiver, and card bodies with a
 * ColumnScope receiver. Each is a val on a singleton object, so it is built once, on first access
 * to the object, and every caller gets the same lambda instance. The receiver type decides where a
 * lambda can go: RowScope ones fit row-shaped slots such as button contents, LazyItemScope ones
 * are passed to a lazy list as items, and ColumnScope ones fill card bodies. None takes parameters
 * or keeps state. Colors come from ColorTokens, and the three card items hand their bodies to
 * CleanupCardContent and CleanupGroupedContent.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.SolviNiaCard
import app.scan.ui.GroupedCard
import app.scan.ui.IconBadge
import app.scan.ui.SectionHeader
import app.scan.ui.TitleSubtitleRow
import app.explorer.TransportUi
import app.explorer.StorageComposables
import app.explorer.sendToPcIcon
import app.scan.ui2.ColorTokens
import icons.browseFilesIcon
import icons.cleanNowIcon
import icons.clearCacheIcon
import icons.emptyTrashIcon
import icons.transferIcon
import icons.uninstallIcon

object CleanupContent {
    /**
     * maxLines = 1 keeps the label on one line in a narrow button; with Text's default clip
     * overflow, extra characters are cut off rather than wrapped.
     */
    val clearAllButton: @Composable RowScope.() -> Unit = @Composable {
        Text("Limpiar todo", maxLines = 1)
    }
    /**
     * Unlike clearAllButton, this label has no maxLines, so it can wrap onto a second line when
     * space is short.
     */
    val removeApksButton: @Composable RowScope.() -> Unit = @Composable {
        Text("Quitar APKs")
    }
    val unusedAppsHeader: @Composable LazyItemScope.() -> Unit = @Composable {
        SectionHeader("Apps ordenadas por peso real", "Toca una app para borrar su caché o desinstalarla")
    }
    /**
     * Icon, spacer and text make a compact 11sp label with a 14dp icon and a 4dp gap. A null
     * contentDescription marks the icon as decorative, so accessibility services read only the
     * text.
     */
    val clearCacheButton: @Composable RowScope.() -> Unit = @Composable {
        Icon(
            clearCacheIcon,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = ColorTokens.accentColor
        )
        Spacer(Modifier.width(4.dp))
        Text(
            "Borrar caché / Ajustes",
            color = ColorTokens.primaryTextColor,
            fontSize = 11.sp,
            maxLines = 1
        )
    }
    /**
     * Both the icon and the text use dangerColor here, whereas clearCacheButton tints only its
     * icon and keeps its text in primaryTextColor.
     */
    val uninstallButton: @Composable RowScope.() -> Unit = @Composable {
        Icon(
            uninstallIcon,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = ColorTokens.dangerColor
        )
        Spacer(Modifier.width(4.dp))
        Text("Desinstalar", color = ColorTokens.dangerColor, fontSize = 11.sp, maxLines = 1)
    }
    val emptyTrashButton: @Composable RowScope.() -> Unit = @Composable {
        // No tint is given, so the material3 Icon takes LocalContentColor and follows the content
        // color of the enclosing button.
        Icon(emptyTrashIcon, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Vaciar")
    }
    val openTrashButton: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Abrir Papelera completa (con selección múltiple y vista previa)",
            color = ColorTokens.linkColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
    /**
     * The Text has no padding of its own, so any inset comes from the card that hosts this body;
     * noFilesCard instead pads itself by 16dp.
     */
    val trashEmptyCard: @Composable ColumnScope.() -> Unit = @Composable {
        Text(
            "Tu Papelera Segura está vacía. Todo lo que limpies aparecerá aquí durante 15 días para restaurarlo en 1 toque.",
            color = ColorTokens.secondaryTextColor,
            fontSize = 13.sp
        )
    }
    /**
     * Renders a full SolviNiaCard whose body comes from CleanupCardContent.cardBody. The list item
     * is the card itself, not just an icon.
     */
    val sectionIcon: @Composable LazyItemScope.() -> Unit = @Composable {
        SolviNiaCard(content = CleanupCardContent.cardBody)
    }
    /**
     * Spacers supplied as separate list items add fixed vertical gaps between lazy-list entries,
     * 16dp here and 12dp in spacerItem12.
     */
    val spacerItem16: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(Modifier.height(16.dp))
    }
    val keepOneCopyButton: @Composable RowScope.() -> Unit = @Composable {
        Text("Dejar 1 copia", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
    val removeButton: @Composable RowScope.() -> Unit = @Composable {
        Text("Quitar", color = ColorTokens.dangerColor, fontSize = 11.sp)
    }
    /**
     * The inner Row places the title and the PRO tag side by side, 8dp apart and centered
     * vertically so that text of different heights lines up. The description follows after a 4dp
     * gap.
     */
    val proFeaturesCard: @Composable ColumnScope.() -> Unit = @Composable {
        Column {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "WhatsApp & Telegram Profundo",
                    color = ColorTokens.primaryTextColor,
                    fontWeight = FontWeight.Bold
                )
                TitleSubtitleRow("PRO", ColorTokens.tokenBinding01)
            }
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                "Despliega una carpeta para marcar varios archivos exactos con checkbox o tocar un video para reproducirlo.",
                color = ColorTokens.secondaryTextColor,
                fontSize = 12.sp
            )
        }
    }
    /**
     * Despite its name, this item draws a complete card. Color.copy keeps the token's RGB and sets
     * alpha to 0.45, which gives a translucent container behind accentCardBody.
     */
    val cardDivider: @Composable LazyItemScope.() -> Unit = @Composable {
        SolviNiaCard(
            containerColor = ColorTokens.tokenBinding01.copy(alpha = 0.45f),
            content = CleanupCardContent.accentCardBody
        )
    }
    val clearButton: @Composable RowScope.() -> Unit = @Composable {
        Text("Limpiar")
    }
    val emptyFilesHeader: @Composable LazyItemScope.() -> Unit = @Composable {
        SectionHeader("Archivos vacíos (0 bytes)", "Restos de descargas interrumpidas")
    }
    val activateButton: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Activar",
            color = ColorTokens.linkColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
    /**
     * The 8dp gap is wider than the 4dp and 6dp gaps in the other icon buttons.
     */
    val exploreFilesButton: @Composable RowScope.() -> Unit = @Composable {
        Icon(browseFilesIcon, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text("Explorar archivos de la PC", fontWeight = FontWeight.SemiBold)
    }
    val channelHeader: @Composable LazyItemScope.() -> Unit = @Composable {
        TransportUi.InfoText("Canal")
    }
    val transferInfoCard: @Composable ColumnScope.() -> Unit = @Composable {
        // The 12dp padding sits on the Row, which insets the badge and text inside the card. The
        // unweighted Text is measured after the 32dp badge and the 12dp spacer, so it wraps within
        // the width that remains.
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            IconBadge(transferIcon, ColorTokens.accentColor, 32.dp)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                "Lo que pases a tu PC aparecerá aquí, verificado con SHA-256, para restaurarlo cuando quieras.",
                color = ColorTokens.secondaryTextColor,
                fontSize = 12.sp
            )
        }
    }
    val categoriesItem: @Composable LazyItemScope.() -> Unit = @Composable {
        // The item is only the GroupedCard shell; its rows come from
        // CleanupGroupedContent.groupedCardBody.
        GroupedCard(content = CleanupGroupedContent.groupedCardBody)
    }
    val chooseDriveButton: @Composable RowScope.() -> Unit = @Composable {
        Text("Elegir unidad")
    }
    val copyHeaviestButton: @Composable RowScope.() -> Unit = @Composable {
        // The number 3 is literal text and is not derived from any value.
        Text("Copiar 3 más pesados")
    }
    /**
     * This layout matches sendToPcButton (16dp icon, 6dp gap, 13sp single-line text), so the two
     * buttons look alike when placed side by side.
     */
    val clearNowButton: @Composable RowScope.() -> Unit = @Composable {
        Icon(cleanNowIcon, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Limpiar ahora", fontSize = 13.sp, maxLines = 1)
    }
    val sendToPcButton: @Composable RowScope.() -> Unit = @Composable {
        Icon(sendToPcIcon, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Pasar a PC", fontSize = 13.sp, maxLines = 1)
    }
    val categoriesHeader: @Composable LazyItemScope.() -> Unit = @Composable {
        StorageComposables.renderLabelText("Categorías")
    }
    val spacerItem12: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(Modifier.height(12.dp))
    }
    val noFilesCard: @Composable ColumnScope.() -> Unit = @Composable {
        // The padding is passed as Text's positional modifier argument, so the 16dp inset belongs
        // to this body rather than to the card.
        Text(
            "Sin archivos indexados todavía.",
            Modifier.padding(16.dp),
            color = ColorTokens.secondaryTextColor,
            fontSize = 13.sp
        )
    }
    val toolsHeader: @Composable LazyItemScope.() -> Unit = @Composable {
        StorageComposables.renderLabelText("Herramientas")
    }
    val createButton: @Composable RowScope.() -> Unit = @Composable {
        Text("Crear")
    }
}
