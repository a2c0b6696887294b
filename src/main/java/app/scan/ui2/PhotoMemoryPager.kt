/*
 * Shows one photo of a memory group as a pager page. The photo fills a black box, with an info
 * overlay at the top and an actions overlay at the bottom. visibleState is the single flag that
 * fades both overlays in and out and also gates the navigation arrows; a StateToggle built over it
 * is handed to PhotoView. Arrows appear only for groups with more than one photo, and only toward
 * an existing neighbour. Callbacks and labels are forwarded untouched to the overlay composables.
 */
package app.scan.ui2

import G3.Y4_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.ScannedFile
import java.text.SimpleDateFormat
import widgets.IndexChange

/** Página del visor de fotos: la foto sobre fondo negro con superposiciones que aparecen con fundido. */
class PhotoMemoryPager(
    val photo: ScannedFile,
    val group: PhotoMemoryGroup,
    val index: Int,
    val pagerState: T.b0_2,
    val visibleState: MutableState<Boolean>,
    val dateFormat: SimpleDateFormat,
    val selectedIds: Set<*>,
    val onSelectionToggle: Function0<*>,
    val onPhotoClick: Function1<*, *>,
    val onPhotoLongClick: Function1<*, *>,
    val labels: Map<*, *>,
    val onFavoriteToggle: Function1<*, *>,
    val onDelete: Function1<*, *>,
    val onShare: Function1<*, *>,
    val onOpen: Function1<*, *>,
    val onRename: Function1<*, *>,
    val onMove: Function1<*, *>
) : @Composable () -> Unit {
        /**
         * Box children stack in emission order: photo, then top overlay, then arrows, then bottom
         * overlay. Each later child draws above the earlier ones.
         */
        @Composable
        override fun invoke() {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            ) {
                // Both handlers are remembered without keys, so they are built once for this
                // page's composition. The toggle keeps the visibleState instance it first
                // received, even if a different state object is passed later.
                val onPhotoTap = remember { SimpleLambda(13) }
                val onToggleOverlay = remember { StateToggle(visibleState, 28) }
                PhotoView(photo, onPhotoTap, onToggleOverlay)

                // ── Overlay arriba ──
                AnimatedVisibility(
                    visible = visibleState.value,
                    modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = PhotoInfoOverlay(
                        group = group,
                        dateFormat = dateFormat,
                        photo = photo,
                        pageIndex = index,
                        selectedIds = selectedIds,
                        onSelectionToggle = onSelectionToggle,
                        onPhotoClick = onPhotoClick,
                        onPhotoLongClick = onPhotoLongClick
                    )
                )

                // Chevrones de navegación, solo con más de una foto y la superposición visible
                if (group.photos.size > 1 && visibleState.value) {
                    // For a 3-photo group, index 0 shows only the next arrow, index 1 shows both
                    // arrows, and index 2 shows only the previous arrow.
                    if (index > 0) {
                        // Keyed on pagerState and index so the handler follows the page it belongs
                        // to when the pager reuses this composition.
                        val onPrevious = remember(pagerState, index) { IndexChange(index, pagerState, 4) }
                        NavArrowButton(
                            icon = Y4_2.a(),
                            contentDescription = "Anterior",
                            onClick = onPrevious,
                            modifier = Modifier.align(Alignment.CenterStart).padding(start = 10.dp)
                        )
                    }
                    // lastIndex is size minus one, so the last photo gets no next arrow.
                    if (index < group.photos.lastIndex) {
                        val onNext = remember(pagerState, index) { IndexChange(index, pagerState, 5) }
                        NavArrowButton(
                            icon = G3.Z4_2.a(),
                            contentDescription = "Siguiente",
                            onClick = onNext,
                            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp)
                        )
                    }
                }

                // ── Overlay abajo: acciones ──
                AnimatedVisibility(
                    visible = visibleState.value,
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = PhotoActionsOverlay(
                        labels = labels,
                        photo = photo,
                        onFavoriteToggle = onFavoriteToggle,
                        onDelete = onDelete,
                        onShare = onShare,
                        onOpen = onOpen,
                        onRename = onRename,
                        onMove = onMove
                    )
                )
            }
        }
    }
