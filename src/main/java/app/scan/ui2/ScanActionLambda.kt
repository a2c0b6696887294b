/*
 * Maps a fixed integer index to one composable fragment of scan-screen UI. The fragment can be a
 * label, an icon, an icon followed by a label, a spacer or a section container. Callers pick a
 * prebuilt instance from the companion object and invoke its content lambda inside a button, row,
 * column or list item, so the emitted elements land in whatever scope the caller opens. No state
 * is kept besides the index, which is read each time the lambda runs. The companion values cover
 * indices 0 to 29, and 29 has no branch of its own, so the else case draws it.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.ArrowUpIcon
import app.icons.ArrowDownIcon
import app.icons.CloseIcon
import app.icons.DoneIcon
import app.icons.OriginalIcon
import app.icons.CropApplyIcon
import app.icons.SaveIcon
import app.icons.SimilarIcon
import app.icons.WebpIcon
import app.icons.AutoOrganizeIcon
import app.icons.ScanDocumentIcon
import app.icons.FolderOpenIcon
import app.scan.ui.SectionContainer
import app.scan.ui.sectionContainerContent
import app.util.ColorPalette

/** Contenido (icono y texto) de botones y elementos de lista; [index] elige cuál se dibuja. */
class ScanActionLambda(val index: Int) {
    /** El receptor (RowScope, ColumnScope o LazyItemScope) no se usa. */
    val content: @Composable Any.() -> Unit = {
        when (index) {
            // Indices are matched exactly. Any value with no branch, including negatives and
            // anything above 28, falls through to the else case at the end.
            0 -> Text("Escanear reverso", fontWeight = FontWeight.Medium)
            // Icon-only entries 1 and 2 pass a content description because no text label sits
            // beside them. The entries that pair an icon with text pass null and rely on the Text
            // next to it.
            1 -> Icon(ArrowUpIcon(), "Mover página antes", Modifier.size(18.dp))
            2 -> Icon(ArrowDownIcon(), "Mover página después", Modifier.size(18.dp))
            // Multi-element branches emit their children one after another without a Row of their
            // own, so the caller's scope decides the layout. Inside a Row or a Material3 button,
            // the width Spacer becomes the horizontal gap between icon and label.
            3 -> {
                Icon(CloseIcon(), null, Modifier.size(16.dp), tint = ColorPalette.danger)
                Spacer(modifier = Modifier.width(4.dp))
                Text("Quitar página", color = ColorPalette.danger, fontSize = 12.sp)
            }
            // Entries 4 and 19 render identically, and 11 differs only by its 13.sp size. Changing
            // one Cancelar label therefore leaves the other two unchanged.
            4 -> Text("Cancelar")
            5 -> Text("Gemini", color = ColorPalette.accent, fontSize = 12.sp)
            6 -> Text("Copiar", color = ColorPalette.accent, fontSize = 12.sp)
            7 -> {
                // Icons without a tint argument, here and in 9, 12, 17 and 22, use the surrounding
                // content color, as the Text labels without a color argument do.
                Icon(DoneIcon(), null, Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(4.dp))
                Text("Listo", fontWeight = FontWeight.Medium)
            }
            8 -> {
                // The tint is read once into a local so the icon and label in this row get the
                // same color. Entries 20 and 21 do the same.
                val imgTint = ColorPalette.textPrimary
                Icon(OriginalIcon(), null, Modifier.size(16.dp), tint = imgTint)
                Spacer(modifier = Modifier.width(4.dp))
                Text("Original", color = imgTint, fontSize = 12.sp)
            }
            9 -> {
                Icon(CropApplyIcon(), null, Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(5.dp))
                Text("Aplicar recorte", fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
            10 -> Text("Colocar", fontSize = 12.sp, fontWeight = FontWeight.Medium)
            11 -> Text("Cancelar", fontSize = 13.sp)
            12 -> {
                Icon(ScanDocumentIcon(), null, Modifier.size(20.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text("Escanear documento", fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
            13 -> Text("Descartar", color = ColorPalette.danger, fontSize = 13.sp)
            14 -> Text("Quitar modo DNI", color = ColorPalette.textPrimary, fontSize = 12.sp)
            15 -> Text("Enviar a Papelera", color = ColorPalette.danger)
            16 -> {
                Icon(FolderOpenIcon(), null, Modifier.size(14.dp), tint = ColorPalette.accent)
                Spacer(modifier = Modifier.width(4.dp))
                Text("Abrir carpeta", color = ColorPalette.textPrimary, fontSize = 11.sp, maxLines = 1)
            }
            17 -> {
                Icon(SaveIcon(), null, Modifier.size(18.dp))
                Spacer(modifier = Modifier.width(6.dp))
                Text("Guardar y aplicar regla", fontWeight = FontWeight.Medium)
            }
            // Emits only a 16 dp height Spacer, which adds vertical space only when the caller
            // lays it out in a column or a list.
            18 -> Spacer(modifier = Modifier.height(16.dp))
            19 -> Text("Cancelar")
            20 -> {
                val autoTint = ColorPalette.textPrimary
                Icon(SimilarIcon(), null, Modifier.size(15.dp), tint = autoTint)
                Spacer(modifier = Modifier.width(5.dp))
                Text("Similares/Borrosas", color = autoTint, fontSize = 11.sp, maxLines = 1)
            }
            21 -> {
                val noteTint = ColorPalette.textPrimary
                Icon(WebpIcon(), null, Modifier.size(15.dp), tint = noteTint)
                Spacer(modifier = Modifier.width(5.dp))
                Text("Comprimir WebP", color = noteTint, fontSize = 11.sp, maxLines = 1)
            }
            22 -> {
                Icon(AutoOrganizeIcon(), null, Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(6.dp))
                Text("Auto-organizar", fontWeight = FontWeight.Medium, maxLines = 1)
            }
            23 -> Text(
                text = "No hay imágenes pendientes por organizar en esta vista. Pulsa 'OCR Profundo' para analizar nuevas imágenes.",
                color = ColorPalette.textSecondary, fontSize = 13.sp
            )
            // This is the only branch that delegates to another composable, and it passes the
            // imported sectionContainerContent to it unchanged.
            24 -> SectionContainer(content = sectionContainerContent)
            25 -> Text("Mover", fontSize = 11.sp, fontWeight = FontWeight.Medium)
            26 -> Text("Reintentar", color = ColorPalette.textPrimary)
            27 -> Text("Discos de la PC", color = ColorPalette.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            28 -> Text("Cerrar", color = ColorPalette.danger)
            else -> {
                // Index 29 and every other unmatched index reach this case, so an out-of-range
                // number shows the PC folders heading instead of failing. The 4 dp Spacer comes
                // first, so in a column the heading sits slightly below the previous item.
                Spacer(modifier = Modifier.height(4.dp))
                Text("Carpetas de la PC", color = ColorPalette.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
    }

    /**
     * These shared instances are built once, when the companion is first used, so callers reuse
     * one content lambda per index instead of constructing new ones. The names are not checked
     * against the branches, so an index changed here must still match the when above.
     */
    companion object {
        val scanBackButton = ScanActionLambda(0)
        val movePageBeforeButton = ScanActionLambda(1)
        val movePageAfterButton = ScanActionLambda(2)
        val removePageButton = ScanActionLambda(3)
        val cancelTextButton = ScanActionLambda(4)
        val geminiButton = ScanActionLambda(5)
        val copyButton = ScanActionLambda(6)
        val doneButton = ScanActionLambda(7)
        val originalButton = ScanActionLambda(8)
        val applyCropButton = ScanActionLambda(9)
        val placeButton = ScanActionLambda(10)
        val cancelSecondaryButton = ScanActionLambda(11)
        val scanDocumentButton = ScanActionLambda(12)
        val discardButton = ScanActionLambda(13)
        val removeDniModeButton = ScanActionLambda(14)
        val sendToTrashButton = ScanActionLambda(15)
        val openFolderButton = ScanActionLambda(16)
        val saveAndApplyRuleButton = ScanActionLambda(17)
        val spacerItem = ScanActionLambda(18)
        val cancelListButton = ScanActionLambda(19)
        val similarBlurryButton = ScanActionLambda(20)
        val compressWebpButton = ScanActionLambda(21)
        val autoOrganizeButton = ScanActionLambda(22)
        val noPendingImagesCard = ScanActionLambda(23)
        val loadingItem = ScanActionLambda(24)
        val moveButton = ScanActionLambda(25)
        val retryButton = ScanActionLambda(26)
        val pcDisksItem = ScanActionLambda(27)
        val closeTextButton = ScanActionLambda(28)
        /**
         * Index 29 works only through the else branch. Adding a branch numbered 29 would change
         * what this entry draws, and new entries at 30 or above would render as the folders
         * heading until they get their own branch.
         */
        val pcFoldersItem = ScanActionLambda(29)
    }
}
