package app.explorer

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.util.ColorPalette

/**
 * Entries of a file row's menu. Every entry closes the menu first, then runs its action; the
 * extract entry is shown only when [canExtract], and [showStorageTag] marks a favourite.
 */
@Composable
internal fun FileActionMenuItems(
    onCopy: () -> Unit,
    onMoveTo: () -> Unit,
    onMove: () -> Unit,
    onToggleFavorite: () -> Unit,
    canExtract: Boolean,
    onExtract: () -> Unit,
    onOpenWith: () -> Unit,
    onCompress: () -> Unit,
    onCopyPath: () -> Unit,
    onDuplicate: () -> Unit,
    onRename: () -> Unit,
    onCompare: () -> Unit,
    showStorageTag: Boolean,
    dismissMenu: () -> Unit
) {
    val entry: @Composable (String, () -> Unit) -> Unit = { label, action ->
        DropdownMenuItem(text = { Text(label) }, onClick = { dismissMenu(); action() })
    }
    entry("Abrir con otra app", onOpenWith)
    entry("Compartir", onCopyPath)
    entry("Renombrar", onRename)
    entry("Mover a carpeta...", onMoveTo)
    entry("Copiar a carpeta...", onCopy)
    entry("Comprimir a .ZIP", onCompress)
    if (canExtract) entry("Extraer ZIP aquí", onExtract)
    entry(if (showStorageTag) "Quitar de Favoritos" else "Añadir a Favoritos ★", onToggleFavorite)
    entry("Preguntar a Gemini", onCompare)
    entry("Ocultar en B\u00f3veda BCV2", onDuplicate)
    DropdownMenuItem(text = { Text("Enviar a Papelera", color = ColorPalette.danger) }, onClick = { dismissMenu(); onMove() })
}
