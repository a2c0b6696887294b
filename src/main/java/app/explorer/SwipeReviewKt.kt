/*
 * Shows a swipe-review screen where the first pending file is a draggable card stacked over the
 * next one. A drag past a threshold, or a tap on an action button, goes to commitSwipe, which
 * animates the card off screen and appends a SwipeHistoryEntry. The history list drives everything
 * else: reviewed paths, the trash batch and its byte total are all derived from it. Because
 * reviewed paths feed filterSwipeCandidates, each new entry advances to the next card. A
 * committing flag, reset together with the drag offsets whenever the top card changes, rejects
 * overlapping commits. Favorite and vault decisions reach their callbacks once the fly-out
 * animation ends, while trashed files pile up until "Vaciar" hands the batch over.
 */
@file:JvmName("SwipeReviewKt")

package app.explorer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.model.MediaCategory
import app.storage.SwipeDecision
import app.storage.SwipeHistoryEntry
import app.explorer.model.filterSwipeCandidates
import app.storage2.SolviNiaUiState as SwipeScreenState
import app.ui.components.CategoryChip
import app.ui.components.DateFilterBar
import app.ui.components.TagBadge
import app.ui.components.isImage
import app.ui.components.isVideo
import app.ui.theme.Accent
import app.ui.theme.Bg
import app.ui.theme.BorderColor
import app.ui.theme.CardBg
import app.ui.theme.KeepGreen
import app.ui.theme.OnSurface
import app.ui.theme.OnSurfaceVar
import app.ui.theme.PanelBg
import app.ui.theme.TrashRed
import app.ui.theme.VaultColor
import app.ui.theme.WarnYellow
import com.solvinia.optimizer.data.model.formatBytes
import app.util.loadThumbnail
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

/**
 * Circular button with a caption underneath. When disabled it stays visible: the container
 * switches to a translucent Bg, the shadow drops to zero, the icon and caption fade to 40% alpha,
 * and clickable ignores taps.
 */
@Composable
@JvmName("ActionButton")
fun ActionButton(
    icon: ImageVector,
    label: String,
    iconColor: Color,
    containerColor: Color,
    size: Dp,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        val cardColor = if (enabled) containerColor else Bg.copy(alpha = 0.4f)
        Surface(
            modifier = Modifier.size(size).clip(CircleShape).clickable(enabled = enabled, onClick = onClick),
            shape = CircleShape,
            color = cardColor,
            shadowElevation = if (enabled) 5.dp else 0.dp,
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The icon takes 45% of the button diameter, so a 58.dp button gets a 26.1.dp
                // icon.
                Icon(
                    icon,
                    contentDescription = label,
                    tint = if (enabled) iconColor else iconColor.copy(alpha = 0.4f),
                    modifier = Modifier.size(size * 0.45f),
                )
            }
        }
        Text(label, color = if (enabled) OnSurface else OnSurface.copy(alpha = 0.4f), fontSize = 10.sp)
    }
}

/**
 * Holds all swipe-session state locally and delegates persistent effects to the callbacks.
 * onCommitTrashBatch receives the accumulated trash list. onToggleFavorite and onLockInVault are
 * called per decision. onOpenFile receives the path and MIME type of the tapped card.
 */
@Composable
fun SwipeReviewScreen(
    state: SwipeScreenState,
    onBack: () -> Unit,
    onCommitTrashBatch: (List<ScannedFile>) -> Unit,
    onToggleFavorite: (ScannedFile) -> Unit,
    onLockInVault: (ScannedFile) -> Unit,
    onOpenFile: (String, String) -> Unit,
) {
    // Category and date filter are remembered without keys, so they survive recomposition but
    // reset when the screen leaves composition.
    var category by remember { mutableStateOf(MediaCategory.PHOTOS) }
    var dateFilter by remember { mutableStateOf(DateFilterSpec()) }
    // Ordered log of decisions; undo pops from the end, so entries must be appended in the order
    // they were made.
    val history = remember { mutableStateListOf<SwipeHistoryEntry>() }
    // Keyed on history.size rather than on the list, so it refreshes on each add or remove; the
    // shown code never replaces an entry in place, which would keep the size the same.
    val reviewedPaths = remember(history.size) { history.map { it.file.path }.toSet() }
    // Trashed files in swipe order; this exact list is what "Vaciar" passes on.
    val trashBatch = remember(history.size) {
        history.filter { it.decision == SwipeDecision.TRASH }.map { it.file }
    }
    // Re-summed only when the trash list changes, for the banner and the empty-state text.
    val trashBytes = remember(trashBatch) { trashBatch.sumOf { it.sizeBytes } }
    val allFiles = state.overview.allScannedFiles
    val localPhotos = state.overview.localPhotos
    // Timestamps from both sources feed DateFilterBar, which can base its choices on the full date
    // range rather than on the filtered files.
    val timestamps = remember(allFiles, localPhotos) {
        allFiles.map { it.lastModifiedMs } + localPhotos.map { it.lastModifiedMs }
    }
    // Recomputed whenever the history grows, because reviewedPaths is a key; that is what removes
    // a decided file from the stack.
    val pending = remember(allFiles, localPhotos, category, dateFilter, reviewedPaths) {
        filterSwipeCandidates(allFiles, localPhotos, category, dateFilter, reviewedPaths)
    }
    val scope = rememberCoroutineScope()
    // The top card and the one beneath it; both are null when nothing is pending.
    val current = pending.firstOrNull()
    val next = pending.getOrNull(1)
    // Drag offsets and the commit flag start fresh for every top card.
    val offsetX = remember(current?.path) { Animatable(0f) }
    val offsetY = remember(current?.path) { Animatable(0f) }
    // The shown code never sets this flag back to false. It clears only because a different
    // current path creates a fresh state, for example when the next card surfaces or an undo
    // brings a file back.
    val committing = remember(current?.path) { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize().background(Bg).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = OnSurface)
            }
            Column(Modifier.weight(1f)) {
                Text("Limpiar Deslizando", color = Accent, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // Pending counts only files that pass the current category and date filter, not
                // every unreviewed file.
                Text("${history.size} revisados · ${pending.size} pendientes", color = OnSurfaceVar, fontSize = 11.sp)
            }
            TagBadge("SWIPE PRO", Accent)
        }
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Switching category changes a key of pending, so the stack rebuilds while the history
            // is kept.
            MediaCategory.entries.forEach { option ->
                CategoryChip(option.label, category == option, onClick = { category = option })
            }
        }
        DateFilterBar(dateFilter, timestamps, onChange = { dateFilter = it })
        // The banner appears only while at least one TRASH entry is in the history.
        if (trashBatch.isNotEmpty()) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(14.dp),
                color = TrashRed.copy(alpha = 0.14f),
                border = BorderStroke(1.dp, TrashRed.copy(alpha = 0.45f)),
            ) {
                Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "${trashBatch.size} en papelera · ${formatBytes(trashBytes)}",
                        modifier = Modifier.weight(1f),
                        color = TrashRed,
                        fontSize = 12.sp,
                    )
                    // The TRASH entries are removed after the hand-off, so undo can no longer
                    // reach them and the banner disappears. KEEP, FAVORITE and VAULT entries stay
                    // in the history.
                    TextButton(onClick = {
                        onCommitTrashBatch(trashBatch)
                        history.removeAll { it.decision == SwipeDecision.TRASH }
                    }) {
                        Text("Vaciar", color = TrashRed)
                    }
                }
            }
        }
        Box(
            Modifier.fillMaxWidth().weight(1f).padding(vertical = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Empty state: every file matching the filters has been reviewed, or none match at
            // all.
            if (current == null) {
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    shape = RoundedCornerShape(22.dp),
                    color = PanelBg,
                    border = BorderStroke(1.dp, BorderColor),
                ) {
                    Column(
                        Modifier.fillMaxWidth().padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        Text(
                            "Sin pendientes en ${category.label}",
                            color = OnSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            "${history.size} revisados · ${trashBatch.size} en papelera (${formatBytes(trashBytes)})",
                            color = OnSurfaceVar,
                            fontSize = 11.sp,
                        )
                    }
                }
            } else {
                if (next != null) {
                    // The card underneath grows as the top card is dragged away.
                    val progress = (max(abs(offsetX.value), abs(offsetY.value)) / 360f).coerceIn(0f, 1f)
                    // Worked example: a 180px drag gives progress 0.5, so scale 0.97 and alpha
                    // 0.86. At 360px or more the card below reaches full size and opacity.
                    val scale = 0.06f * progress + 0.94f
                    // Keyed by path so its thumbnail state belongs to that file; when it moves to
                    // the top it is recomposed under the top card's own key.
                    key(next.path) {
                        FileCard(
                            file = next,
                            isFavorite = state.favoritePaths.contains(next.path),
                            onClick = {},
                            modifier = Modifier.fillMaxSize().graphicsLayer(
                                scaleX = scale,
                                scaleY = scale,
                                alpha = progress * 0.28f + 0.72f,
                            ),
                        )
                    }
                }
                // A new key per top card discards the old card's composition, so its thumbnail
                // load and gesture handler start over.
                key(current.path) {
                    val dx = offsetX.value
                    val dy = offsetY.value
                    // Nothing shows until the card moves 35px left, and the value reaches 1 at
                    // 215px. At dx = -125 it is (125-35)/180 = 0.5; keepProgress mirrors this to
                    // the right.
                    val trashProgress = ((-dx - 35f) / 180f).coerceIn(0f, 1f)
                    val keepProgress = ((dx - 35f) / 180f).coerceIn(0f, 1f)
                    // Upward drag needs 50px before it counts and saturates at 230px.
                    val upProgress = ((-dy - 50f) / 180f).coerceIn(0f, 1f)
                    // Horizontal intent suppresses the favorite cue. With trash at 0.5 and up at
                    // 0.5, favoriteProgress is (1-0.5)*0.5 = 0.25.
                    val favoriteProgress = (1f - max(trashProgress, keepProgress)) * upProgress
                    // Priority is trash, then keep, then favorite. A tint appears only above 0.15,
                    // and its alpha tracks the progress.
                    val borderColor = when {
                        trashProgress > 0.15f -> TrashRed.copy(alpha = trashProgress)
                        keepProgress > 0.15f -> KeepGreen.copy(alpha = keepProgress)
                        favoriteProgress > 0.15f -> WarnYellow.copy(alpha = favoriteProgress)
                        else -> BorderColor
                    }
                    // The card follows the drag and tilts dx/28 degrees, clamped to ±15, which is
                    // reached at 420px. pointerInput is keyed by path so the detector restarts for
                    // each card.
                    Box(
                        modifier = Modifier.fillMaxSize()
                            .graphicsLayer(
                                translationX = dx,
                                translationY = dy,
                                rotationZ = (dx / 28f).coerceIn(-15f, 15f),
                            )
                            .pointerInput(current.path) {
                                // Swipe left trashes, right keeps, up marks as favorite.
                                detectDragGestures(
                                    onDragEnd = {
                                        when {
                                            // Release thresholds are 140px. Horizontal is checked
                                            // first, so a diagonal drag past both limits trashes
                                            // or keeps rather than favoriting. At -140px the trash
                                            // cue already reads (140-35)/180 ≈ 0.58.
                                            offsetX.value < -140f -> commitSwipe(
                                                current, scope, committing, offsetX, offsetY, history, state,
                                                onToggleFavorite, onLockInVault, SwipeDecision.TRASH,
                                            )
                                            offsetX.value > 140f -> commitSwipe(
                                                current, scope, committing, offsetX, offsetY, history, state,
                                                onToggleFavorite, onLockInVault, SwipeDecision.KEEP,
                                            )
                                            // Upward release counts only when the horizontal
                                            // offset stayed within ±140px.
                                            offsetY.value < -140f -> commitSwipe(
                                                current, scope, committing, offsetX, offsetY, history, state,
                                                onToggleFavorite, onLockInVault, SwipeDecision.FAVORITE,
                                            )
                                            else -> scope.launch {
                                                // The inner launch lets X spring back while Y
                                                // animates in parallel, so both axes return at the
                                                // same time.
                                                launch { offsetX.animateTo(0f) }
                                                offsetY.animateTo(0f)
                                            }
                                        }
                                    },
                                    onDrag = { change, dragAmount ->
                                        change.consume()
                                        scope.launch {
                                            // snapTo adds each drag delta without animation, so
                                            // the card tracks the finger exactly; the offsets
                                            // accumulate across the whole gesture.
                                            offsetX.snapTo(offsetX.value + dragAmount.x)
                                            offsetY.snapTo(offsetY.value + dragAmount.y)
                                        }
                                    },
                                )
                            },
                    ) {
                        // Only the top card opens the file on tap; the card below gets a no-op
                        // click.
                        FileCard(
                            file = current,
                            isFavorite = state.favoritePaths.contains(current.path),
                            onClick = { onOpenFile(current.path, current.mimeType) },
                            modifier = Modifier.fillMaxSize(),
                            borderColor = borderColor,
                        )
                        // Labels fade in at 0.08, slightly earlier than the border tint at 0.15,
                        // with alpha equal to the progress.
                        if (trashProgress > 0.08f) {
                            StatusLabel(
                                "PAPELERA",
                                TrashRed,
                                Modifier.align(Alignment.TopEnd).padding(20.dp).alpha(trashProgress),
                            )
                        }
                        if (keepProgress > 0.08f) {
                            StatusLabel(
                                "CONSERVAR",
                                KeepGreen,
                                Modifier.align(Alignment.TopStart).padding(20.dp).alpha(keepProgress),
                            )
                        }
                        if (favoriteProgress > 0.08f) {
                            StatusLabel(
                                "★ FAVORITO",
                                WarnYellow,
                                Modifier.align(Alignment.TopCenter).padding(top = 20.dp).alpha(favoriteProgress),
                            )
                        }
                    }
                }
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Undo removes the last entry, which puts that file back into pending. It calls back
            // only to reverse a FAVORITE that is still marked. Undoing a KEEP, TRASH or VAULT
            // entry just drops it from the history, and no callback runs.
            ActionButton(
                Icons.AutoMirrored.Filled.Undo, "Deshacer", OnSurfaceVar, CardBg, 46.dp,
                enabled = history.isNotEmpty() && !isCommitting(committing),
            ) {
                if (!isCommitting(committing)) {
                    val last = history.removeLastOrNull()
                    if (last != null && last.decision == SwipeDecision.FAVORITE &&
                        state.favoritePaths.contains(last.file.path)
                    ) {
                        onToggleFavorite(last.file)
                    }
                }
            }
            // The buttons pass current even when it is null; commitSwipe returns early in that
            // case, and the enabled flag already blocks the tap.
            ActionButton(
                Icons.Filled.Delete, "Papelera", Color.White, TrashRed, 58.dp,
                enabled = current != null && !isCommitting(committing),
            ) {
                commitSwipe(
                    current, scope, committing, offsetX, offsetY, history, state,
                    onToggleFavorite, onLockInVault, SwipeDecision.TRASH,
                )
            }
            ActionButton(
                Icons.Filled.Star, "Favorito", WarnYellow, WarnYellow.copy(alpha = 0.16f), 48.dp,
                enabled = current != null && !isCommitting(committing),
            ) {
                commitSwipe(
                    current, scope, committing, offsetX, offsetY, history, state,
                    onToggleFavorite, onLockInVault, SwipeDecision.FAVORITE,
                )
            }
            ActionButton(
                Icons.Filled.Lock, "Bóveda", VaultColor, VaultColor.copy(alpha = 0.16f), 48.dp,
                enabled = current != null && !isCommitting(committing),
            ) {
                // Vault has no branch of its own in the fly-out step of commitSwipe, so the card
                // leaves downward.
                commitSwipe(
                    current, scope, committing, offsetX, offsetY, history, state,
                    onToggleFavorite, onLockInVault, SwipeDecision.VAULT,
                )
            }
            ActionButton(
                Icons.Filled.Check, "Conservar", Color(0xFF041A0E), KeepGreen, 58.dp,
                enabled = current != null && !isCommitting(committing),
            ) {
                commitSwipe(
                    current, scope, committing, offsetX, offsetY, history, state,
                    onToggleFavorite, onLockInVault, SwipeDecision.KEEP,
                )
            }
        }
    }
}

/**
 * Reading the state value during composition subscribes the caller, so the buttons re-enable when
 * the flag resets.
 */
fun isCommitting(committing: MutableState<Boolean>): Boolean = committing.value

/**
 * Runs one decision for file. It animates the card off screen in the decision's direction, appends
 * the history entry that advances the stack, then fires the favorite or vault callback. Trash and
 * keep have no side effect here.
 */
fun commitSwipe(
    file: ScannedFile?,
    scope: CoroutineScope,
    committing: MutableState<Boolean>,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    history: SnapshotStateList<SwipeHistoryEntry>,
    state: SwipeScreenState,
    onToggleFavorite: (ScannedFile) -> Unit,
    onLockInVault: (ScannedFile) -> Unit,
    decision: SwipeDecision,
) {
    // Returns with no effect when there is no card or a commit is already in flight.
    if (file == null) return
    if (isCommitting(committing)) return
    // The flag is set before the coroutine starts, so a button tap and a drag release in the same
    // frame cannot both commit.
    committing.value = true
    scope.launch {
        when (decision) {
            // A 1200px fly-out. Left is trash, right is keep, up is favorite, and any other
            // decision, vault included, goes down.
            SwipeDecision.TRASH -> offsetX.animateTo(-1200f)
            SwipeDecision.KEEP -> offsetX.animateTo(1200f)
            SwipeDecision.FAVORITE -> offsetY.animateTo(-1200f)
            else -> offsetY.animateTo(1200f)
        }
        // Favorite status is read after the animation, so it reflects any change made during the
        // fly-out.
        val alreadyFavorite = decision == SwipeDecision.FAVORITE && state.favoritePaths.contains(file.path)
        // An already-favorite file is recorded as KEEP, so undoing it leaves the favorite in place.
        history.add(SwipeHistoryEntry(file, if (alreadyFavorite) SwipeDecision.KEEP else decision))
        // Callbacks run after the history entry is added; the card has already left the stack when
        // they fire.
        when (decision) {
            SwipeDecision.FAVORITE -> if (!alreadyFavorite) onToggleFavorite(file)
            SwipeDecision.VAULT -> onLockInVault(file)
            else -> Unit
        }
    }
}

/**
 * Media card: a thumbnail, or an emoji placeholder while loading or if loading fails, with a
 * date-and-size strip along the bottom and a star when the file is a favorite.
 */
@Composable
@JvmName("FileCard")
fun FileCard(
    file: ScannedFile,
    isFavorite: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    borderColor: Color = BorderColor,
) {
    // The formatter is remembered once per card instance with a Spanish (Peru) locale, and is
    // reused by every recomposition.
    val fmt = remember { SimpleDateFormat("dd MMM yyyy · HH:mm", Locale("es", "PE")) }
    val isVideo = file.isVideo()
    val isImg = file.isImage()
    // The thumbnail is null until loadThumbnail returns, and it reloads whenever the path changes;
    // while null the placeholder below shows.
    val thumbnail = produceState<ImageBitmap?>(initialValue = null, file.path) {
        value = loadThumbnail(file, isVideo)
    }

    // Clip, border and Surface share the same 24.dp shape, so the image, ripple and outline all
    // stay inside the rounded corners. WarnYellow fills the card until a bitmap covers it.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .border(2.dp, borderColor, RoundedCornerShape(24.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(24.dp),
        color = WarnYellow,
        shadowElevation = 10.dp,
    ) {
        Box(Modifier.fillMaxSize()) {
            val bitmap = thumbnail.value
            if (bitmap != null) {
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                // The placeholder emoji is chosen by file kind: video, then image, then a generic
                // folder.
                Text(
                    when {
                        isVideo -> "🎬"
                        isImg -> "🖼️"
                        else -> "📁"
                    },
                    fontSize = 36.sp,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            // A translucent black strip keeps the date and size readable over any image.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.72f))
                    .padding(6.dp, 4.dp, 6.dp, 4.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                    Text(fmt.format(file.lastModifiedMs), color = OnSurfaceVar, fontSize = 10.sp)
                    Text("▸ ${formatBytes(file.sizeBytes)}", color = WarnYellow, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            // The star reflects the isFavorite flag passed in; the card never checks favorite
            // state itself.
            if (isFavorite) {
                Text(
                    "★",
                    color = WarnYellow,
                    fontSize = 18.sp,
                    modifier = Modifier.align(Alignment.TopEnd).padding(10.dp),
                )
            }
        }
    }
}

/**
 * Outlined tag drawn over the card during a drag. Placement and fade come from the caller's
 * modifier, so only the colour and text are set here.
 */
@Composable
@JvmName("StatusLabel")
fun StatusLabel(label: String, color: Color, modifier: Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = Color(0xDD0A0E17),
        border = BorderStroke(2.5.dp, color),
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            fontSize = 10.sp,
            color = color,
            fontWeight = FontWeight.ExtraBold,
        )
    }
}
