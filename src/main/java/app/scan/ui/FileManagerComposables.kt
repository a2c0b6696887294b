/*
 * Holds the fixed icons and text labels of the file manager as parameterless composable lambdas,
 * grouped as the date-filter header, the fast-scroll icon, back and next arrows, the ZIP dialog
 * header and name labels, the search hint and icons, the share, details and trash icons, and the
 * upload and new-folder icons. Each lambda takes no arguments and keeps no state, so it can be
 * passed wherever a `@Composable () -> Unit` slot is expected. Every colour comes from
 * `ColorPalette` except the fast-scroll icon, which is always white, and the search and clear
 * icons, which set no tint.
 */
package app.scan.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.CreateNewFolder
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.FolderZip
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.UnfoldMore
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import theme.ColorPalette

/** Composables transversales del gestor de archivos. */
internal object FileManagerComposables {

    // ── Título del rango de fechas ──────────────────────────────────────────────
    val dateRangePicker: @Composable () -> Unit = {
        Text(
            text = "Seleccionar rango de fechas",
            modifier = Modifier.padding(start = 20.dp, top = 16.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }

    // ── Cabecera del filtro por fecha ───────────────────────────────────────────
    val filterDialogContent: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description makes accessibility services skip the icon, because the
            // text next to it already says what the header means.
            Icon(
                Icons.Rounded.CalendarMonth, contentDescription = null,
                tint = ColorPalette.accentColor
            )
            // The Row's `spacedBy(8.dp)` places 8 dp between the calendar icon and this text, so
            // neither child needs its own padding.
            Text(
                text = "Filtrar por Fecha y Año",
                color = ColorPalette.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    // ── Icono de desplazamiento rápido ──────────────────────────────────────────
    val fastScrollContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            // The Box adds no modifier, so its size is set by the 16 dp icon. The fixed white tint
            // does not follow `ColorPalette`.
            Icon(
                Icons.Rounded.UnfoldMore,
                contentDescription = "Desplazamiento rápido",
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
        }
    }

    /**
     * Uses the same Info icon as detailsItem; only the description differs.
     */
    val propertiesItem: @Composable () -> Unit = {
        Icon(Icons.Rounded.Info, contentDescription = "Propiedades", tint = ColorPalette.textSecondary)
    }
    /**
     * The Close icon also backs closeSecureViewButton and clearButton, so changing it here changes
     * all three.
     */
    val closeItem: @Composable () -> Unit = {
        Icon(Icons.Rounded.Close, contentDescription = "Cerrar", tint = ColorPalette.textPrimary)
    }

    // Iconos anterior / siguiente.
    val previousButton: @Composable () -> Unit = {
        val icon = Icons.AutoMirrored.Rounded.ArrowBack
        val tint = ColorPalette.textPrimary
        Icon(icon, contentDescription = "Anterior", modifier = Modifier.padding(8.dp).size(18.dp), tint = tint)
    }
    /**
     * Auto-mirrored arrows flip in right-to-left layouts, so there the "Siguiente" arrow points
     * left. Padding is applied before size, so the 18 dp glyph takes up 8 + 18 + 8 = 34 dp on each
     * side, the same as `previousButton`.
     */
    val nextButton: @Composable () -> Unit = {
        val icon = Icons.AutoMirrored.Rounded.ArrowForward
        val tint = ColorPalette.textPrimary
        Icon(icon, contentDescription = "Siguiente", modifier = Modifier.padding(8.dp).size(18.dp), tint = tint)
    }

    // Cabecera para comprimir a .zip.
    val compressZipDialog: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This header is marked by `archiveColor`, where the date-filter header uses
            // `accentColor`.
            Icon(
                Icons.Rounded.FolderZip, contentDescription = null,
                tint = ColorPalette.archiveColor
            )
            // No `fontSize` is given, so this title takes the size from the surrounding text
            // style, unlike the 16 sp date-filter title.
            Text(
                text = "Comprimir a .ZIP",
                color = ColorPalette.textPrimary,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
    /**
     * Draws only the label text and holds no text state of its own.
     */
    val zipNameField: @Composable () -> Unit = { Text("Nombre del archivo ZIP") }
    /**
     * A fixed suffix in the secondary colour, shown next to the name that the user types.
     */
    val zipExtensionLabel: @Composable () -> Unit = { Text(".zip", color = ColorPalette.textSecondary) }

    // Iconos de cierre.
    val closeButton: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Cerrar", tint = ColorPalette.textPrimary)
    }
    /**
     * Refers to `Icons.Rounded.Close` on its own, as `closeItem` and `clearButton` each do, while
     * `closeButton` uses the back arrow even though its description also says "Cerrar".
     */
    val closeSecureViewButton: @Composable () -> Unit = {
        Icon(Icons.Rounded.Close, contentDescription = "Cerrar vista segura", tint = ColorPalette.textPrimary)
    }
    // Texto de ayuda del buscador.
    val searchHint: @Composable () -> Unit = {
        Text("Buscar en todo el teléfono (nombre, .pdf, WhatsApp...)", fontSize = 12.sp)
    }
    /**
     * It sets no tint, so Material 3 `Icon` falls back to `LocalContentColor`. At 18 dp it is
     * drawn larger than the 16 dp clear icon.
     */
    val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Search, contentDescription = null, modifier = Modifier.size(18.dp))
    }
    /**
     * Like `searchIcon`, it sets no tint and uses the content colour of the place where it is
     * drawn.
     */
    val clearButton: @Composable () -> Unit = {
        Icon(Icons.Rounded.Close, contentDescription = "Limpiar", modifier = Modifier.size(16.dp))
    }

    // ── Acciones: compartir, detalles, papelera ─────────────────────────────────
    val shareItem: @Composable () -> Unit = {
        Icon(Icons.Rounded.Share, contentDescription = "Compartir", tint = ColorPalette.textSecondary, modifier = Modifier.size(17.dp))
    }
    /**
     * Uses the same Info vector as `propertiesItem` but fixes it at 17 dp. `propertiesItem` sets
     * no size, so it draws at the vector's own size.
     */
    val detailsItem: @Composable () -> Unit = {
        Icon(Icons.Rounded.Info, contentDescription = "Detalles", tint = ColorPalette.textSecondary, modifier = Modifier.size(17.dp))
    }
    /**
     * `deleteColor` marks this as the destructive action. Its 17 dp size matches the share and
     * details icons, so the three are drawn the same size.
     */
    val trashItem: @Composable () -> Unit = {
        Icon(Icons.Rounded.Delete, contentDescription = "Papelera", tint = ColorPalette.deleteColor, modifier = Modifier.size(17.dp))
    }

    // ── Subir y nueva carpeta ───────────────────────────────────────────────────
    val uploadItem: @Composable () -> Unit = {
        val icon = Icons.AutoMirrored.Rounded.ArrowBack
        val tint = ColorPalette.textPrimary
        Icon(icon, contentDescription = "Subir", tint = tint, modifier = Modifier.size(16.dp))
    }
    /**
     * Tinted with `accentColor` at 18 dp, while `uploadItem` uses the auto-mirrored back arrow at
     * 16 dp in `textPrimary`.
     */
    val newFolderItem: @Composable () -> Unit = {
        val icon = Icons.Rounded.CreateNewFolder
        val tint = ColorPalette.accentColor
        Icon(icon, contentDescription = "Nueva carpeta", tint = tint, modifier = Modifier.size(18.dp))
    }

    // ── Etiqueta del nombre de nueva carpeta ────────────────────────────────────
    val newFolderNameField: @Composable () -> Unit = { Text("Nombre nueva carpeta", fontSize = 11.sp) }
}
