/*
 * Renders one lazy-list item, choosing among three layouts by the stored mode: mode 0 draws a
 * clickable file card, mode 1 draws a row of square grid thumbnails, and every other mode hands a
 * security finding to SecurityScreens. The same eight fields are read differently in each mode.
 * Each one is cast to the callback or state type that its mode expects, so the caller must fill
 * every slot to match the mode it picks. The lazy list calls invoke with the item scope and index,
 * and invoke forwards them to the content lambda.
 */
package app.scan.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui2.SortOrder
import app.storage2.SolviNiaUiState
import app.explorer.SecurityScreens
import app.ui.icons.AppIcons
import app.ui.icons.CheckIcon
import app.ui.theme.AccentColor
import app.ui.theme.CardBorder
import app.ui.theme.CardSurface
import app.ui.theme.FavoriteTint
import app.ui.theme.SelectedBadge
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.formatBytes
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

// Item content for lazy lists: mode 0 renders a file card, mode 1 a row of grid
// thumbnails, any other mode a security finding.
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalFoundationApi::class)
internal class ScanItemContent : Lambda<Unit>, Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Selects the branch in content. The secondary constructor always sets it to 0, and the
     * primary one takes it from the caller.
     */
    val mode: Int
    /**
     * Holds ScannedFile items in mode 0, lists of ScannedFile (one list per grid row) in mode 1,
     * and SecurityFinding items otherwise. Each index the list passes must fall within this list.
     */
    val items: List<Any>
    /**
     * Holds a set of selected file paths in mode 0 and a SolviNiaUiState in every other mode.
     */
    val state: Any
    /**
     * These five slots are typed Any because each mode stores different things in them: plain
     * callbacks in modes 0 and other, but MutableState, IntState and State holders in mode 1.
     */
    val onFileAction: Any
    val onFavoriteToggle: Any
    val onDeleteAction: Any
    val onDetailsAction: Any
    val onSortChange: Any

    /**
     * The caller must pick a mode that matches what it stores. Modes 1 and other read state as a
     * SolviNiaUiState.
     */
    constructor(
            items: List<Any>,
            state: SolviNiaUiState,
            onFileAction: Any,
            onFavoriteToggle: Any,
            onDeleteAction: Any,
            onDetailsAction: Any,
            onSortChange: Any,
            mode: Int
    ) : super(4) {
        this.mode = mode
        this.items = items
        this.state = state
        this.onFileAction = onFileAction
        this.onFavoriteToggle = onFavoriteToggle
        this.onDeleteAction = onDeleteAction
        this.onDetailsAction = onDetailsAction
        this.onSortChange = onSortChange
    }

    /**
     * Builds a mode-0 file-card item. The two-argument onSortChange here is the media opener that
     * the card's click handler calls, not a sort handler.
     */
    constructor(
            items: List<Any>,
            selectedPaths: Set<*>,
            onFileAction: Function1<*, *>,
            onSortChange: Function2<*, *, *>,
            onFavoriteToggle: Function1<*, *>,
            onDeleteAction: Function1<*, *>,
            onDetailsAction: Function1<*, *>
    ) : super(4) {
        this.mode = 0
        this.items = items
        // Mode 0 reads this back as Set<String> and matches it against file.path.
        this.state = selectedPaths
        this.onFileAction = onFileAction
        this.onSortChange = onSortChange
        this.onFavoriteToggle = onFavoriteToggle
        this.onDeleteAction = onDeleteAction
        this.onDetailsAction = onDetailsAction
    }

    /**
     * Content is a composable lambda with a receiver that takes the item index. Each branch casts
     * items[index] and the stored fields to the types that its mode requires.
     */
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        when (mode) {
            0 -> {
                val file = items[index] as ScannedFile
                // The checks are exclusive and ordered: image is tested only for non-video files,
                // and audio only when the file is neither. At most one of the three flags is true.
                val isVideo = isVideoFile(file)
                val isImage = if (isVideo) false else isImageFile(file)
                val isAudio = if (isVideo || isImage) false else isAudioFile(file)
                val isSelected = (state as Set<String>).contains(file.path)
                val openFile = onFileAction as (ScannedFile) -> Unit
                // The onSortChange slot carries the media opener in this mode. It receives the
                // file and whether it is a video.
                val openMedia = onSortChange as (ScannedFile, Boolean) -> Unit
                val favoriteToggle = onFavoriteToggle as (ScannedFile) -> Unit
                val deleteAction = onDeleteAction as (ScannedFile) -> Unit
                val detailsAction = onDetailsAction as (ScannedFile) -> Unit
                Surface(
                        modifier = Modifier
                                .fillMaxWidth(1f)
                                .clip(RoundedCornerShape(14.dp))
                                .clickable {
                                    // For example, an image calls openMedia(file, false), a video
                                    // calls openMedia(file, true), and any non-media file calls
                                    // openFile(file).
                                    if (isVideo || isImage || isAudio) openMedia(file, isVideo) else openFile(file)
                                },
                        shape = RoundedCornerShape(14.dp),
                        color = CardSurface,
                        border = BorderStroke(1.dp, CardBorder)
                    ) {
                        FileCardContent(isVideo, file, isImage, favoriteToggle, deleteAction, detailsAction, isSelected)
                    }
            }
            1 -> {
                val group = items[index] as List<ScannedFile>
                // In grid mode the selection set holds file ids, not paths, so it is a separate
                // set from the path set used by mode 0.
                val selectedState = onFileAction as MutableState<Set<Any?>>
                val selectionMode = onFavoriteToggle as MutableState<Boolean>
                val previewState = onDeleteAction as MutableState<ScannedFile?>
                // Sets the grid width in cells. It decides both the thumbnail request size and how
                // many spacers pad a short row.
                val columns = onDetailsAction as IntState
                val sortState = onSortChange as State<SortOrder>
                // PaddingLayoutMeasure measures the row 32dp wider than its constraints and places
                // it 16dp to the left, so the grid runs past a 16dp parent padding. At density 1
                // with a 360px max width, the row is measured at 392px and placed at x = -16.
                Row(
                        modifier = Modifier.layout(PaddingLayoutMeasure(16f)),
                        horizontalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        // Each file gets one equal-weight square cell. Selection state is
                        // recomputed per cell from the current state values.
                        group.forEach { file ->
                            val isSelected = selectedState.value.contains(file.id)
                            // Favorites are looked up by path in the UI state, whereas selection
                            // uses the id.
                            val isFav = (state as SolviNiaUiState).favoritePaths.contains(file.path)
                            // A long press turns selection mode on and adds the id. Because the
                            // selection is a Set, pressing an already selected cell leaves the set
                            // unchanged.
                            Box(
                                    modifier = Modifier
                                            .weight(1f, true)
                                            .aspectRatio(1f, false)
                                            .clipToBounds()
                                            .then(
                                                    if (isSelected) Modifier.border(2.5.dp, AccentColor, RectangleShape)
                                                    else Modifier
                                            )
                                            .combinedClickable(
                                                    onLongClick = {
                                                        selectionMode.value = true
                                                        selectedState.value = selectedState.value + file.id
                                                    },
                                                    onClick = {
                                                        if (selectionMode.value) {
                                                            // While selection mode is on, a tap toggles this id.
                                                            // A second tap on a selected cell removes it again.
                                                            val ids = selectedState.value
                                                            selectedState.value =
                                                                    if (ids.contains(file.id)) ids - file.id else ids + file.id
                                                        } else {
                                                            // Outside selection mode, a tap only records the
                                                            // file as the preview target. The code that reads
                                                            // previewState decides what to show.
                                                            previewState.value = file
                                                        }
                                                    }
                                            )
                                ) {
                                    // Requests a 94dp thumbnail when the grid has exactly 4
                                    // columns and 120dp for any other column count.
                                    FileThumbnail(
                                            file,
                                            AccentColor,
                                            if (columns.intValue == 4) 94.dp else 120.dp,
                                            Modifier.fillMaxSize(),
                                            0
                                    )
                                    // Draws a 24% accent tint over the whole cell on top of the
                                    // thumbnail, together with the 2.5dp border added in the
                                    // modifier.
                                    if (isSelected) {
                                        Box(Modifier.fillMaxSize().background(AccentColor.copy(alpha = 0.24f)))
                                    }
                                    // Once selection mode is on, every cell shows the round badge.
                                    // Only selected cells get the filled badge colour and the
                                    // check mark.
                                    if (selectionMode.value) {
                                        Box(
                                                modifier = Modifier
                                                        .align(Alignment.BottomEnd)
                                                        .padding(5.dp)
                                                        .size(22.dp)
                                                        .clip(CircleShape)
                                                        .background(
                                                                if (isSelected) SelectedBadge
                                                                else Color.Black.copy(alpha = 0.55f)
                                                        )
                                                        .border(1.5.dp, Color.White, CircleShape),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                if (isSelected) {
                                                    Icon(CheckIcon, null, Modifier.size(14.dp), tint = Color.White)
                                                }
                                            }
                                    }
                                    // The star is drawn in the top-right corner, so it does not
                                    // overlap the bottom-corner badge or the size label.
                                    if (isFav) {
                                        Icon(
                                                AppIcons.Star,
                                                "Favorita",
                                                Modifier.align(Alignment.TopEnd).padding(4.dp).size(15.dp),
                                                tint = FavoriteTint
                                        )
                                    }
                                    // The size label appears only when the sort order is LARGEST.
                                    // It sits bottom-left, opposite the selection badge.
                                    if (sortState.value == SortOrder.LARGEST) {
                                        Box(
                                                modifier = Modifier
                                                        .align(Alignment.BottomStart)
                                                        .padding(4.dp)
                                                        .clip(RoundedCornerShape(5.dp))
                                                        .background(Color.Black.copy(alpha = 0.7f))
                                                        .padding(vertical = 4.dp)
                                            ) {
                                                Text(
                                                        formatBytes(file.sizeBytes),
                                                        color = Color.White,
                                                        fontSize = 9.sp,
                                                        fontWeight = FontWeight.SemiBold
                                                )
                                            }
                                    }
                                }
                        }
                        // Fill the remaining columns of a short row so cells keep their width.
                        repeat(columns.intValue - group.size) {
                            // For example, with 3 columns and a last row of 2 files, one weighted
                            // spacer is added, so the two cells keep the same width as full rows.
                            // If the group is larger than the column count, repeat runs zero
                            // times.
                            Spacer(Modifier.weight(1f, true))
                        }
                    }
            }
            else -> {
                // Any mode other than 0 or 1 renders security findings, and state must then be a
                // SolviNiaUiState.
                val finding = items[index] as SecurityFinding
                // Only the isLookingUpHash flag of the UI state is passed on to SecurityScreens.
                val isScanning = (state as SolviNiaUiState).isLookingUpHash
                val fileAction = onFileAction as (SecurityFinding) -> Unit
                val favoriteToggle = onFavoriteToggle as (SecurityFinding) -> Unit
                // These two callbacks are forwarded whatever argument SecurityScreens passes them,
                // while the other three are always called with this finding.
                val deleteAction = onDeleteAction as (Any?) -> Unit
                val detailsAction = onDetailsAction as (Any?) -> Unit
                val sortChange = onSortChange as (SecurityFinding) -> Unit
                SecurityScreens(
                        finding,
                        isScanning,
                        { fileAction(finding) },
                        { favoriteToggle(finding) },
                        { deleteAction(it) },
                        { detailsAction(it) },
                        { sortChange(finding) }
                )
            }
        }
    }

    /**
     * Forwards the scope, index, composer and change bits unchanged, so the lazy list can call
     * this object directly as its item content.
     */
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Runs the composable item content with the composer handed in by the lazy list.
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>).invoke(itemScope, index, composer, changed)
    }
}
