/*
 * Holds ready-made composable lambdas that the shield screens pass into slot parameters, so each
 * screen reuses one lambda instance instead of building one inline. The receiver type of each
 * field shows where it fits: RowScope values fill button content slots, LazyItemScope values are
 * items of a lazy list, and ColumnScope values are laid out inside a Column. No field holds state
 * or reads input, since every lambda draws fixed Spanish text, icons, spacing and palette colors,
 * so callers may use them in any order. The last field builds the shield feature list from a local
 * table of title and body pairs.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.FileListScrollbar
import app.scan.ui.SectionHeader
import app.util.ColorPalette

/**
 * Shared composable content for the shield screens: button labels, list items and card bodies.
 */
object ShieldComposableBlocks {

    /**
     * Delegates to FileListScrollbar and passes it the content lambda owned by FileListBlocks, so
     * changes to what the scrollbar shows are made there, not here.
     */
    @JvmField
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        FileListScrollbar(content = FileListBlocks.scrollbarContent)
    }

    /**
     * Button slots here take a RowScope receiver because button content is laid out in a row; this
     * label sets only its color and an 11 sp size, and the enclosing button supplies padding and
     * the click action.
     */
    @JvmField
    val selectButton: @Composable RowScope.() -> Unit = {
        Text("Seleccionar", color = ColorPalette.accent, fontSize = 11.sp)
    }

    /**
     * Emits a fixed 16 dp vertical gap as its own lazy-list item; spacerBelowProCard,
     * spacerBeforeImprove and spacerBelowDelete draw the same gap.
     */
    @JvmField
    val spacerAfterSelect: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    @JvmField
    val pauseButton: @Composable RowScope.() -> Unit = {
        Text("Pausar", color = ColorPalette.warning, fontSize = 12.sp)
    }

    /**
     * Sets no color, so the text takes whatever content color the surrounding button supplies.
     */
    @JvmField
    val plus300Button: @Composable RowScope.() -> Unit = {
        Text("+300", fontSize = 12.sp)
    }

    /**
     * Title with tight vertical padding (2 dp above, 4 dp below), unlike myPdfsTitle, which adds
     * 20 dp above and a 4 dp start inset.
     */
    @JvmField
    val memoriesTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Recuerdos",
            modifier = Modifier.padding(top = 2.dp, bottom = 4.dp),
            color = ColorPalette.textPrimary,
            fontSize = 17.sp,
            fontWeight = R0.k_2.m
        )
    }

    @JvmField
    val rescanButton: @Composable RowScope.() -> Unit = {
        Text("Re-escanear", color = ColorPalette.accent, fontSize = 11.sp)
    }

    /**
     * Has a ColumnScope receiver, so it is placed in a Column body rather than a lazy list; its
     * accented letters are written as Unicode escapes.
     */
    @JvmField
    val noAlbumsText: @Composable ColumnScope.() -> Unit = {
        Text(
            "No se encontraron \u00e1lbumes de fotos todav\u00eda.",
            color = ColorPalette.textSecondary,
            fontSize = 13.sp
        )
    }

    /**
     * Passes ProLabBlocks.headerTrailing as the third SectionHeader argument, while the header in
     * shieldFeaturesSection passes only a title and a subtitle.
     */
    @JvmField
    val solviniaProTitle: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("SolviNia Pro Lab", "Los 8 m\u00f3dulos Premium activos en SolviNia", ProLabBlocks.headerTrailing)
    }

    @JvmField
    val spacerBelowProCard: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    /**
     * Draws an icon, a 4 dp Spacer that keeps the icon off the text, then the label, with
     * textPrimary on both; encryptButton follows the same layout but leaves both uncolored and
     * uses a 14 dp icon instead of 15 dp.
     */
    @JvmField
    val lockButton: @Composable RowScope.() -> Unit = {
        Icon(G3.R6_2.a(), null, Modifier.size(15.dp), ColorPalette.textPrimary)
        Spacer(Modifier.width(4.dp))
        Text("Bloquear", color = ColorPalette.textPrimary, fontSize = 11.sp)
    }

    @JvmField
    val encryptButton: @Composable RowScope.() -> Unit = {
        Icon(G3.R6_2.a(), null, Modifier.size(14.dp))
        Spacer(Modifier.width(4.dp))
        Text("Cifrar", fontSize = 11.sp)
    }

    @JvmField
    val spacerBeforeImprove: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    @JvmField
    val improveButton: @Composable RowScope.() -> Unit = {
        Text("Dejar mejor")
    }

    /**
     * Draws the same label, color and size as clearAllSecondaryButton, yet the two are separate
     * fields, so editing one leaves the other unchanged.
     */
    @JvmField
    val clearAllButton: @Composable RowScope.() -> Unit = {
        Text("Limpiar todas", color = ColorPalette.danger, fontSize = 11.sp)
    }

    @JvmField
    val trashButton: @Composable RowScope.() -> Unit = {
        Text("Papelera", color = ColorPalette.danger, fontSize = 11.sp)
    }

    @JvmField
    val clearAllSecondaryButton: @Composable RowScope.() -> Unit = {
        Text("Limpiar todas", color = ColorPalette.danger, fontSize = 11.sp)
    }

    /**
     * Uses the Material rounded Fingerprint icon at 18 dp in the accent color, larger than the 14
     * to 16 dp icons of the other buttons.
     */
    @JvmField
    val fingerprintItem: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Fingerprint, null, Modifier.size(18.dp), ColorPalette.accent)
        Spacer(Modifier.width(4.dp))
        Text("Huella", color = ColorPalette.textPrimary)
    }

    @JvmField
    val emptyAllButton: @Composable RowScope.() -> Unit = {
        Text("Vaciar todo", fontWeight = R0.k_2.m)
    }

    /**
     * Takes its font weight from R0.k_2.m, the same value used by the list titles, emptyAllButton
     * and the feature titles below.
     */
    @JvmField
    val restoreButton: @Composable RowScope.() -> Unit = {
        Icon(G3.l7_2.a(), null, Modifier.size(16.dp))
        Spacer(Modifier.width(5.dp))
        Text("Restaurar", fontSize = 12.sp, fontWeight = R0.k_2.m)
    }

    /**
     * Applies the danger color to both the icon and the text; emptyButton draws the same icon with
     * no color.
     */
    @JvmField
    val deleteNowButton: @Composable RowScope.() -> Unit = {
        Icon(G3.n6_2.a(), null, Modifier.size(16.dp), ColorPalette.danger)
        Spacer(Modifier.width(4.dp))
        Text("Borrar ya", color = ColorPalette.danger, fontSize = 12.sp)
    }

    @JvmField
    val spacerBelowDelete: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    /**
     * Looks the same as cancelDialogButton, while cancelAltTextButton sets no color and inherits
     * one from its button.
     */
    @JvmField
    val cancelTextButton: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = ColorPalette.textSecondary)
    }

    @JvmField
    val deleteNowFilledButton: @Composable RowScope.() -> Unit = {
        Text("Borrar ya", fontWeight = R0.k_2.m)
    }

    @JvmField
    val cancelDialogButton: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = ColorPalette.textSecondary)
    }

    @JvmField
    val emptyButton: @Composable RowScope.() -> Unit = {
        Icon(G3.n6_2.a(), null, Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Vaciar", fontSize = 12.sp, fontWeight = R0.k_2.m)
    }

    @JvmField
    val myPdfsTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Mis PDF",
            modifier = Modifier.padding(start = 4.dp, top = 20.dp, bottom = 8.dp),
            color = ColorPalette.textPrimary,
            fontSize = 17.sp,
            fontWeight = R0.k_2.m
        )
    }

    @JvmField
    val saveTextButton: @Composable RowScope.() -> Unit = {
        Text("Guardar")
    }

    @JvmField
    val cancelAltTextButton: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    /**
     * Non-lazy block for a Column: a section header, a 10 dp gap, then seven title and body
     * entries spaced 8 dp apart inside an inner Column.
     */
    @JvmField
    val shieldFeaturesSection: @Composable ColumnScope.() -> Unit = {
        SectionHeader("Qué protege SolviNia Shield", "Escaneo 100% en tu dispositivo, sin telemetría ni subida de archivos")
        Spacer(Modifier.height(10.dp))
        val items = listOf(
            "1. Apps con permiso de Galería" to "Lista exactamente qué apps tienen permiso concedido para ver tus fotos/videos o todos tus archivos y te lleva directo a revocarlo.",
            "2. Apps maliciosas instaladas" to "Detecta combos troyano bancario (Accesibilidad + Overlay, SMS + Internet), stalkerware y apps ocultas sin ícono.",
            "3. APKs descargados" to "Inspecciona permisos y payloads .dex/.apk ocultos en assets/ antes de que los instales.",
            "4. Archivos engañosos y PDFs" to "Alerta por doble extensión (.pdf.apk), firmas estándar EICAR y PDFs con /JavaScript o /Launch.",
            "5. Postura del sistema" to "Verifica PIN/biometría, estado de Depuración USB (ADB) y vigencia del parche de seguridad Android.",
            "6. Cuarentena recuperable" to "Aparta el archivo a la memoria privada de la app. Puedes restaurarlo desde la Papelera durante 15 días.",
            "7. Reputación Hash (opcional)" to "Consulta bajo demanda SOLO el hash SHA-256 en MalwareBazaar (gratis) y VirusTotal (si añades tu clave)."
        )
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Destructures each Pair into title and body in list order; the leading numbers are
            // part of the title strings, so adding or reordering an entry means renumbering the
            // text by hand.
            for ((title, body) in items) {
                Column {
                    // Title and body differ in color (textPrimary against textSecondary) and size
                    // (12 sp against 11 sp), and only the title sets a font weight.
                    Text(title, color = ColorPalette.textPrimary, fontSize = 12.sp, fontWeight = R0.k_2.m)
                    Text(body, color = ColorPalette.textSecondary, fontSize = 11.sp)
                }
            }
        }
    }
}
