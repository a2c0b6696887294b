package app.scan.ui

import G3.H6_2
import G3.M6_2
import G3.S5_2
import G3.Y4_2
import G3.Z4_2
import G3.b6_2
import G3.h6_2
import G3.o6_2
import G3.q7
import G3.t7
import H3.x_2
import R0.k_2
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
import f0.b_2
import m0.t_2
import theme.ColorPalette

/** Composables transversales del gestor de archivos. */
internal object FileManagerComposables {

    // ── Título del rango de fechas ──────────────────────────────────────────────
    val dateRangePicker: @Composable () -> Unit = {
        Text(
            text = "Seleccionar rango de fechas",
            modifier = Modifier.padding(start = 20.dp, top = 16.dp),
            fontSize = 15.sp,
            fontWeight = k_2.m
        )
    }

    // ── Cabecera del filtro por fecha ───────────────────────────────────────────
    val filterDialogContent: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = b_2.s
        ) {
            // No description, because the Text beside it already names the filter and the icon
            // adds nothing for accessibility.
            Icon(
                S5_2.a(), contentDescription = null,
                tint = ColorPalette.accentColor
            )
            Text(
                text = "Filtrar por Fecha y Año",
                color = ColorPalette.textPrimary,
                fontSize = 16.sp,
                fontWeight = k_2.n
            )
        }
    }

    // ── Icono de desplazamiento rápido ──────────────────────────────────────────
    val fastScrollContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            contentAlignment = b_2.m
        ) {
            // The Box only aligns the 16 dp icon, since its plain Modifier adds no size of its
            // own.
            Icon(
                x_2.a(),
                contentDescription = "Desplazamiento rápido",
                modifier = Modifier.size(16.dp),
                tint = t_2.c
            )
        }
    }

    /**
     * Uses the same M6_2 icon as detailsItem; only the description differs.
     */
    val propertiesItem: @Composable () -> Unit = {
        Icon(M6_2.a(), contentDescription = "Propiedades", tint = ColorPalette.textSecondary)
    }
    /**
     * The b6_2 icon also backs closeSecureViewButton and clearButton, so changing it here changes
     * all three.
     */
    val closeItem: @Composable () -> Unit = {
        Icon(b6_2.a(), contentDescription = "Cerrar", tint = ColorPalette.textPrimary)
    }

    // Iconos anterior / siguiente.
    val previousButton: @Composable () -> Unit = {
        val icon = Y4_2.a()
        val tint = ColorPalette.textPrimary
        Icon(icon, contentDescription = "Anterior", modifier = Modifier.padding(8.dp).size(18.dp), tint = tint)
    }
    /**
     * Padding comes before size, so the 18 dp icon sits inside an 8 dp margin, 8 + 18 + 8 = 34 dp
     * across. Reversed, the box would be 18 dp and the icon would shrink to 2 dp.
     */
    val nextButton: @Composable () -> Unit = {
        val icon = Z4_2.a()
        val tint = ColorPalette.textPrimary
        Icon(icon, contentDescription = "Siguiente", modifier = Modifier.padding(8.dp).size(18.dp), tint = tint)
    }

    // Cabecera para comprimir a .zip.
    val compressZipDialog: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = b_2.s
        ) {
            // Decorative for the same reason: the Text next to it names the action, and only the
            // tint marks it as an archive.
            Icon(
                H6_2.a(), contentDescription = null,
                tint = ColorPalette.archiveColor
            )
            Text(
                text = "Comprimir a .ZIP",
                color = ColorPalette.textPrimary,
                fontWeight = k_2.n
            )
        }
    }
    val zipNameField: @Composable () -> Unit = { Text("Nombre del archivo ZIP") }
    /**
     * The extension is its own label in the secondary colour, separate from the name label above.
     */
    val zipExtensionLabel: @Composable () -> Unit = { Text(".zip", color = ColorPalette.textSecondary) }

    // Iconos de cierre.
    val closeButton: @Composable () -> Unit = {
        Icon(Y4_2.a(), contentDescription = "Cerrar", tint = ColorPalette.textPrimary)
    }
    val closeSecureViewButton: @Composable () -> Unit = {
        Icon(b6_2.a(), contentDescription = "Cerrar vista segura", tint = ColorPalette.textPrimary)
    }
    // Texto de ayuda del buscador.
    val searchHint: @Composable () -> Unit = {
        Text("Buscar en todo el teléfono (nombre, .pdf, WhatsApp...)", fontSize = 12.sp)
    }
    /**
     * Left without a description because the search hint text already names the field.
     */
    val searchIcon: @Composable () -> Unit = {
        Icon(q7.a(), contentDescription = null, modifier = Modifier.size(18.dp))
    }
    val clearButton: @Composable () -> Unit = {
        Icon(b6_2.a(), contentDescription = "Limpiar", modifier = Modifier.size(16.dp))
    }

    // ── Acciones: compartir, detalles, papelera ─────────────────────────────────
    val shareItem: @Composable () -> Unit = {
        Icon(t7.a(), contentDescription = "Compartir", tint = ColorPalette.textSecondary, modifier = Modifier.size(17.dp))
    }
    val detailsItem: @Composable () -> Unit = {
        Icon(M6_2.a(), contentDescription = "Detalles", tint = ColorPalette.textSecondary, modifier = Modifier.size(17.dp))
    }
    /**
     * Only the trash action uses deleteColor, which sets it apart from share and details in
     * textSecondary.
     */
    val trashItem: @Composable () -> Unit = {
        Icon(o6_2.a(), contentDescription = "Papelera", tint = ColorPalette.deleteColor, modifier = Modifier.size(17.dp))
    }

    // ── Subir y nueva carpeta ───────────────────────────────────────────────────
    val uploadItem: @Composable () -> Unit = {
        val icon = Y4_2.a()
        val tint = ColorPalette.textPrimary
        Icon(icon, contentDescription = "Subir", tint = tint, modifier = Modifier.size(16.dp))
    }
    val newFolderItem: @Composable () -> Unit = {
        val icon = h6_2.a()
        val tint = ColorPalette.accentColor
        Icon(icon, contentDescription = "Nueva carpeta", tint = tint, modifier = Modifier.size(18.dp))
    }

    // ── Etiqueta del nombre de nueva carpeta ────────────────────────────────────
    val newFolderNameField: @Composable () -> Unit = { Text("Nombre nueva carpeta", fontSize = 11.sp) }
}
