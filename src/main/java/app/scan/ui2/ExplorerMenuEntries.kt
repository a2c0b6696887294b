/*
 * Keeps the fixed texts and icons of the explorer item menu as composable lambdas in one object,
 * so each entry's lambda is created once and the same instance is returned on every read. Icons go
 * through the private MenuIcon, which tints them with the secondary text colour unless an entry
 * passes its own. The favourite entry's text and star change with a flag, so SelectedFlagContent
 * builds them per call instead of holding fixed lambdas.
 */
package app.scan.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.DriveFileMove
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.FolderZip
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material.icons.rounded.Unarchive
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.util.ColorPalette

/**
 * Texts and icons of the explorer item menu (ExplorerItemMenuContent), one pair per entry in the
 * menu's order.
 */
object ExplorerMenuEntries {
    /**
     * Shows the share entry's text; it pairs with the share icon on the next line.
     */
    val openLabel: @Composable () -> Unit = { Text("Compartir") }
    val openIcon: @Composable () -> Unit = { MenuIcon(Icons.Rounded.Share) }
    val shareLabel: @Composable () -> Unit = { Text("Preguntar a Gemini") }
    val shareIcon: @Composable () -> Unit = { MenuIcon(Icons.Rounded.AutoAwesome) }
    val extraLabel: @Composable () -> Unit = { Text("Extraer ZIP aquí") }
    val extraIcon: @Composable () -> Unit = { MenuIcon(Icons.Rounded.Unarchive) }
    /**
     * An icon with no matching label field in this object.
     */
    val renameIcon: @Composable () -> Unit = { MenuIcon(Icons.AutoMirrored.Rounded.OpenInNew) }
    val moveLabel: @Composable () -> Unit = { Text("Mover a carpeta...") }
    val moveIcon: @Composable () -> Unit = { MenuIcon(Icons.AutoMirrored.Rounded.DriveFileMove) }
    val infoLabel: @Composable () -> Unit = { Text("Ocultar en B\u00f3veda BCV2") }
    val infoIcon: @Composable () -> Unit = { MenuIcon(Icons.Rounded.Lock) }
    val copyLabel: @Composable () -> Unit = { Text("Copiar a carpeta...") }
    val copyIcon: @Composable () -> Unit = { MenuIcon(Icons.Rounded.ContentCopy) }
    val downloadLabel: @Composable () -> Unit = { Text("Comprimir a .ZIP") }
    /**
     * Besides the delete icon, this is the only icon here with its own tint, the archive colour.
     */
    val downloadIcon: @Composable () -> Unit = { MenuIcon(Icons.Rounded.FolderZip, ColorPalette.archiveColor) }
    val zipLabel: @Composable () -> Unit = { Text("Renombrar") }
    val zipIcon: @Composable () -> Unit = { MenuIcon(Icons.Rounded.Edit) }
    val permissionsLabel: @Composable () -> Unit = { Text("Detalles / Propiedades") }
    val permissionsIcon: @Composable () -> Unit = { MenuIcon(Icons.Rounded.Info) }
    /**
     * The delete icon is tinted in the danger colour and, like renameIcon, has no label field in
     * this object.
     */
    val detailsIcon: @Composable () -> Unit = { MenuIcon(Icons.Rounded.Delete, ColorPalette.danger) }
}

@Composable
private fun MenuIcon(icon: ImageVector, tint: androidx.compose.ui.graphics.Color = ColorPalette.textSecondary) {
    // A null content description leaves the icon out of accessibility announcements, so only the
    // entry's own text describes it.
    Icon(icon, contentDescription = null, tint = tint)
}

/** The favourite entry: variant 0 is its text, variant 1 its star, both following [flag]. */
class SelectedFlagContent(val variant: Int, val flag: Boolean) {
    @Composable
    operator fun invoke() {
        // Any variant other than 0 draws the star, not only 1.
        if (variant == 0) {
            // A set flag offers removal; an unset one offers adding.
            Text(if (flag) "Quitar de Favoritos" else "Añadir a Favoritos ★")
        } else {
            Icon(if (flag) Icons.Rounded.Star else Icons.Rounded.StarBorder, contentDescription = null, tint = ColorPalette.highlight)
        }
    }
}
