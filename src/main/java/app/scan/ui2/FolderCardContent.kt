/*
 * Renders a folder's summary card inside a column: a header with icon, name, file counts and total
 * size, then a progress bar, two action buttons and, when expanded, a short file list. All
 * displayed data comes from the constructor fields. The click handlers are remembered so they are
 * rebuilt only when their keys change. selectionState and selectedFiles are never read here; they
 * are only handed to the click handlers. The expanded flag chooses the chevron icon and decides
 * whether the file list is composed at all.
 */
package app.scan.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.formatBytes
import labels.FolderCardLabels
import theme.ColorPalette
import widgets.AppButton
import widgets.FileRow

/** Contenido de la tarjeta de carpeta: cabecera, barra de progreso, botones y lista de archivos. */
class FolderCardContent(
    val progress: Float,
    val color: Color,
    val expanded: Boolean,
    val summary: FolderSummary,
    val onFolderClick: Function1<*, *>,
    val onToggle: Function1<*, *>,
    val selectionState: MutableState<*>,
    val onFileClick: Function2<*, *, *>,
    val onFileLongClick: Function2<*, *, *>,
    val selectedFiles: MutableState<*>
) : @Composable (ColumnScope) -> Unit {
        /**
         * Emits header, spacer, progress bar, spacer, button row and optional file list in that
         * fixed order. weight() calls resolve against the enclosing Row or Column receivers, not
         * against the scope parameter.
         */
        @Composable
        override fun invoke(
            scope: ColumnScope
        ) {
            // The counts and byte total are read from the summary once per composition and reused
            // by the header texts below.
            val summary = this.summary
            val fileCount = summary.fileCount
            val imageCount = summary.imageCount
            val docCount = summary.docCount
            val totalBytes = summary.totalBytes

            // ── Cabecera: icono, nombre + meta y tamaño ──
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 40dp square with 12dp rounded corners, filled with the card colour at 16%
                // alpha, so the icon sits on a faint wash of its own tint.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(color.copy(alpha = 0.16f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = G3.F6_2.a(),
                        contentDescription = null,
                        tint = color
                    )
                }
                Spacer(Modifier.width(10.dp))

                // Nombre + meta
                Column(modifier = Modifier.weight(1f)) {
                    // The name is cut to one line with an ellipsis. Its Column takes weight(1f),
                    // which is all the width left after the icon, the spacer and the size column,
                    // so a long name never pushes the size off the row.
                    Text(
                        text = summary.displayName,
                        color = ColorPalette.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = R0.k_2.n,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // With fileCount 20, imageCount 5 and docCount 3 this reads "20 archivos · 5
                    // imgs · 3 docs". The counts are shown as given and are not checked to add up.
                    Text(
                        text = fileCount.toString() + " archivos" +
                                " · " + imageCount + " imgs" +
                                " · " + docCount + " docs",
                        fontSize = 11.sp,
                        color = ColorPalette.textSecondary
                    )
                }

                // Meta derecha: tamaño + indicador de expansión
                Column(horizontalAlignment = Alignment.End) {
                    // The byte total is shown in the card colour and right-aligned by the
                    // enclosing Column's End alignment.
                    Text(
                        text = formatBytes(totalBytes),
                        fontSize = 14.sp,
                        fontWeight = R0.k_2.o,
                        color = color
                    )
                    // The chevron only reflects expanded and has no click handler of its own.
                    // Expansion changes only when a caller passes a new expanded value.
                    Icon(
                        imageVector = if (expanded) G3.y6_2.a() else G3.z6_2.a(),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = ColorPalette.textSecondary
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            // ── Cuerpo: barra de progreso ──
            val progressProvider = remember(progress) { FloatProvider(0, progress) }
            // The provider is remembered keyed on progress, so it is rebuilt only when the
            // fraction changes. No clamping is done here. The Butt cap, zero gap and empty stop
            // indicator draw one solid bar, and the 6dp clip rounds its ends.
            LinearProgressIndicator(
                progress = progressProvider,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(6.dp)),
                color = color,
                trackColor = ColorPalette.track,
                strokeCap = StrokeCap.Butt,
                gapSize = 0.dp,
                drawStopIndicator = {}
            )

            Spacer(Modifier.height(8.dp))

            // Botones de acción
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Keyed on onFolderClick and summary only. If a different selectionState object
                // arrives while both keys stay equal, the remembered handler keeps the earlier
                // state.
                val onFolderButtonClick = remember(onFolderClick, summary) {
                    ClickHandler(onFolderClick, summary, selectionState, 3)
                }
                // Both buttons take weight(1f) in a row spaced 8dp, so they split the remaining
                // width evenly.
                AppButton(
                    onFolderButtonClick,
                    Modifier.weight(1f),
                    contentPadding = PaddingValues(8.dp, 4.dp, 8.dp, 4.dp),
                    content = FolderCardLabels.folderButton
                )
                // Rebuilt only when onToggle or summary changes.
                val onToggleButtonClick = remember(onToggle, summary) {
                    SummaryClickHandler(onToggle, 5, summary)
                }
                // The label is constructed on every composition from the card colour and summary,
                // unlike the remembered click handler beside it.
                AppButton(
                    onToggleButtonClick,
                    Modifier.weight(1f),
                    contentPadding = PaddingValues(8.dp, 4.dp, 8.dp, 4.dp),
                    content = ButtonLabel(1, color, summary)
                )
            }

            // Contenido expandido: lista de archivos
            if (expanded) {
                Spacer(Modifier.height(10.dp))
                // Lista de archivos en la carpeta (como máximo 12)
                Column(
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // The whole file list is sorted on each composition, then at most 12 rows are
                    // kept. With 30 files, all 30 are sorted and 18 are dropped. With fewer than
                    // 12, all are shown. An empty list leaves an empty column under the buttons.
                    for (file in summary.files.sortedWith(FileComparator(0)).take(12)) {
                        // remember inside the loop is positional, so each slot's handler is
                        // rebuilt whenever the file landing in that slot changes after sorting.
                        val onClick = remember(file, onFileClick) {
                            ClickHandler(file, onFileClick, selectedFiles, 4)
                        }
                        // The long-click handler also keys on summary, because summary is captured
                        // alongside the file.
                        val onLongClick = remember(onFileLongClick, file, summary) {
                            ClickHandler(onFileLongClick, file, summary)
                        }
                        FileRow(
                            file,
                            onClick = onClick,
                            onLongClick = onLongClick
                        )
                    }
                }
            }
        }
    }
