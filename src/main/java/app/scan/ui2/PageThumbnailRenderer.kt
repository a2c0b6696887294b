/*
 * Renders one list item in one of two forms chosen by mode: mode 0 draws a selectable PDF page
 * thumbnail, and any other mode draws a compression preview row inside a section card. The
 * constructor takes items, source and binding as Any, and invoke casts them per mode. The caller
 * must pair them correctly: PageRef items go with a list of page render caches and a MutableState
 * of selected ids, and CompressionPreview items go with a CompressionUiState and a selection
 * callback. A mismatch throws a ClassCastException during composition.
 */
package app.scan.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.MarkedIcon
import app.scan.ui.SectionCard
import app.storage.PdfPageRenderCache
import app.storage2.CompressionUiState
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.CompressionPreview
import com.solvinia.optimizer.data.model.PageRef
import kotlin.math.min

internal class PageThumbnailRenderer(
    private val mode: Int,
    private val items: List<Any>,
    private val source: Any,
    private val binding: Any,
) : ItemContentRenderer {

    @Suppress("UNCHECKED_CAST")
    @Composable
    override operator fun invoke(
        listScope: LazyItemScope,
        index: Int,
    ) {
        listScope.run {
            when (mode) {
                0 -> {
                    val pageRef = items[index] as PageRef
                    // pageRef.source indexes the document list; if no document sits at that index,
                    // the item renders nothing rather than failing.
                    val document = (source as List<PdfPageRenderCache>).getOrNull(pageRef.source) ?: return@run
                    val selection = binding as MutableState<Set<String>>
                    // isSelected is read when the item composes; the click writes a new set with
                    // the id added or removed, and replacing the state value recomposes the item
                    // with the new border and mark.
                    val isSelected = selection.value.contains(pageRef.id)
                    // Because the image gets aspectRatio(1 / aspect), this ratio is treated as
                    // height over width.
                    val aspect = document.pageAspectRatios[pageRef.page]
                    // One or three quarter turns (90° or 270°) swap the page's sides, while 0 or 2
                    // turns do not.
                    val rotated = pageRef.quarterTurns % 2 != 0
                    Column(
                        modifier = Modifier.clickable {
                            selection.value = if (isSelected) {
                                selection.value - pageRef.id
                            } else {
                                selection.value + pageRef.id
                            }
                        },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(0.75f)
                                .background(ColorPalette.surface, RoundedCornerShape(6.dp))
                                .border(
                                    width = if (isSelected) 2.dp else 0.dp,
                                    color = if (isSelected) ColorPalette.primary else Color.Transparent,
                                    shape = RoundedCornerShape(6.dp),
                                )
                                .padding(6.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Rotated pages use a fixed width fraction
                            val widthFraction = if (rotated) 0.7f else min(1f, 1.33f / aspect)
                            // The width fraction roughly fits the page into the 0.75 box: an
                            // aspect of 1.414 gives 1.33 / 1.414 ≈ 0.94, and a wide page of 0.5
                            // gives 2.66, capped at 1; the result is then clamped to 0.2..1.
                            // Rotation comes last and is a drawing transform, so layout keeps the
                            // unrotated size.
                            PageImage(
                                document,
                                pageRef.page,
                                320,
                                false,
                                Modifier
                                    .fillMaxWidth(widthFraction.coerceIn(0.2f, 1f))
                                    .aspectRatio(1f / aspect)
                                    .rotate(pageRef.quarterTurns * 90f),
                            )
                            if (isSelected) {
                                Icon(
                                    imageVector = MarkedIcon,
                                    contentDescription = "Marcada",
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .size(22.dp)
                                        .background(Color.White, RoundedCornerShape(11.dp)),
                                    tint = ColorPalette.primary,
                                )
                            }
                        }
                        // Shows the 1-based position in the list, not the page number from
                        // pageRef.
                        Text(
                            text = (index + 1).toString(),
                            modifier = Modifier.padding(top = 4.dp),
                            color = ColorPalette.secondary,
                            fontSize = 11.sp,
                        )
                    }
                }
                else -> {
                    val preview = items[index] as CompressionPreview
                    val uiState = source as CompressionUiState
                    // True only while a compression is running and its file id matches this
                    // preview's source file; that flag is what the row receives as selected.
                    val compressing = uiState.isCompressing &&
                        uiState.compressingFileId == preview.sourceFile.id
                    val onSelect = binding as (CompressionPreview) -> Unit
                    SectionCard(
                        content = {
                            CompressionPreviewRow(
                                item = preview,
                                selected = compressing,
                                onSelect = onSelect,
                                state = uiState,
                            )
                        },
                    )
                }
            }
        }
    }
}
