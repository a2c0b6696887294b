/*
 * Compose views and helpers for showing explorer items as grid cards or list rows, with their
 * dialogs, action menus and tap handling. The grid card and the list row each keep their own
 * menu-open flag and pass it to ItemCard, which wraps the shared menu content in a DropdownMenu.
 * Every menu action lambda clears that flag before it forwards to the caller's callback. Both
 * views draw their icon through ItemIcon. ItemIcon and onExplorerItemClick both convert the item
 * with toScannedFile, so the icon choice and the preview-or-open choice use the same file-type
 * checks.
 */
package app.explorer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.IconBadge
import app.scan.ui.FileIconPreview
import app.scan.ui.FileThumbnail
import app.scan.ui.FileTypeIcon
import app.scan.ui.isAudioFile
import app.scan.ui.isImageFile
import app.scan.ui.isTextFile
import app.scan.ui.isVideoFile
import app.explorer.listItemBackground as itemBackground
import app.scan.ui2.ExplorerItemMenuContent
import app.ui.icons.CheckIcon
import app.ui.icons.FolderIcon
import app.ui.theme.ColorPalette
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.formatBytes

// ── Diálogos ──────────────────────────────────────────────────────

/** Diálogo con un campo de texto vacío; confirma con el texto introducido. */
@Composable
fun showConfirmDialog(text: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // The field starts empty and is remembered without a key, so typed text survives
    // recompositions for as long as this dialog stays in the composition; the text parameter is
    // used only as the field label, while the title stays fixed.
    var name by remember { mutableStateOf("") }
    // Both the cancel button and a tap outside the dialog call onDismiss; confirm passes the
    // current field text exactly as typed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(name) }) { Text("Aceptar") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancelar") }
        },
        title = { Text("Nueva carpeta") },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text(text) },
                singleLine = true,
            )
        },
        containerColor = ColorPalette.background,
    )
}

/** Diálogo para renombrar un item; el campo arranca con el nombre actual. */
@Composable
fun RenameDialog(item: ExplorerItem, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // Keyed on item.path, so opening the dialog for a different item resets the field to that
    // item's name, while recompositions for the same path keep the user's edits.
    var name by remember(item.path) { mutableStateOf(item.name) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(name) }) { Text("Aceptar") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancelar") }
        },
        title = { Text("Renombrar") },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                singleLine = true,
            )
        },
        containerColor = ColorPalette.background,
    )
}


// ── ItemCard (menú contextual) ────────────────────────────────────

/** Menú desplegable con las acciones de un item. */
@Composable
fun ItemCard(
    expanded: Boolean,
    item: ExplorerItem,
    selected: Boolean,
    onClick: () -> Unit,
    onRename: () -> Unit,
    onOpen: () -> Unit,
    onShare: () -> Unit,
    onExtra: () -> Unit,
    onDelete: () -> Unit,
    onMove: () -> Unit,
    onCopy: () -> Unit,
    onDownload: () -> Unit,
    onZip: () -> Unit,
    onPermissions: () -> Unit,
    onLongClick: () -> Unit,
    onPreview: () -> Unit,
) {
    // Only non-directories whose name ends in .zip in any letter case count, so "Backup.ZIP" is
    // true and a folder named "old.zip" is false; the result only controls showExtra in the menu.
    val isZip = !item.isDirectory && item.name.endsWith(".zip", ignoreCase = true)
    // A tap outside the menu calls onClick; the item views pass a lambda there that only clears
    // their menu-open flag.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onClick,
    ) {
        // ExplorerItemMenuContent returns a composable function, which the trailing () invokes
        // right away inside the DropdownMenu content scope.
        ExplorerItemMenuContent(
            item = item,
            onOpen = onOpen,
            onShare = onShare,
            showExtra = isZip,
            onDownload = onDownload,
            onRename = onRename,
            onExtra = onExtra,
            onDelete = onDelete,
            onMove = onMove,
            onCopy = onCopy,
            onZip = onZip,
            onPermissions = onPermissions,
            onInfo = onLongClick,
            onDetails = onPreview,
            selectedFlag = selected
        )()
    }
}

// ── ItemSurface (vista cuadrícula) ────────────────────────────────

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ItemSurface(
    item: ExplorerItem,
    selected: Boolean,
    hasChecked: Boolean,
    isNavigating: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onDrop: () -> Unit,
    onRename: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    onMove: () -> Unit,
    onCopy: () -> Unit,
    onDownload: () -> Unit,
    onZip: () -> Unit,
    onPermissions: () -> Unit,
    onPreview: () -> Unit,
    onFavorite: () -> Unit,
    onProperties: () -> Unit,
) {
    // Each card owns its menu-open flag; remember with no key keeps it across recompositions of
    // this card.
    var contextMenuExpanded by remember { mutableStateOf(false) }

    // Resaltado y borde en color primario cuando está seleccionado
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .combinedClickable(onLongClick = onLongClick, onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = if (selected) ColorPalette.primary.copy(alpha = 0.14f) else ColorPalette.background,
        border = BorderStroke(1.dp, if (selected) ColorPalette.primary else ColorPalette.outline),
    ) {
        // The Box lets the check mark or the menu button overlay the corners of the icon-and-name
        // column.
        Box {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The grid uses a 44 icon size, while the list row uses 36.
                ItemIcon(item, 44)
                Spacer(Modifier.height(8.dp))
                Text(
                    text = item.name,
                    color = ColorPalette.onSurface,
                    fontSize = 12.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // While hasChecked is true, the menu button is hidden and a top-start check mark
            // appears only on selected cards; otherwise every card shows the menu button.
            if (hasChecked) {
                if (selected) {
                    Icon(
                        CheckIcon,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(6.dp)
                            .size(14.dp),
                        tint = ColorPalette.primary,
                    )
                }
            } else {
                // Wrapping the button and ItemCard in one Box anchors the dropdown to the button's
                // position at the card's top-right corner.
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    IconButton(onClick = { contextMenuExpanded = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = null)
                    }
                    // Arguments are positional and follow ItemCard's parameter order; the first
                    // lambda is the menu's dismiss handler, and each later one clears
                    // contextMenuExpanded before calling its callback, so the menu is already
                    // closing when the action runs.
                    ItemCard(
                        contextMenuExpanded,
                        item,
                        isNavigating,
                        { contextMenuExpanded = false },
                        { contextMenuExpanded = false; onDrop() },
                        { contextMenuExpanded = false; onRename() },
                        { contextMenuExpanded = false; onShare() },
                        { contextMenuExpanded = false; onDelete() },
                        { contextMenuExpanded = false; onMove() },
                        { contextMenuExpanded = false; onCopy() },
                        { contextMenuExpanded = false; onDownload() },
                        { contextMenuExpanded = false; onZip() },
                        { contextMenuExpanded = false; onPermissions() },
                        { contextMenuExpanded = false; onPreview() },
                        { contextMenuExpanded = false; onFavorite() },
                        { contextMenuExpanded = false; onProperties() },
                    )
                }
            }
        }
    }
}

/**
 * Icono para carpetas y archivos: miniatura para imágenes y vídeos,
 * icono de carpeta o icono según el tipo de archivo.
 */
@Composable
fun ItemIcon(item: ExplorerItem, size: Int) {
    // The conversion is cached per path, so other fields of an item that keeps the same path (such
    // as mimeType) are not re-read until the path changes.
    val scannedFile = remember(item.path) { item.toScannedFile() }
    when {
        // Branch order matters: videos are checked before images, and both checks exclude
        // directories, so a folder always reaches the folder badge.
        !item.isDirectory && isVideoFile(scannedFile) -> FileIconPreview(file = scannedFile, size = size)
        !item.isDirectory && isImageFile(scannedFile) -> FileThumbnail(scannedFile, ColorPalette.primary, size)
        // Anything that is neither a folder nor a recognized video or image falls to FileTypeIcon,
        // which takes its size as Dp rather than as an Int.
        item.isDirectory -> IconBadge(FolderIcon, tint = ColorPalette.primary, size = size)
        else           -> FileTypeIcon(item.name, item.mimeType, item.path, size.dp)
    }
}

// ── ItemContent (vista lista) ─────────────────────────────────────

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ItemContent(
    item: ExplorerItem,
    selectedItems: Int,
    isDetailMode: Int,
    hasChecked: Boolean,
    selected: Boolean,
    isNavigating: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onDrop: () -> Unit,
    onRename: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    onMove: () -> Unit,
    onCopy: () -> Unit,
    onDownload: () -> Unit,
    onZip: () -> Unit,
    onPermissions: () -> Unit,
    onPreview: () -> Unit,
    onFavorite: () -> Unit,
    onProperties: () -> Unit,
) {
    var contextMenuExpanded by remember { mutableStateOf(false) }
    // The base modifier comes from listItemBackground, tinted with the secondary colour when
    // hasChecked; clickable is applied before padding, so the touch area covers the padding, and
    // heightIn keeps every row at least 48dp tall.
    Row(
        modifier = itemBackground(
            60,
            selectedItems,
            isDetailMode,
            if (hasChecked) ColorPalette.secondary else ColorPalette.background,
            Modifier.fillMaxWidth(),
        )
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(start = 12.dp, top = 4.dp, end = 2.dp, bottom = 4.dp)
            .heightIn(min = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
    )
    {
        // Casilla circular de selección múltiple
        if (selected) {
            // When selected is true, the row shows a 22dp circle that is filled, outlined in the
            // primary colour and given a white check only if hasChecked; otherwise it is a hollow
            // ring.
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clip(CircleShape)
                    .background(if (hasChecked) ColorPalette.selectionFill else Color.Transparent)
                    .border(
                        1.5.dp,
                        if (hasChecked) ColorPalette.primary else ColorPalette.onSurfaceVariant,
                        CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                if (hasChecked) {
                    Icon(
                        CheckIcon,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.White,
                    )
                }
            }
            // The 10dp gap is added only together with the circle, so unselected rows start
            // straight at the icon.
            Spacer(Modifier.width(10.dp))
        }
        ItemIcon(item, 36)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all width left over after the icon and menu button,
        // which keeps the button at the row's end and lets a long name ellipsize.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The badge icon appears before the name only while isNavigating is true.
                if (isNavigating) {
                    Icon(
                        BadgeIcon,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = ColorPalette.highlight,
                    )
                }
                // The name is limited to one line here, whereas the grid card allows two.
                Text(
                    text = item.name,
                    color = ColorPalette.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Folders show the child count and append a separator and size only when sizeBytes is
            // above zero; for example, childCount 3 and sizeBytes 0 gives "3 elemento(s)".
            Text(
                text = if (item.isDirectory) {
                    "${item.childCount} elemento(s)" +
                        if (item.sizeBytes > 0L) " \u00b7 ${formatBytes(item.sizeBytes)}" else ""
                } else {
                    // Files always show formatBytes of their size, including when the size is
                    // zero.
                    formatBytes(item.sizeBytes)
                },
                color = ColorPalette.onSurfaceVariant,
                fontSize = 11.sp,
            )
        }
        // El menú contextual solo está disponible fuera del modo de selección
        if (!selected) {
            // Same anchoring as in the grid card: the dropdown opens at the menu button at the end
            // of the row.
            Box {
                IconButton(onClick = { contextMenuExpanded = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                // Same positional wiring as in ItemSurface: the first lambda dismisses the menu,
                // and each later one closes it before forwarding.
                ItemCard(
                    contextMenuExpanded,
                    item,
                    isNavigating,
                    { contextMenuExpanded = false },
                    { contextMenuExpanded = false; onDrop() },
                    { contextMenuExpanded = false; onRename() },
                    { contextMenuExpanded = false; onShare() },
                    { contextMenuExpanded = false; onDelete() },
                    { contextMenuExpanded = false; onMove() },
                    { contextMenuExpanded = false; onCopy() },
                    { contextMenuExpanded = false; onDownload() },
                    { contextMenuExpanded = false; onZip() },
                    { contextMenuExpanded = false; onPermissions() },
                    { contextMenuExpanded = false; onPreview() },
                    { contextMenuExpanded = false; onFavorite() },
                    { contextMenuExpanded = false; onProperties() },
                )
            }
        }
    }
}

// ── Helpers ───────────────────────────────────────────────────────

/**
 * Pulsación sobre un item: en modo selección alterna la selección; las carpetas se abren;
 * los archivos con vista previa propia se previsualizan y el resto se abre externamente.
 */
fun onExplorerItemClick(
    selectionMode: Boolean,
    onToggleSelection: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onPreviewFile: (ScannedFile) -> Unit,
    onOpenExternal: (String, String) -> Unit,
    item: ExplorerItem,
) {
    // Selection mode is checked first, so while it is on, folders are toggled by path instead of
    // opened.
    if (selectionMode) {
        onToggleSelection(item.path)
    } else if (item.isDirectory) {
        // Folders are opened by passing their path to onNavigate.
        onNavigate(item.path)
    } else {
        // Converting here makes the preview decision use the same type checks that ItemIcon uses
        // to pick the icon.
        val file = item.toScannedFile()
        // Only image, video, audio and text files go to the in-app preview; any other file is
        // passed to onOpenExternal with its path and mimeType.
        if (!isImageFile(file) && !isVideoFile(file) && !isAudioFile(file) && !isTextFile(file)) {
            onOpenExternal(item.path, item.mimeType)
        } else {
            onPreviewFile(file)
        }
    }
}

/** Conversor rápido ExplorerItem → ScannedFile (solo campos necesarios para UI). */
fun ExplorerItem.toScannedFile(): ScannedFile {
    // MIME prefixes are tested before file extensions, so a file named "scan.pdf" with an image/
    // MIME type becomes PHOTOS, and the document extensions only decide the category when none of
    // the image, video or audio prefixes match.
    val cat = when {
        mimeType.startsWith("image/") -> StorageCategory.PHOTOS
        mimeType.startsWith("video/") -> StorageCategory.VIDEOS
        mimeType.startsWith("audio/") -> StorageCategory.AUDIO
        // The extension match ignores case, so "Report.DOCX" is DOCUMENTS; anything else not
        // covered above becomes OTHER.
        name.endsWith(".pdf", ignoreCase = true) ||
        name.endsWith(".doc", ignoreCase = true) ||
        name.endsWith(".docx", ignoreCase = true) -> StorageCategory.DOCUMENTS
        else -> StorageCategory.OTHER
    }
    // The id is built from path.hashCode(), so the same path always yields the same id across
    // conversions, and sourceTag is always the fixed explorer tag.
    return ScannedFile(
        id             = "exp_${path.hashCode()}",
        name           = name,
        path           = path,
        sizeBytes       = sizeBytes,
        lastModifiedMs = lastModifiedMs,
        mimeType       = mimeType,
        category       = cat,
        sourceTag      = "Explorador",
    )
}
