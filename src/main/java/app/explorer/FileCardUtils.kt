/*
 * Renders the file explorer's group cards and file rows in Compose, and sorts scanned files into
 * type groups. countByGroup and filterByGroup run the same test for each group, so a group's
 * totals agree with the list filterByGroup returns for it. GroupExplorerCard shows those totals
 * for one group. ExplorerFileRow draws one ScannedFile: a preview, a line with size, age and
 * label, and an overflow menu whose entries come from FileActionMenuItems. selectRecentFiles
 * picks, orders and caps the files for each quick-access tab, and reuses filterByGroup for the
 * downloads tab.
 */
package app.explorer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Android
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.SdCard
import androidx.compose.material.icons.rounded.VideoFile
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.IconBadge
import app.scan.ui2.DocumentFilter
import app.scan.ui.FileIconPreview
import app.scan.ui.FileThumbnail
import app.scan.ui.FileTypeIcon
import app.scan.ui2.StorageLocation
import app.scan.ui2.TypeGroupSummary
import app.scan.ui.actionPressSurface
import app.scan.ui.isAudioFile
import app.scan.ui.isImageFile
import app.scan.ui.isVideoFile
import app.util.ColorPalette
import androidx.compose.ui.text.font.FontWeight as FontWeightValues
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.FileTypeGroup
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.formatBytes
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Draws a one-line tappable card for a file type group. The icon and tint are picked per group,
 * then the card shows the group label, a "count · size" summary and a chevron; color and bg are
 * passed unchanged to actionPressSurface.
 */
@Composable
internal fun GroupExplorerCard(
    group: FileTypeGroup,
    color: Int,
    bg: Int,
    count: Int,
    sizeBytes: Long,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .actionPressSurface(color, bg)
            .clickable(onClick = onClick)
            .heightIn(min = 50.dp)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // These are exhaustive when expressions over FileTypeGroup with no else branch. Adding a
        // group stops compilation here, in iconTint and in filterByGroup until each one handles
        // the new group.
        val icon = when (group) {
            FileTypeGroup.DOCUMENTS -> Icons.Rounded.Description
            FileTypeGroup.IMAGES -> Icons.Rounded.Image
            FileTypeGroup.VIDEOS -> Icons.Rounded.VideoFile
            FileTypeGroup.MUSIC -> Icons.Rounded.MusicNote
            FileTypeGroup.DOWNLOADS -> Icons.Rounded.Download
            FileTypeGroup.APKS -> Icons.Rounded.Android
        }
        val iconTint = when (group) {
            FileTypeGroup.DOCUMENTS -> Color(0xFFFF453A)
            FileTypeGroup.IMAGES -> Color(0xFF40C8B4)
            FileTypeGroup.VIDEOS -> Color(0xFF7D7AFF)
            FileTypeGroup.MUSIC -> Color(0xFFFF375F)
            FileTypeGroup.DOWNLOADS -> Color(0xFF30D158)
            FileTypeGroup.APKS -> Color(0xFFFF9F0A)
        }
        IconBadge(icon, iconTint, 32.dp)
        Spacer(Modifier.width(12.dp))
        // The weight(1f) label takes the leftover width, which keeps the summary and the chevron
        // against the right edge; a long label is cut to one line.
        Text(group.label, fontSize = 14.sp, color = ColorPalette.m, maxLines = 1, modifier = Modifier.weight(1f))
        // With count 3, this reads "3 · " followed by formatBytes(sizeBytes); both numbers come
        // from the caller, usually a TypeGroupSummary.
        Text("$count · ${formatBytes(sizeBytes)}", fontSize = 12.sp, color = ColorPalette.n, maxLines = 1)
        Icon(Icons.Rounded.ChevronRight, contentDescription = null, modifier = Modifier.size(18.dp), tint = ColorPalette.h)
    }
}

/**
 * Draws one file row that works in two modes. In selection mode it shows a check circle and hides
 * the menu. Otherwise it shows a three-dot menu whose actions go to the given callbacks. Tap and
 * long press always go to onClick and onLongClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ExplorerFileRow(
    file: ScannedFile,
    color: Int,
    bg: Int,
    isSelected: Boolean,
    isSelectionMode: Boolean,
    showStorageTag: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onToggleFavorite: () -> Unit,
    onRename: () -> Unit,
    onCopyPath: () -> Unit,
    onCopy: () -> Unit,
    onMoveTo: () -> Unit,
    onExtract: () -> Unit,
    onCompare: () -> Unit,
    onOpenWith: () -> Unit,
    onDuplicate: () -> Unit,
    onCompress: () -> Unit,
    onMove: () -> Unit
) {
    // The video test comes first and isImage only applies when it fails, so a file that both
    // predicates accept gets the video preview.
    val isVideo = isVideoFile(file)
    val isImage = !isVideo && isImageFile(file)
    // Extraction is offered only for names ending in .zip, in any case; .rar and .7z files are not
    // marked extractable.
    val canExtract = file.name.endsWith(".zip", ignoreCase = true)
    // The open state of the menu belongs to this row and is remembered across recompositions;
    // clicking the button opens it and both dismissal paths close it.
    val expanded = remember { mutableStateOf(false) }

    // The pressed border depends on isSelected. combinedClickable sends a short tap to onClick and
    // a long press to onLongClick, which callers can use to enter selection mode.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .actionPressSurface(
                color, 
                bg, 
                pressedBorderColor = if (isSelected) ColorPalette.c else ColorPalette.b,
                cornerRadius = 60
            )
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick
            )
            .padding(start = 12.dp, top = 4.dp, end = 2.dp, bottom = 4.dp)
            .heightIn(min = 48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection indicator or type icon / preview
        if (isSelectionMode) {
            // The fill is given RectangleShape, but clip(CircleShape) comes first and keeps it
            // inside the circle. The check mark is drawn only when the row is selected.
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clip(CircleShape)
                    .background(if (isSelected) ColorPalette.g else Color.Transparent, RectangleShape)
                    .border(1.5.dp, if (isSelected) ColorPalette.e else ColorPalette.n, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                if (isSelected) {
                    Icon(
                        Icons.Rounded.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.White
                    )
                }
            }
            Spacer(Modifier.width(10.dp))
        }
        // Videos get FileIconPreview, images get FileThumbnail with a fallback color, and every
        // other file gets a type icon built from name, MIME type and path.
        if (isVideo) {
            FileIconPreview(file = file, size = 36.dp)
        } else if (isImage) {
            FileThumbnail(file = file, fallbackColor = ColorPalette.e, size = 36.dp)
        } else {
            FileTypeIcon(file.name, file.mimeType, file.path, 36.dp)
        }
        Spacer(Modifier.width(12.dp))
        // Info
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When showStorageTag is true, an SD card icon goes before the name; the same flag
                // is passed to the menu items.
                if (showStorageTag) {
                    Icon(
                        Icons.Rounded.SdCard,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = ColorPalette.k
                    )
                }
                Text(
                    file.name,
                    fontSize = 13.sp,
                    color = ColorPalette.m,
                    fontWeight = FontWeightValues.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The age is computed from the clock at composition time and changes only when the row
            // recomposes. A timestamp of 0 or less reads "Reciente". A file changed 30 seconds ago
            // gives 0 minutes, which coerceAtLeast shows as "Hace 1 min"; 90 minutes gives hours =
            // 1, so "Hace 1 h". A timestamp in the future is clamped to 0 and also shows one
            // minute.
            val fileAgeLabel = if (file.lastModifiedMs <= 0L) {
                "Reciente"
            } else {
                val minutes = (System.currentTimeMillis() - file.lastModifiedMs).coerceAtLeast(0L) / 60000L
                val hours = minutes / 60L
                val days = hours / 24L
                when {
                    minutes < 60L -> "Hace ${minutes.coerceAtLeast(1L)} min"
                    hours < 24L -> "Hace $hours h"
                    // Exactly one whole day reads "Ayer". 2 to 29 days show a day count. From 30
                    // days on, whole months are counted by dividing by 30, so 45 days gives "Hace
                    // 1 mes(es)".
                    days == 1L -> "Ayer"
                    days < 30L -> "Hace $days días"
                    else -> "Hace ${days / 30L} mes(es)"
                }
            }
            // Etiqueta: sourceTag si existe, si no la categoría
            val displayLabel = if (file.sourceTag.isBlank()) file.category.label else file.sourceTag
            // The metadata line joins size, age and either sourceTag or, when sourceTag is blank,
            // the category label.
            Text(
                "${formatBytes(file.sizeBytes)} · $fileAgeLabel · $displayLabel",
                fontSize = 11.sp,
                color = ColorPalette.n,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // 3-dot menu
        if (!isSelectionMode) {
            // The Box anchors the DropdownMenu to the three-dot button, so the menu opens next to
            // it.
            Box {
                IconButton(
                    onClick = { expanded.value = true }
                ) {
                    Icon(
                        Icons.Rounded.MoreVert,
                        contentDescription = "Más opciones",
                        modifier = Modifier.size(22.dp),
                        tint = ColorPalette.m
                    )
                }
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false }
                ) {
                    // Every action callback is passed through unchanged. dismissMenu lets each
                    // menu item close the menu after it runs.
                    FileActionMenuItems(
                        onCopy = onCopy,
                        onMoveTo = onMoveTo,
                        onMove = onMove,
                        onToggleFavorite = onToggleFavorite,
                        canExtract = canExtract,
                        onExtract = onExtract,
                        onOpenWith = onOpenWith,
                        onCompress = onCompress,
                        onCopyPath = onCopyPath,
                        onDuplicate = onDuplicate,
                        onRename = onRename,
                        onCompare = onCompare,
                        showStorageTag = showStorageTag,
                        dismissMenu = { expanded.value = false }
                    )
                }
            }
        }
    }
}

/** Returns true if the [file] matches the given [sub] document filter. */
internal fun matchesSubFilter(file: ScannedFile, sub: DocumentFilter): Boolean {
    // ALL returns early, before any lowercasing. The ALL branch below exists only because the when
    // must be exhaustive.
    if (sub == DocumentFilter.ALL) return true
    // Lowercasing with Locale.US keeps extension matching independent of the device locale; for
    // example, Turkish casing would turn "I" into a dotless i.
    val name = file.name.lowercase(Locale.US)
    return when (sub) {
        // Only the name's suffix is checked, so "Report.PDF" matches PDF, while a file without an
        // extension matches no filter except ALL.
        DocumentFilter.PDF -> name.endsWith(".pdf")
        DocumentFilter.WORD -> name.endsWith(".doc") || name.endsWith(".docx") ||
                name.endsWith(".odt") || name.endsWith(".rtf")
        DocumentFilter.SPREADSHEET -> name.endsWith(".xls") || name.endsWith(".xlsx") ||
                name.endsWith(".csv") || name.endsWith(".ppt") || name.endsWith(".pptx")
        DocumentFilter.OTHER -> name.endsWith(".txt") || name.endsWith(".epub") ||
                name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".7z")
        DocumentFilter.ALL -> true
    }
}

/**
 * Converts a scanned file into an explorer entry, always as a non-directory with childCount 0, and
 * copies path, name, size, timestamp and MIME type.
 */
internal fun ScannedFile.toExplorerItem() = ExplorerItem(
    path = this.path,
    name = this.name,
    isDirectory = false,
    sizeBytes = this.sizeBytes,
    childCount = 0,
    lastModifiedMs = this.lastModifiedMs,
    mimeType = this.mimeType
)

/** Counts files and bytes per group; a file may count toward several groups. */
internal fun countByGroup(allFiles: List<ScannedFile>): LinkedHashMap<FileTypeGroup, TypeGroupSummary> {
    // The count and size arrays are indexed by each group's ordinal and sized to cover every
    // group. Each test below is independent, so one file can add to several groups:
    // "/sdcard/download/report.pdf" counts under DOCUMENTS and DOWNLOADS.
    val counts = IntArray(FileTypeGroup.entries.size)
    val sizes = LongArray(FileTypeGroup.entries.size)
    allFiles.forEach { file ->
        val lowerPath = file.path.lowercase(Locale.US)
        val lowerName = file.name.lowercase(Locale.US)
        val size = file.sizeBytes

        // Map categories/paths to Groups
        when {
            // Documents
            file.category == StorageCategory.DOCUMENTS || isDocumentName(lowerName) -> {
                // A file counts as a document if its category is DOCUMENTS or its lowercased name
                // has a document extension, which includes archives such as .zip.
                counts[FileTypeGroup.DOCUMENTS.ordinal]++
                sizes[FileTypeGroup.DOCUMENTS.ordinal] += size
            }
        }

        // Images
        if (isImageFile(file)) {
            // Images, videos and audio use the shared predicates, so these counts match
            // filterByGroup and the preview choice in ExplorerFileRow.
            counts[FileTypeGroup.IMAGES.ordinal]++
            sizes[FileTypeGroup.IMAGES.ordinal] += size
        }

        // Videos
        if (isVideoFile(file)) {
            counts[FileTypeGroup.VIDEOS.ordinal]++
            sizes[FileTypeGroup.VIDEOS.ordinal] += size
        }

        // Music/Audio
        if (isAudioFile(file)) {
            counts[FileTypeGroup.MUSIC.ordinal]++
            sizes[FileTypeGroup.MUSIC.ordinal] += size
        }

        // Downloads (download folder in the path or a download source tag)
        val isDownload = lowerPath.contains("/download/") ||
                lowerPath.contains("\\download\\") ||
                file.sourceTag.contains("Descarga", ignoreCase = true)
        // The download test needs a path segment named exactly "download", with either separator,
        // or a sourceTag containing "Descarga". "/sdcard/Downloads/a.apk" does not match, because
        // "/downloads/" does not contain "/download/".
        if (isDownload) {
            counts[FileTypeGroup.DOWNLOADS.ordinal]++
            sizes[FileTypeGroup.DOWNLOADS.ordinal] += size
        }

        // APKs (filename endsWith .apk or .xapk)
        if (lowerName.endsWith(".apk") || lowerName.endsWith(".xapk")) {
            // Sizes add up as Long, so totals above 2 GB do not overflow, while counts are Int.
            counts[FileTypeGroup.APKS.ordinal]++
            sizes[FileTypeGroup.APKS.ordinal] += size
        }
    }

    // associateWithTo with a LinkedHashMap keeps the enum's declared order. Groups with no files
    // still get an entry, with zero count and zero size.
    return FileTypeGroup.entries.associateWithTo(LinkedHashMap()) { group ->
        TypeGroupSummary(counts[group.ordinal], sizes[group.ordinal])
    }
}

/**
 * Returns a new ArrayList of the files in one group, using the same test as countByGroup, so the
 * list length equals that group's count. isDocumentName receives the lowercased name because its
 * suffix checks are case-sensitive.
 */
internal fun filterByGroup(allFiles: List<ScannedFile>, group: FileTypeGroup): ArrayList<ScannedFile> {
    return ArrayList(allFiles.filter { file ->
        val lowerPath = file.path.lowercase(Locale.US)
        val lowerName = file.name.lowercase(Locale.US)
        when (group) {
            FileTypeGroup.DOCUMENTS -> file.category == StorageCategory.DOCUMENTS || isDocumentName(lowerName)
            FileTypeGroup.IMAGES -> isImageFile(file)
            FileTypeGroup.VIDEOS -> isVideoFile(file)
            FileTypeGroup.MUSIC -> isAudioFile(file)
            FileTypeGroup.DOWNLOADS -> lowerPath.contains("/download/") ||
                    lowerPath.contains("\\download\\") ||
                    file.sourceTag.contains("Descarga", ignoreCase = true)
            FileTypeGroup.APKS -> lowerName.endsWith(".apk") || lowerName.endsWith(".xapk")
        }
    })
}

/**
 * Returns true if the filename suggests a document file.
 */
internal fun isDocumentName(name: String): Boolean =
    name.endsWith(".pdf") ||
    name.endsWith(".doc") ||
    name.endsWith(".docx") ||
    name.endsWith(".xls") ||
    name.endsWith(".xlsx") ||
    name.endsWith(".ppt") ||
    name.endsWith(".pptx") ||
    name.endsWith(".txt") ||
    name.endsWith(".csv") ||
    name.endsWith(".rtf") ||
    name.endsWith(".odt") ||
    name.endsWith(".epub") ||
    name.endsWith(".zip") ||
    name.endsWith(".rar") ||
    name.endsWith(".7z")

/** Sets the value of a boolean state. */
internal fun setCheckedState(state: MutableState<Boolean>, value: Boolean){
    state.value = value
}

/** Selects and sorts the files for the given quick-access tab, limited to [rowLimit]. */
internal fun selectRecentFiles(
    allFiles: List<ScannedFile>,
    recentTab: StorageLocation,
    favoritePaths: Set<String>,
    rowLimit: Int
): List<ScannedFile> {
    // The time is read once, so every file in the week filter is measured against the same moment.
    val now = System.currentTimeMillis()
    val filtered = when (recentTab) {
        // The week tab drops CACHE_JUNK and keeps files modified within the last 7 days, newest
        // first. A timestamp of 0 is far outside the window and is dropped, while a future
        // timestamp gives a negative difference and is kept.
        StorageLocation.RECENT_WEEK -> allFiles
            .filter { it.category != StorageCategory.CACHE_JUNK && now - it.lastModifiedMs <= TimeUnit.DAYS.toMillis(7L) }
            .sortedWith(compareByDescending { it.lastModifiedMs })
        // Favorites match by exact path string, so the same file reached through a different path
        // spelling is not found.
        StorageLocation.FAVORITES -> allFiles
            .filter { it.path in favoritePaths }
            .sortedWith(compareByDescending { it.lastModifiedMs })
        StorageLocation.NO_JUNK -> allFiles
            .filter { it.category != StorageCategory.CACHE_JUNK }
            .sortedWith(compareByDescending { it.lastModifiedMs })
        // Unlike the week and no-junk tabs, the downloads tab does not exclude CACHE_JUNK files.
        StorageLocation.ALL_DOWNLOADS -> filterByGroup(allFiles, FileTypeGroup.DOWNLOADS)
            .sortedWith(compareByDescending { it.lastModifiedMs })
    }
    // take returns fewer rows when fewer files match and returns none when rowLimit is 0.
    // sortedWith is stable, so files with equal timestamps keep their input order.
    return filtered.take(rowLimit)
}
