/*
 * Draws one row of a square photo grid inside a lazy list. The invoke method looks up the row's
 * files by index and gives each file an equal-width square cell, then pads the row with spacers. A
 * cell counts as selected when its path is in selectedPaths; selected cells get a border and a
 * tinted overlay. The selectionMode flag decides where taps and long presses go: to
 * onSelectionChange in selection mode, otherwise to onOpen or onLongClick.
 */
package app.scan.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.FileThumbnail
import app.scan.ui.FileIconPreview
import app.scan.ui.isVideoFile
import app.ui.icons.CheckIcon
import app.util.ColorPalette as ColorUtils
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes

// Fila de la cuadrícula de fotos: hasta tres celdas, el resto se rellena
// con huecos del mismo peso.
internal class PhotoGridContent(
    private val rows: ArrayList<List<ScannedFile>>,
    private val selectedPaths: Set<String>,
    private val selectionMode: Boolean,
    private val onOpen: (ScannedFile) -> Unit,
    private val onSelectionChange: (ScannedFile) -> Unit,
    private val onLongClick: (ScannedFile) -> Unit,
) {
    /**
     * Runs once per lazy item. The index must be a valid position in rows, or the lookup below
     * throws IndexOutOfBoundsException.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val rowFiles = rows[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Each cell takes weight 1f, the same as each trailing spacer, so cells in short rows
            // stay the same width as cells in full rows.
            for (file in rowFiles) {
                // Selection is matched by path string, so two ScannedFile objects with the same
                // path show the same selected state.
                val isSelected = selectedPaths.contains(file.path)
                val isVideo = isVideoFile(file)

                // The 1f aspect ratio applied after the weight makes each cell's height equal to
                // its width. The clip comes before the click handler, so the press feedback stays
                // inside the rounded corners.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .then(
                            if (isSelected) {
                                // The border uses the same 10dp shape as the clip, so it follows
                                // the rounded corners.
                                Modifier.border(2.5.dp, ColorUtils.primary, RoundedCornerShape(10.dp))
                            } else {
                                // A bare Modifier adds nothing to then, so unselected cells keep
                                // their chain unchanged.
                                Modifier
                            }
                        )
                        .combinedClickable(
                            onClick = {
                                if (selectionMode) onSelectionChange(file) else onOpen(file)
                            },
                            onLongClick = {
                                if (selectionMode) onSelectionChange(file) else onLongClick(file)
                            },
                        )
                ) {
                    // Thumbnail: keyframe para vídeos, imagen para el resto.
                    if (isVideo) {
                        // Video files use FileIconPreview instead of FileThumbnail. Both are
                        // requested at 120dp, and the cell's own size still limits the layout.
                        FileIconPreview(file, 120.dp)
                    } else {
                        FileThumbnail(file, ColorUtils.primary, 120.dp, Modifier.fillMaxSize())
                    }

                    // Selected overlay
                    if (isSelected) {
                        // This is declared after the thumbnail, so the Box draws it on top as a
                        // 25% primary tint.
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(ColorUtils.primary.copy(alpha = 0.25f))
                        )
                    }

                    // Selection checkbox en la esquina superior izquierda.
                    if (selectionMode) {
                        // The circle is accent-filled when selected and translucent black
                        // otherwise. The white ring keeps it visible on both light and dark
                        // thumbnails.
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(5.dp)
                                .size(22.dp)
                                .clip(CircleShape)
                                .background(
                                    if (isSelected) ColorUtils.accent else Color.Black.copy(alpha = 0.55f)
                                )
                                .border(1.5.dp, Color.White, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // An unselected circle stays empty, with no check icon.
                            if (isSelected) {
                                Icon(
                                    CheckIcon,
                                    contentDescription = null,
                                    modifier = Modifier.size(14.dp),
                                    tint = Color.White,
                                )
                            }
                        }
                    }

                    // Tamaño del archivo — esquina inferior izquierda sobre
                    // fondo negro semi-transparente.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(4.dp)
                            .clip(RoundedCornerShape(5.dp))
                            .background(Color.Black.copy(alpha = 0.72f))
                            .padding(vertical = 4.dp)
                    ) {
                        // This label is drawn for every cell, whether or not selection mode is on.
                        Text(
                            text = formatBytes(file.sizeBytes),
                            color = Color.White,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }

            // A row with one file adds two spacers, so the cell keeps one third of the width. A
            // row with three or more files adds none, because repeat runs zero times for a count
            // of zero or less.
            repeat(3 - rowFiles.size) {
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
