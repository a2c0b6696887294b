/*
 * Builds the photo gallery from SolviNiaUiState. Local photos are grouped into albums by parent
 * folder, then filtered by tab, open album and search words, sorted, and split into month
 * sections. These are laid out in one LazyColumn: fixed top items followed by album pairs or photo
 * rows. The number of top items and the rows per section give each section header's list index,
 * and MonthScrubber turns a drag fraction into one of these as its scroll target. All screen state
 * lives in PhotoGalleryScreen's remembered states and is passed down as MutableState; the small
 * @JvmStatic helpers read, set or reset those states for callers such as GestureAction.
 */
package app.scan.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.DriveFileMove
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DriveFileRenameOutline
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.SelectAll
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.FileThumbnail
import app.storage2.SolviNiaUiState
import app.util.ColorPalette
import app.util.loadThumbnail
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes
import com.solvinia.optimizer.data.model.isConvertiblePhoto
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The photo gallery screen (albums, timeline by month, memories, favourites, search over the
 * visual AI index, selection and the photo viewer) and the pieces it is built from.
 */
@OptIn(ExperimentalFoundationApi::class)
object PhotoGalleryComponents {
    /** Dark fade behind the viewer's header. */
    @JvmField val placeholderBrush: Brush = Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.7f), Color.Transparent))

    /** Fade under the title of a memory card. */
    @JvmField val defaults: Brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.75f)))

    @JvmStatic fun setChecked(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    @JvmStatic fun setSelectMode(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    @JvmStatic fun setExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    @JvmStatic fun isToggled(state: MutableState<Boolean>): Boolean = state.value

    /** Closes the search field and empties its query. */
    @JvmStatic fun resetStates(open: MutableState<Boolean>, query: MutableState<String>) {
        open.value = false
        // An empty query leaves no search words, so the filter passes every photo again and the
        // memories row can come back on the timeline.
        query.value = ""
    }

    /** Leaves selection mode with nothing selected. */
    @JvmStatic fun resetFilters(selectMode: MutableState<Boolean>, selected: MutableState<Set<String>>) {
        selectMode.value = false
        // Emptying the selection means selection mode starts from nothing when entered again;
        // share, PDF, vault, trash and a confirmed move all finish through here.
        selected.value = emptySet()
    }

    /** The pan offset for [target] at [scale], limited so the zoomed image still covers its container (sizes are IntSize). */
    @JvmStatic @JvmName("computeImageOffset")
    fun computeImageOffset(containerSize: MutableState<*>, imageSize: MutableState<*>, target: Offset, scale: Float): Offset {
        // A state holding anything other than an IntSize counts as zero size, which makes both
        // limits zero and pins the image to the centre.
        val container = containerSize.value as? IntSize ?: IntSize.Zero
        val image = imageSize.value as? IntSize ?: IntSize.Zero
        // The limit is half the overflow of the scaled image on each axis. Example: a fitted image
        // of 1000x600 at scale 2 in a 1000x800 container gives maxX (2000-1000)/2 = 500 and maxY
        // (1200-800)/2 = 200, so a target of (700, -50) becomes (500, -50); at scale 1 both limits
        // are 0.
        val maxX = ((image.width * scale - container.width) / 2f).coerceAtLeast(0f)
        val maxY = ((image.height * scale - container.height) / 2f).coerceAtLeast(0f)
        // The bounds are symmetric because graphicsLayer scales around the layer's centre by
        // default, so the image overflows equally on both sides.
        return Offset(target.x.coerceIn(-maxX, maxX), target.y.coerceIn(-maxY, maxY))
    }

    /** Puts the scrubber at [y] on a track of [trackHeight] px starting at [trackTop] and jumps the timeline to that month. */
    @JvmStatic
    fun onTimelineDrag(trackTop: Float, trackHeight: Float, rows: List<TimelineRowMeta>, scope: CoroutineScope, dragProgress: MutableFloatState, listState: LazyListState, y: Float) {
        // No rows means nothing to jump to, and a zero height would divide by zero below.
        if (rows.isEmpty() || trackHeight <= 0f) return
        // Example: trackTop 0, trackHeight 400 and y 300 give 0.75; a finger dragged past either
        // end is held at 0 or 1.
        val fraction = ((y - trackTop) / trackHeight).coerceIn(0f, 1f)
        dragProgress.floatValue = fraction
        // The fraction spreads evenly over the sections, not over photos: with 5 rows, 0.75 * 4 =
        // 3 picks rows[3] whatever its size.
        val row = rows[(fraction * rows.lastIndex).roundToInt()]
        // Each call launches its own coroutine, and scrollToItem jumps without animation to the
        // section's header item.
        scope.launch { listState.scrollToItem(row.itemIndex) }
    }

    /** Track beside the timeline: the thumb follows the scroll; dragging it shows the month and jumps there. */
    @JvmStatic @Composable
    fun MonthScrubber(listState: LazyListState, rows: List<TimelineRowMeta>, modifier: Modifier) {
        // With fewer than two sections there is nothing to scrub between, so no track is drawn.
        if (rows.size < 2) return
        val scope = rememberCoroutineScope()
        val dragging = remember { mutableStateOf(false) }
        val dragProgress = remember { mutableFloatStateOf(0f) }
        val trackHeight = remember { mutableFloatStateOf(0f) }
        // derivedStateOf recomputes from listState.firstVisibleItemIndex, and remember keyed on
        // rows and listState rebuilds it when the sections change.
        val scrollProgress by remember(rows, listState) {
            derivedStateOf {
                val first = rows.first().itemIndex
                // Progress runs from the first section header to the last. Example: headers at
                // items 3 and 23 give a span of 20, so with item 13 first visible the thumb sits
                // at 0.5. The span is at least 1, and items above the first header clamp to 0.
                val span = (rows.last().itemIndex - first).coerceAtLeast(1)
                ((listState.firstVisibleItemIndex - first).toFloat() / span).coerceIn(0f, 1f)
            }
        }
        // While dragging, the thumb follows the finger's fraction, so a scroll that is still
        // catching up does not pull it back.
        val progress = if (dragging.value) dragProgress.floatValue else scrollProgress
        val thumbPx = with(androidx.compose.ui.platform.LocalDensity.current) { 40.dp.toPx() }
        // The thumb travels the track minus its own height. Example: a 600 px track with a 120 px
        // thumb at progress 0.5 puts it at 240 px.
        val thumbY = ((trackHeight.floatValue - thumbPx).coerceAtLeast(0f) * progress).roundToInt()
        Row(modifier) {
            // The month label uses the same rounding as onTimelineDrag, so it names the section
            // the list is jumping to, drawn at the thumb's height.
            if (dragging.value) {
                Text(
                    rows[(progress * rows.lastIndex).roundToInt()].label,
                    Modifier.offset { IntOffset(0, thumbY) }.clip(RoundedCornerShape(8.dp)).background(ColorPalette.surfaceVariant).padding(horizontal = 10.dp, vertical = 6.dp),
                    color = ColorPalette.textPrimary, fontSize = 12.sp, fontWeight = FontWeight.Medium,
                )
            }
            // Track coordinates start at this box's top, so GestureAction gets 0 as trackTop and
            // the measured height as trackHeight. Both pointerInput blocks are keyed on that
            // height, so they restart with the new value once onSizeChanged reports it.
            Box(
                Modifier.width(24.dp).fillMaxHeight()
                    .onSizeChanged { trackHeight.floatValue = it.height.toFloat() }
                    .pointerInput(rows, trackHeight.floatValue) { detectTapGestures(onTap = GestureAction(dragging, 0f, trackHeight.floatValue, rows, scope, dragProgress, listState, 0)) }
                    .pointerInput(rows, trackHeight.floatValue) {
                        // A tap goes through variant 0, which sets dragging only for the jump.
                        // Drag start uses variant 1 and leaves dragging true until onDragEnd or
                        // onDragCancel clears it, so the month label stays up for the whole drag.
                        detectVerticalDragGestures(
                            onDragStart = GestureAction(dragging, 0f, trackHeight.floatValue, rows, scope, dragProgress, listState, 1),
                            onDragEnd = { dragging.value = false },
                            onDragCancel = { dragging.value = false },
                            onVerticalDrag = TransformGestureAction(0f, trackHeight.floatValue, rows, scope, dragProgress, listState),
                        )
                    },
            ) {
                // The 6x40 dp thumb is drawn inside the 24 dp track, centred horizontally and
                // shifted down by thumbY.
                Box(Modifier.align(Alignment.TopCenter).offset { IntOffset(0, thumbY) }.size(6.dp, 40.dp).clip(RoundedCornerShape(3.dp)).background(ColorPalette.accent))
            }
        }
    }

    /** One photo filling its page: pinch or double tap zooms (reported through [onZoomChange]), a tap calls [onTap]. */
    @JvmStatic @Composable
    fun PhotoThumbnail(file: ScannedFile, onZoomChange: (Boolean) -> Unit, onTap: () -> Unit) {
        // Zoom and pan are keyed on the path, so moving to another photo starts unzoomed and
        // centred.
        val zoom = remember(file.path) { mutableFloatStateOf(1f) }
        val offset = remember(file.path) { mutableStateOf(Offset.Zero) }
        // Sizes are held untyped and cast back to IntSize where they are read, matching
        // computeImageOffset's MutableState<*> parameters.
        val containerSize = remember { mutableStateOf<Any?>(IntSize.Zero) }
        val imageSize = remember { mutableStateOf<Any?>(IntSize.Zero) }
        // The state is refreshed with the newest callback on every recomposition, so gesture
        // handlers that restart only on a new path still call the current one.
        val onZoom = remember { mutableStateOf(onZoomChange) }.apply { value = onZoomChange }
        val scope = rememberCoroutineScope()
        // Stays null until loadThumbnail returns, and nothing is drawn meanwhile.
        val bitmap by produceState<ImageBitmap?>(null, file.path) { value = loadThumbnail(file, false) }
        // The image's size once fitted (ContentScale.Fit) into the container.
        LaunchedEffect(bitmap, containerSize.value) {
            val image = bitmap ?: return@LaunchedEffect
            val box = containerSize.value as IntSize
            // Example: a 1080x1920 container and a 4000x3000 image give min(0.27, 0.64) = 0.27, a
            // fitted size of 1080x810. Before the container is measured its size is zero, so the
            // result is zero; the effect runs again once onSizeChanged sets the real size.
            val fit = minOf(box.width / image.width.toFloat(), box.height / image.height.toFloat())
            imageSize.value = IntSize((image.width * fit).roundToInt(), (image.height * fit).roundToInt())
        }
        Box(
            Modifier.fillMaxSize().clipToBounds().onSizeChanged { containerSize.value = it }
                .pointerInput(file.path) { ZoomGestureStarter(zoom, offset, containerSize, imageSize, onZoom).run(this) }
                .pointerInput(file.path) {
                    // This tap detector is separate from the zoom detector above and is also keyed
                    // on the path; a single tap is handed to onTap.
                    detectTapGestures(onDoubleTap = PinchGestureHandler(this, zoom, scope, offset, onZoom, containerSize, imageSize), onTap = { onTap() })
                },
            contentAlignment = Alignment.Center,
        ) {
            bitmap?.let {
                Image(
                    it, file.name,
                    Modifier.fillMaxSize().graphicsLayer {
                        // Zoom and pan are applied in the draw layer only, so layout keeps the
                        // fitted size and changing them does not remeasure.
                        scaleX = zoom.floatValue
                        scaleY = zoom.floatValue
                        translationX = offset.value.x
                        translationY = offset.value.y
                    },
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }

    /** Memory card ("Hace 1 año"): its cover, title and subtitle. */
    @JvmStatic @Composable
    fun MemoryGroupCard(group: PhotoMemoryGroup, onClick: () -> Unit) {
        // The card has a fixed 140x190 dp size, and the whole card is clickable.
        Box(Modifier.size(140.dp, 190.dp).clip(RoundedCornerShape(14.dp)).clickable(onClick = onClick)) {
            FileThumbnail(group.coverPhoto, ColorPalette.accent, 190.dp, Modifier.fillMaxSize(), 0)
            // The text sits on the defaults gradient, which darkens toward the bottom so white
            // text stays readable over any cover.
            Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().background(defaults).padding(10.dp)) {
                Text(group.title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2)
                Text(group.subtitle, color = Color.White.copy(alpha = 0.8f), fontSize = 11.sp, maxLines = 1)
            }
        }
    }

    /** Header of the photo and memory viewers: close, title and subtitle, the favourite star and more actions. */
    @JvmStatic @Composable
    fun MemoryViewerHeader(title: String, subtitle: String, favorite: Boolean, onClose: () -> Unit, onToggleFavorite: () -> Unit, onMore: () -> Unit) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // White icons and text are drawn to sit over the dark viewer backdrop behind this
            // header.
            IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, "Cerrar", tint = Color.White) }
            Column(Modifier.weight(1f)) {
                Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(subtitle, color = Color.White.copy(alpha = 0.75f), fontSize = 12.sp, maxLines = 1)
            }
            IconButton(onClick = onToggleFavorite) {
                // A favourite shows a filled star in the highlight colour; otherwise the star is
                // outlined and white.
                Icon(if (favorite) Icons.Rounded.Star else Icons.Rounded.StarBorder, "Favorita", tint = if (favorite) ColorPalette.highlight else Color.White)
            }
            IconButton(onClick = onMore) { Icon(Icons.Rounded.MoreVert, "Más", tint = Color.White) }
        }
    }

    /** Bar of an open album: its name and size, select all, and the way to its folder. */
    @JvmStatic @Composable
    fun SelectionHeader(title: String, subtitle: String, allSelected: Boolean, onClose: () -> Unit, onSelectAll: () -> Unit, onOpenFolder: () -> Unit) {
        Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(ColorPalette.surface).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, "Cerrar álbum", tint = ColorPalette.textSecondary) }
            Column(Modifier.weight(1f)) {
                Text(title, color = ColorPalette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(subtitle, color = ColorPalette.textSecondary, fontSize = 12.sp)
            }
            // The select-all icon turns accent only when the caller reports that every shown photo
            // is selected.
            IconButton(onClick = onSelectAll) { Icon(Icons.Rounded.SelectAll, "Seleccionar todo", tint = if (allSelected) ColorPalette.accent else ColorPalette.textSecondary) }
            IconButton(onClick = onOpenFolder) { Icon(Icons.Rounded.Folder, "Ir a la carpeta en Explorador", tint = ColorPalette.textSecondary) }
        }
    }

    /** A selectable chip (gallery tabs, presets). */
    @JvmStatic @Composable
    fun MediaTabSelector(label: String, selected: Boolean, onClick: () -> Unit) {
        // Selected chips draw black bold text on the accent colour; the others use the primary
        // text colour on the variant surface.
        Text(
            label,
            Modifier.clip(RoundedCornerShape(50)).background(if (selected) ColorPalette.accent else ColorPalette.surfaceVariant).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 8.dp),
            color = if (selected) Color.Black else ColorPalette.textPrimary, fontSize = 13.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }

    /** Bar shown while photos are selected. */
    @JvmStatic @Composable
    fun PhotoActionBar(selected: List<ScannedFile>, onClose: () -> Unit, onSelectAll: () -> Unit, onShare: () -> Unit, onCreatePdf: () -> Unit, onMove: () -> Unit, onVault: () -> Unit, onTrash: () -> Unit) {
        Column(Modifier.fillMaxWidth().background(ColorPalette.surface).padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, "Cancelar", tint = ColorPalette.textSecondary) }
                // The count and total size cover only the files passed in, which the gallery
                // limits to selected photos that are still shown.
                Text("${selected.size} seleccionada(s) · ${formatBytes(selected.sumOf { it.sizeBytes })}", color = ColorPalette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                ToolbarAction(Icons.Rounded.SelectAll, "Todo", onSelectAll, Modifier, ColorPalette.textPrimary)
                ToolbarAction(Icons.Rounded.Share, "Compartir", onShare, Modifier, ColorPalette.textPrimary)
                ToolbarAction(Icons.Rounded.PictureAsPdf, "PDF", onCreatePdf, Modifier, ColorPalette.textPrimary)
                ToolbarAction(Icons.AutoMirrored.Rounded.DriveFileMove, "Mover", onMove, Modifier, ColorPalette.textPrimary)
                ToolbarAction(Icons.Rounded.Lock, "Bóveda", onVault, Modifier, ColorPalette.textPrimary)
                // Trash is the only action tinted in the danger colour.
                ToolbarAction(Icons.Rounded.Delete, "Papelera", onTrash, Modifier, ColorPalette.danger)
            }
        }
    }

    /** Icon over a short label, for toolbars. */
    @JvmStatic @Composable @JvmName("ToolbarAction")
    fun ToolbarAction(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier = Modifier, color: Color = ColorPalette.textPrimary) {
        // The clip comes before clickable, so the ripple stays inside the rounded corners.
        Column(modifier.clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(horizontal = 8.dp, vertical = 6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(icon, label, Modifier.size(22.dp), tint = color)
            Text(label, color = color, fontSize = 11.sp)
        }
    }

    /** Entry of the gallery's overflow menu. */
    @JvmStatic @Composable
    fun AppBarAction(label: String, onClick: () -> Unit, icon: ImageVector) {
        // The leading icon has no content description; the label names the entry.
        DropdownMenuItem(text = { Text(label) }, onClick = onClick, leadingIcon = { Icon(icon, null) })
    }

    /** Small outlined button with an icon ("Re-escanear", "Analizar…"). */
    @JvmStatic @Composable @JvmName("SmallActionButton")
    fun SmallActionButton(icon: ImageVector, label: String, onClick: () -> Unit, color: Color = ColorPalette.accent) {
        // The background is the button colour at 14% opacity, so one colour sets both the tint and
        // the pill behind it.
        Row(Modifier.clip(RoundedCornerShape(50)).background(color.copy(alpha = 0.14f)).clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 7.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(15.dp), tint = color)
            Spacer(Modifier.width(5.dp))
            Text(label, color = color, fontSize = 12.sp)
        }
    }

    /** Round icon with a label under it (the viewer's actions). */
    @JvmStatic @Composable
    fun IconLabelButton(label: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit) {
        Column(modifier.clickable(onClick = onClick).padding(6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The 42 dp circle is a faint white disc, drawn to sit on the viewer's black backdrop.
            Box(Modifier.size(42.dp).clip(RoundedCornerShape(50)).background(Color.White.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
                Icon(icon, label, Modifier.size(20.dp), tint = Color.White)
            }
            Text(label, color = Color.White, fontSize = 11.sp)
        }
    }

    /**
     * The gallery. Photos are overview.localPhotos; months and memories come from the state
     * (photoMonthSections, photoMemories); search reads the visual index (photoSemanticIndex).
     */
    @JvmStatic @Composable
    fun PhotoGalleryScreen(
        state: SolviNiaUiState,
        onClose: () -> Unit,
        onRescan: () -> Unit,
        onSwipeClean: () -> Unit,
        onAiClean: () -> Unit,
        onIndexPhotos: (List<ScannedFile>) -> Unit,
        onOpenTrash: () -> Unit,
        onOpenFile: (String, String) -> Unit,
        onTrashFiles: (List<ScannedFile>) -> Unit,
        onToggleFavorite: (String) -> Unit,
        onStripExifChange: (Boolean) -> Unit,
        onNightlyIndexChange: (Boolean) -> Unit,
        onShareFiles: (List<String>, String) -> Unit,
        onEditPhoto: (ScannedFile) -> Unit,
        onEncryptToVault: (List<File>) -> Unit,
        onMoveFiles: (List<String>, String) -> Unit,
        onAskGemini: (String, String, String) -> Unit,
        onRename: (String, String) -> Unit,
        onCreatePdf: (List<ScannedFile>) -> Unit,
        onCopyFiles: (List<String>, String) -> Unit,
        onShowMessage: (String) -> Unit,
        onOpenFolder: (String) -> Unit,
    ) {
        // The gallery opens on the timeline.
        val tab = remember { mutableStateOf(MediaTab.TIMELINE) }
        // A null album on the albums tab shows the album list; a folder path shows that folder's
        // photos.
        val album = remember { mutableStateOf<String?>(null) }
        val selectMode = remember { mutableStateOf(false) }
        // Holds ScannedFile ids, not paths, whereas favourites and the semantic index are looked
        // up by path.
        val selected = remember { mutableStateOf(emptySet<String>()) }
        val searchOpen = remember { mutableStateOf(false) }
        val query = remember { mutableStateOf("") }
        val menuOpen = remember { mutableStateOf(false) }
        val sort = remember { mutableStateOf(SortOrder.NEWEST) }
        // Grid width in cells, 3 by default. It goes to SortMenuContent together with sort, and
        // every row and scrubber index is computed from it.
        val columns = remember { mutableIntStateOf(3) }
        // A non-null preview opens PhotoViewer over the whole screen; memory does the same for
        // MemoryViewer.
        val preview = remember { mutableStateOf<ScannedFile?>(null) }
        val memory = remember { mutableStateOf<PhotoMemoryGroup?>(null) }
        // Title, first text and action of the text dialog (rename, move, copy).
        val textDialog = remember { mutableStateOf<Triple<String, String, (String) -> Unit>?>(null) }
        // Shared with MonthScrubber, which reads the first visible item and scrolls this list.
        val listState = rememberLazyListState()

        val photos = state.overview.localPhotos
        val albums = remember(photos) {
            // Files without a parent fall under an empty folder key, whose title becomes null, so
            // the album grid shows the folder path instead. Each group is non-empty, so maxBy
            // picks the newest photo as cover without failing. Albums are ordered by photo count,
            // largest first.
            photos.groupBy { File(it.path).parent.orEmpty() }.map { (folder, files) ->
                PhotoAlbumBucket(folder, File(folder).name.ifEmpty { null }, files.maxBy { it.lastModifiedMs }, files, files.sumOf { it.sizeBytes })
            }.sortedByDescending { it.photos.size }
        }
        // Example: '  Perro  playa ' becomes [perro, playa]. Splitting on single spaces leaves
        // empty pieces between double spaces, and the filter drops them.
        val words = query.value.trim().lowercase().split(' ').filter { it.isNotBlank() }
        // Compose compares remember keys by equality, so a rebuilt but equal words list does not
        // redo the filtering.
        val shown = remember(photos, tab.value, album.value, words, sort.value, state.favoritePaths, state.photoSemanticIndex) {
            photos.filter { file ->
                (tab.value != MediaTab.FAVORITES || file.path in state.favoritePaths) &&
                    (tab.value != MediaTab.ALBUMS || album.value == null || File(file.path).parent == album.value) &&
                    (words.isEmpty() || state.photoSemanticIndex[file.path].let { entry ->
                        val text = (file.name + " " + (entry?.searchText ?: "") + " " + (entry?.labels?.joinToString(" ") ?: "") + " " + (entry?.ocrText ?: "")).lowercase()
                        // Every word must appear as a substring of the name plus the index entry's
                        // search text, labels and OCR text, so 'perro' also matches 'perros'. A
                        // photo with no index entry is matched on its name alone.
                        words.all { it in text }
                    })
            }.let { list ->
                when (sort.value) {
                    // The chosen order also sets the order of photos inside each section, the
                    // section order for OLDEST, and the size badges in GalleryRow.
                    SortOrder.NEWEST -> list.sortedByDescending { it.lastModifiedMs }
                    SortOrder.OLDEST -> list.sortedBy { it.lastModifiedMs }
                    SortOrder.LARGEST -> list.sortedByDescending { it.sizeBytes }
                }
            }
        }
        // Ids of the shown photos, used to trim month sections, to select all, and to test whether
        // everything is selected.
        val shownIds = shown.map { it.id }.toSet()
        // Months come from the state; photos outside them (or no months yet) fall under one section.
        val sections = remember(shown, state.photoMonthSections, sort.value) {
            // Month sections keep the order the state gives them, each cut down to the photos
            // still shown.
            val byMonth = state.photoMonthSections.map { sec -> sec.title to sec.photos.filter { it.id in shownIds } }
            val inMonths = byMonth.flatMap { it.second }.map { it.id }.toSet()
            // Shown photos that are in no month section end up in one extra section.
            val rest = shown.filter { it.id !in inMonths }
            // Each shown photo's position under the current sort; the files in every section are
            // reordered by it. The extra section is titled 'Todas las fotos' when there are no
            // months and 'Otras fotos' otherwise. Empty sections are dropped, and for OLDEST the
            // whole section list is reversed, which puts the extra section first.
            val order = shown.withIndex().associate { it.value.id to it.index }
            (byMonth + listOf((if (byMonth.isEmpty()) "Todas las fotos" else "Otras fotos") to rest)).filter { it.second.isNotEmpty() }
                .map { (title, files) -> title to files.sortedBy { order[it.id] ?: 0 } }
                .let { if (sort.value == SortOrder.OLDEST) it.reversed() else it }
        }
        // Selected ids hidden by the current tab, album or search are left out, so actions apply
        // only to photos on screen.
        val selectedFiles = shown.filter { it.id in selected.value }
        // False only on the albums tab with no album open, where album pairs replace photo rows.
        val showGrid = tab.value != MediaTab.ALBUMS || album.value != null
        // The index row shows while indexing runs or while any photo lacks an entry; once all are
        // indexed and nothing is running, it disappears.
        val unindexed = photos.filter { !state.photoSemanticIndex.containsKey(it.path) }
        // The keys are the fixed items at the top of the list, in this order; their count is the
        // index of the first section header.
        val top = buildList {
            add("header")
            add("tabs")
            if (state.isIndexingPhotoSemantics || unindexed.isNotEmpty()) add("index")
            if (tab.value == MediaTab.TIMELINE && words.isEmpty() && state.photoMemories.isNotEmpty()) add("memories")
            if (tab.value == MediaTab.ALBUMS && album.value != null) add("album")
            // An empty message shows when the grid has no photos or the album list has no albums.
            if ((showGrid && shown.isEmpty()) || (!showGrid && albums.isEmpty())) add("empty")
        }
        var next = top.size
        // Each section header's list index is the top count plus, for every earlier section, one
        // header and ceil(size / columns) rows. Example: three top items and 3 columns with a
        // first section of 7 photos put that section at 3 and the next at 3 + 1 + 3 = 7.
        val rows = sections.map { (title, files) ->
            TimelineRowMeta(next, title, 0).also { next += 1 + (files.size + columns.intValue - 1) / columns.intValue }
        }
        // Spanish day, short month and year, made once for the viewers' subtitles.
        val dateFormat = remember { SimpleDateFormat("d MMM yyyy", Locale("es")) }

        // Runs the action on the selection as it stood when composed, then leaves selection mode.
        fun withSelection(block: (List<ScannedFile>) -> Unit) {
            block(selectedFiles)
            resetFilters(selectMode, selected)
        }

        Box(Modifier.fillMaxSize().background(ColorPalette.background)) {
            Column(Modifier.fillMaxSize()) {
                LazyColumn(Modifier.weight(1f).fillMaxWidth().padding(horizontal = 12.dp), state = listState) {
                    for (key in top) item(key = key) {
                        when (key) {
                            "header" -> Column {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, "Cerrar", tint = ColorPalette.textSecondary) }
                                    Column(Modifier.weight(1f)) {
                                        Text("Fotos", color = ColorPalette.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                                        Text("${photos.size} foto(s) · ${formatBytes(photos.sumOf { it.sizeBytes })}", color = ColorPalette.textSecondary, fontSize = 12.sp)
                                    }
                                    // Closing the search also clears its query, so the filter does
                                    // not stay applied while the field is hidden.
                                    IconButton(onClick = { if (searchOpen.value) resetStates(searchOpen, query) else searchOpen.value = true }) {
                                        Icon(Icons.Rounded.Search, "Buscar", tint = ColorPalette.textPrimary)
                                    }
                                    // Turning selection mode off here keeps the selected set.
                                    IconButton(onClick = { setSelectMode(selectMode, !selectMode.value) }) {
                                        Icon(Icons.Rounded.SelectAll, "Seleccionar", tint = if (selectMode.value) ColorPalette.accent else ColorPalette.textPrimary)
                                    }
                                    Box {
                                        IconButton(onClick = { setExpanded(menuOpen, true) }) { Icon(Icons.Rounded.MoreVert, "Más opciones", tint = ColorPalette.textPrimary) }
                                        DropdownMenu(expanded = menuOpen.value, onDismissRequest = { setExpanded(menuOpen, false) }) {
                                            // SortMenuContent gets the sort, columns and menuOpen
                                            // states and is invoked with the menu's ColumnScope.
                                            SortMenuContent(true, onSwipeClean, onAiClean, state, onRescan, onStripExifChange, onNightlyIndexChange, onOpenTrash, sort, columns, menuOpen)(this)
                                        }
                                    }
                                }
                                if (searchOpen.value) {
                                    OutlinedTextField(
                                        value = query.value, onValueChange = { query.value = it }, singleLine = true,
                                        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                                        placeholder = { Text("Buscar pizarra, paleta, comida, perro, yape, 2024...") },
                                    )
                                }
                            }
                            "tabs" -> Row(Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // The albums chip adds the album count to its label.
                                MediaTab.entries.forEach { t ->
                                    MediaTabSelector(if (t == MediaTab.ALBUMS) "Álbumes (${albums.size})" else t.label, tab.value == t) {
                                        tab.value = t
                                        // Any tab other than albums closes an open album, so
                                        // returning to albums shows the album list.
                                        if (t != MediaTab.ALBUMS) album.value = null
                                        // Switching tabs always drops the selection.
                                        resetFilters(selectMode, selected)
                                    }
                                }
                            }
                            "index" -> Column(Modifier.padding(vertical = 6.dp)) {
                                // Photos that already have an index entry, out of all local
                                // photos.
                                val ready = photos.size - unindexed.size
                                Text(
                                    if (state.isIndexingPhotoSemantics) "Analizando con IA: ${state.photoSemanticProcessed}/${state.photoSemanticTotalTarget}…"
                                    else "Índice visual IA: $ready de ${photos.size} fotos listas para buscar por contenido",
                                    color = ColorPalette.textSecondary, fontSize = 12.sp,
                                )
                                if (!state.isIndexingPhotoSemantics) {
                                    Spacer(Modifier.height(6.dp))
                                    // The button hands over only the photos without an entry.
                                    SmallActionButton(Icons.Rounded.AutoAwesome, "Analizar las ${unindexed.size} fotos restantes con IA", { onIndexPhotos(unindexed) }, ColorPalette.primary)
                                }
                            }
                            "memories" -> Column {
                                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                                    Text("Recuerdos", Modifier.weight(1f), color = ColorPalette.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                                    SmallActionButton(Icons.Rounded.Refresh, "Re-escanear", onRescan)
                                }
                                Spacer(Modifier.height(8.dp))
                                LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                    // Cards are keyed by memory id; a tap opens that memory in
                                    // MemoryViewer.
                                    items(state.photoMemories, key = { it.id }) { group -> MemoryGroupCard(group) { memory.value = group } }
                                }
                                Spacer(Modifier.height(12.dp))
                            }
                            "album" -> {
                                // The bucket can be missing once the folder has no photos left;
                                // the header then falls back to the folder's name and zero counts.
                                val bucket = albums.firstOrNull { it.folderPath == album.value }
                                // Select all marks every shown photo and turns selection mode on;
                                // closing clears both the album and the selection.
                                SelectionHeader(
                                    bucket?.title ?: File(album.value.orEmpty()).name,
                                    "${bucket?.photos?.size ?: 0} foto(s) · ${formatBytes(bucket?.totalBytes ?: 0L)}",
                                    selectMode.value && shownIds.isNotEmpty() && selected.value.containsAll(shownIds),
                                    { album.value = null; resetFilters(selectMode, selected) },
                                    { selectMode.value = true; selected.value = shownIds },
                                    { onOpenFolder(album.value.orEmpty()) },
                                )
                            }
                            else -> Text(
                                when {
                                    // The first matching case wins: no albums, then an empty
                                    // favourites tab, then a search with no hits.
                                    !showGrid -> "No se encontraron álbumes de fotos todavía."
                                    tab.value == MediaTab.FAVORITES -> "Sin fotos favoritas aún. Abre cualquier foto y toca la estrella ★ para guardarla aquí."
                                    words.isNotEmpty() -> "Sin coincidencias para '${query.value.trim()}'"
                                    else -> "Sin fotos en este filtro"
                                },
                                Modifier.padding(vertical = 24.dp), color = ColorPalette.textSecondary, fontSize = 13.sp,
                            )
                        }
                    }
                    if (!showGrid) {
                        // Albums are laid out two to a row, each pair one list item.
                        val pairs = albums.chunked(2)
                        items(pairs.size) { i ->
                            Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                pairs[i].forEach { bucket ->
                                    Column(Modifier.weight(1f).clickable { album.value = bucket.folderPath; resetFilters(selectMode, selected) }) {
                                        FileThumbnail(bucket.cover, ColorPalette.accent, 160.dp, Modifier.fillMaxWidth().aspectRatio(1f), 12)
                                        Text(bucket.title ?: bucket.folderPath, color = ColorPalette.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                        Text("${bucket.photos.size} · ${formatBytes(bucket.totalBytes)}", color = ColorPalette.textSecondary, fontSize = 11.sp)
                                    }
                                }
                                // A lone album in the last pair gets a spacer, so it keeps half
                                // the row width instead of stretching.
                                if (pairs[i].size == 1) Spacer(Modifier.weight(1f))
                            }
                        }
                    } else {
                        for ((title, files) in sections) {
                            // Keys are built from the section title, so the header and its rows
                            // keep their identity across recompositions.
                            item(key = "sec_hdr_$title") {
                                Row(Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                                    Text(title, Modifier.weight(1f), color = ColorPalette.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                                    Text("${files.size}", color = ColorPalette.textSecondary, fontSize = 12.sp)
                                }
                            }
                            // Each chunk of up to columns photos becomes one list item, which is
                            // why rows are counted with ceiling division.
                            val chunks = files.chunked(columns.intValue)
                            items(chunks.size, key = { "row_${title}_$it" }) { GalleryRow(chunks[it], state, columns.intValue, sort.value, selectMode, selected) { file -> preview.value = file } }
                        }
                    }
                    item { Spacer(Modifier.height(24.dp)) }
                }
                // The action bar sits below the list in the Column, so it takes space from the
                // list rather than covering it.
                if (selectMode.value) {
                    PhotoActionBar(
                        selectedFiles,
                        { resetFilters(selectMode, selected) },
                        { selected.value = shownIds },
                        { withSelection { files -> onShareFiles(files.map { it.path }, "image/*") } },
                        {
                            // Only photos that isConvertiblePhoto accepts reach onCreatePdf; if
                            // none do, a message is shown and the selection stays.
                            val convertible = selectedFiles.filter { isConvertiblePhoto(it.path) }
                            if (convertible.isEmpty()) onShowMessage("Marca fotos (no videos) para crear el PDF.") else withSelection { onCreatePdf(convertible) }
                        },
                        {
                            val paths = selectedFiles.map { it.path }
                            // The move dialog starts at the open album or at the first selected
                            // photo's folder. Selection ends only after the move is confirmed,
                            // using the paths taken when the bar was tapped.
                            textDialog.value = Triple("Mover a carpeta", album.value ?: File(paths.firstOrNull().orEmpty()).parent.orEmpty()) { dest -> onMoveFiles(paths, dest); resetFilters(selectMode, selected) }
                        },
                        { withSelection { files -> onEncryptToVault(files.map { File(it.path) }) } },
                        { withSelection(onTrashFiles) },
                    )
                }
            }
            // Only the timeline grid gets the scrubber, laid over the list's right edge. Its track
            // coordinates are local, so the 80 dp padding does not shift them.
            if (showGrid && tab.value == MediaTab.TIMELINE) MonthScrubber(listState, rows, Modifier.align(Alignment.CenterEnd).fillMaxHeight().padding(vertical = 80.dp))

            // A photo tapped inside a memory sets preview, and the photo viewer, drawn later in
            // this Box, appears on top of the memory.
            memory.value?.let { group -> MemoryViewer(group, state, dateFormat, { memory.value = null }, onToggleFavorite) { preview.value = it } }
            preview.value?.let { file ->
                PhotoViewer(file, file.path in state.favoritePaths, dateFormat, { preview.value = null }, { onToggleFavorite(file.path) }) { action ->
                    when (action) {
                        // Action numbers follow the order of PhotoViewer's button list: 0 share, 1
                        // edit, 2 open with, 3 ask, 4 rename, 5 move, 6 copy, 7 folder. Any other
                        // number trashes the photo and closes the viewer.
                        0 -> onShareFiles(listOf(file.path), file.mimeType)
                        1 -> onEditPhoto(file)
                        2 -> onOpenFile(file.path, file.mimeType)
                        3 -> onAskGemini(file.path, file.mimeType, file.name)
                        // Rename, move and copy only open the text dialog, prefilled with the name
                        // or parent folder; the callback runs on confirm.
                        4 -> textDialog.value = Triple("Renombrar", file.name) { onRename(file.path, it) }
                        5 -> textDialog.value = Triple("Mover a carpeta", File(file.path).parent.orEmpty()) { onMoveFiles(listOf(file.path), it) }
                        6 -> textDialog.value = Triple("Copiar a carpeta...", File(file.path).parent.orEmpty()) { onCopyFiles(listOf(file.path), it) }
                        7 -> onOpenFolder(File(file.path).parent.orEmpty())
                        else -> { onTrashFiles(listOf(file)); preview.value = null }
                    }
                }
            }
            // The field's state is keyed on title and initial text, so a new dialog starts from
            // its own text. Confirm is disabled for blank text, closes the dialog first and passes
            // the trimmed text.
            textDialog.value?.let { (title, initial, action) ->
                val text = remember(title, initial) { mutableStateOf(initial) }
                AlertDialog(
                    onDismissRequest = { textDialog.value = null },
                    title = { Text(title) },
                    text = { OutlinedTextField(text.value, { text.value = it }, singleLine = true) },
                    confirmButton = { TextButton(enabled = text.value.isNotBlank(), onClick = { textDialog.value = null; action(text.value.trim()) }) { Text("Aceptar") } },
                    dismissButton = { TextButton(onClick = { textDialog.value = null }) { Text("Cancelar") } },
                )
            }
        }
    }

    /** One timeline row of [columns] cells, with the selection, favourite and (largest first) size marks. */
    @Composable
    private fun GalleryRow(files: List<ScannedFile>, state: SolviNiaUiState, columns: Int, sort: SortOrder, selectMode: MutableState<Boolean>, selected: MutableState<Set<String>>, onOpen: (ScannedFile) -> Unit) {
        Row(Modifier.fillMaxWidth().padding(vertical = 1.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
            files.forEach { file ->
                val isSelected = file.id in selected.value
                Box(Modifier.weight(1f).then(if (isSelected) Modifier.border(2.5.dp, ColorPalette.accent, RoundedCornerShape(6.dp)) else Modifier)) {
                    // A long press always enters selection mode and adds the photo, even if
                    // selection mode was already on.
                    Box(
                        Modifier.aspectRatio(1f).clip(RoundedCornerShape(6.dp)).combinedClickable(onLongClick = { selectMode.value = true; selected.value = selected.value + file.id }) {
                            // In selection mode a tap toggles the photo (an empty selection ends the mode); otherwise it opens.
                            if (selectMode.value) {
                                // isSelected was read at composition, and that is the state the
                                // tap toggles from.
                                selected.value = if (isSelected) selected.value - file.id else selected.value + file.id
                                // Deselecting the last photo ends selection mode.
                                if (selected.value.isEmpty()) selectMode.value = false
                            } else onOpen(file)
                        },
                    ) { FileThumbnail(file, ColorPalette.accent, 120.dp, Modifier.fillMaxSize(), 0) }
                    // Selected photos get a translucent accent wash over the thumbnail as well as
                    // the border.
                    if (isSelected) Box(Modifier.matchParentSize().background(ColorPalette.accent.copy(alpha = 0.24f)))
                    if (selectMode.value) {
                        // The check circle shows on every cell while selecting: filled accent with
                        // a tick when selected, dark and empty otherwise.
                        Box(Modifier.align(Alignment.BottomEnd).padding(5.dp).size(22.dp).clip(CircleShape).background(if (isSelected) ColorPalette.accent else Color.Black.copy(alpha = 0.55f)).border(1.5.dp, Color.White, CircleShape), contentAlignment = Alignment.Center) {
                            if (isSelected) Icon(Icons.Rounded.Check, null, Modifier.size(14.dp), tint = Color.White)
                        }
                    }
                    if (file.path in state.favoritePaths) Icon(Icons.Rounded.Star, "Favorita", Modifier.align(Alignment.TopEnd).padding(4.dp).size(15.dp), tint = ColorPalette.favorite)
                    // Only the largest-first sort shows each file's size on its cell.
                    if (sort == SortOrder.LARGEST) {
                        Text(formatBytes(file.sizeBytes), Modifier.align(Alignment.BottomStart).padding(4.dp).clip(RoundedCornerShape(5.dp)).background(Color.Black.copy(alpha = 0.7f)).padding(horizontal = 4.dp, vertical = 2.dp), color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
            // Spacers fill a short last row so its cells keep the same width as in full rows: 3
            // columns with 1 photo add 2 spacers.
            repeat(columns - files.size) { Spacer(Modifier.weight(1f)) }
        }
    }

    /** Full-screen memory: one photo at a time (tap left/right to move), with its progress and header. */
    @Composable
    private fun MemoryViewer(group: PhotoMemoryGroup, state: SolviNiaUiState, dateFormat: SimpleDateFormat, onClose: () -> Unit, onToggleFavorite: (String) -> Unit, onOpenPhoto: (ScannedFile) -> Unit) {
        // The position restarts at the first photo whenever another memory group is opened.
        val index = remember(group.id) { mutableIntStateOf(0) }
        // An index outside the list, as with an empty photos list, falls back to the cover photo.
        val file = group.photos.getOrElse(index.intValue) { group.coverPhoto }
        Box(
            Modifier.fillMaxSize().background(Color.Black).pointerInput(group.id) {
                // A tap on the left third goes back, never below the first photo. Any other tap
                // goes forward, and on the last photo it closes the viewer. Example: on a 1080 px
                // wide screen, taps left of 360 px go back.
                detectTapGestures { tap ->
                    if (tap.x < size.width / 3f) index.intValue = (index.intValue - 1).coerceAtLeast(0)
                    else if (index.intValue < group.photos.lastIndex) index.intValue++ else onClose()
                }
            },
        ) {
            FullImage(file)
            // AnimatedVisibility is always visible here; its scope is what MemoryGroupItem is
            // invoked with.
            AnimatedVisibility(true, Modifier.align(Alignment.TopCenter)) {
                MemoryGroupItem(group, dateFormat, file, index.intValue, state.favoritePaths, onClose, { onToggleFavorite(it.path) }, onOpenPhoto)(this)
            }
        }
    }

    /** Full-screen photo with its header and actions (share, edit, open, Gemini, rename, move, copy, folder, trash). */
    @Composable
    private fun PhotoViewer(file: ScannedFile, favorite: Boolean, dateFormat: SimpleDateFormat, onClose: () -> Unit, onToggleFavorite: () -> Unit, onAction: (Int) -> Unit) {
        // The actions start shown for each newly opened photo.
        val showActions = remember(file.path) { mutableStateOf(true) }
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // Zooming in hides the actions, but zooming out does not bring them back; a tap
            // toggles them.
            PhotoThumbnail(file, { zoomed -> if (zoomed) showActions.value = false }) { showActions.value = !showActions.value }
            Box(Modifier.align(Alignment.TopCenter).fillMaxWidth().background(placeholderBrush).padding(top = 10.dp, bottom = 24.dp)) {
                // The subtitle is the modification date and the size; the more button only toggles
                // the action row.
                MemoryViewerHeader(file.name, dateFormat.format(Date(file.lastModifiedMs)) + " · " + formatBytes(file.sizeBytes), favorite, onClose, onToggleFavorite) { showActions.value = !showActions.value }
            }
            if (showActions.value) {
                Row(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.Black.copy(alpha = 0.6f)).horizontalScroll(rememberScrollState()).padding(8.dp)) {
                    // The position of each pair here is the number that PhotoGalleryScreen's
                    // action handler receives.
                    listOf(
                        Icons.Rounded.Share to "Compartir", Icons.Rounded.Edit to "Editar foto", Icons.AutoMirrored.Rounded.OpenInNew to "Abrir con",
                        Icons.Rounded.AutoAwesome to "Gemini", Icons.Rounded.DriveFileRenameOutline to "Renombrar", Icons.AutoMirrored.Rounded.DriveFileMove to "Mover",
                        Icons.Rounded.ContentCopy to "Copiar", Icons.Rounded.Folder to "Carpeta", Icons.Rounded.Delete to "Papelera",
                    ).forEachIndexed { i, (icon, label) -> IconLabelButton(label, icon, Modifier.width(72.dp)) { onAction(i) } }
                }
            }
        }
    }

    @Composable
    private fun FullImage(file: ScannedFile) {
        // Loaded the same way as in PhotoThumbnail but with no zoom or gestures; memories handle
        // taps on their own Box.
        val bitmap by produceState<ImageBitmap?>(null, file.path) { value = loadThumbnail(file, false) }
        bitmap?.let { Image(it, file.name, Modifier.fillMaxSize(), contentScale = ContentScale.Fit) }
    }
}
