/*
 * Builds the composable content of one trash list row as a lambda that the caller renders. A
 * header row shows an optional selection circle, a preview chosen from the showThumbnail and
 * showFileIcon flags, and a text column with the name, a summary line and the original path. The
 * expanded state switches between two modes: while true the selection circle appears and the
 * action buttons are hidden, and while false the reverse holds. Clicks pass the captured
 * trashEntry to onRestoreClick or onDeleteClick; selection is never changed here.
 */
package app.scan.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.icons.CheckIcon
import app.scan.ui.ActionButton
import app.scan.ui.ColorPalette
import app.scan.ui.FileIconPreview
import app.scan.ui.FileThumbnail
import app.scan.ui.FileTypeIcon
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.TrashEntry
import com.solvinia.optimizer.data.model.formatBytes

/**
 * The returned lambda captures every parameter. Because expanded is read through .value inside it,
 * a change to that state recomposes the row even when the other values stay fixed.
 */
fun trashEntryRow(
    isSelected: Boolean,
    showThumbnail: Boolean,
    scannedFile: ScannedFile,
    showFileIcon: Boolean,
    trashEntry: TrashEntry,
    expanded: MutableState<Boolean>,
    daysRemaining: Long,
    onRestoreClick: (TrashEntry) -> Unit,
    onDeleteClick: (TrashEntry) -> Unit,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Round selection mark, only shown while expanded
            if (expanded.value) {
                // When selected, the circle has a primary fill and an accent border. When
                // unselected, it has a transparent fill and an onSurfaceVariant border. Both cases
                // are clipped to a 22 dp circle.
                Box(
                    modifier = Modifier
                        .size(22.dp)
                        .clip(CircleShape)
                        .background(if (isSelected) ColorPalette.primary else Color.Transparent)
                        .border(
                            1.5.dp,
                            if (isSelected) ColorPalette.accent else ColorPalette.onSurfaceVariant,
                            CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 14 dp white check is centred in the 22 dp circle, leaving 4 dp on each
                    // side.
                    if (isSelected) {
                        Icon(
                            CheckIcon,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color.White,
                        )
                    }
                }
                Spacer(Modifier.width(10.dp))
            }
            // showThumbnail takes precedence over showFileIcon. When both are false, the fallback
            // FileTypeIcon is keyed only by the entry name and is drawn at 40 dp instead of 46 dp.
            if (showThumbnail) {
                FileIconPreview(scannedFile, 46.dp)
            } else if (showFileIcon) {
                FileThumbnail(scannedFile, ColorPalette.accent, 46.dp)
            } else {
                FileTypeIcon(trashEntry.name, size = 40.dp)
            }
            Spacer(Modifier.width(12.dp))
            // Weight 1f gives this column all width left after the preview and spacers, so the
            // one-line name and path ellipsize instead of widening the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    trashEntry.name,
                    color = ColorPalette.onSurface,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // daysRemaining is printed as given, with no clamping. For example, 5 yields
                // "Quedan 5d" between the middle-dot separators.
                Text(
                    formatBytes(trashEntry.sizeBytes) + " \u00b7 Quedan " + daysRemaining + "d \u00b7 " + trashEntry.category.label,
                    color = ColorPalette.onSurfaceVariant,
                    fontSize = 11.sp,
                )
                Text(
                    trashEntry.originalPath,
                    color = ColorPalette.onSurfaceVariant,
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // Restore and delete actions, only shown while not expanded
        if (!expanded.value) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Weights 1.2 and 1 split the width left after the 8 dp gap, so restore takes
                // 1.2/2.2, about 55 percent, and delete takes the rest.
                Button(
                    onClick = { onRestoreClick(trashEntry) },
                    modifier = Modifier.weight(1.2f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorPalette.primary,
                        contentColor = Color.White,
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 7.dp),
                    content = TrashRowLambdas.restoreButtonContent,
                )
                // Delete uses the error colour at 16 percent alpha as its background, which sets
                // it apart from the solid primary restore button.
                ActionButton(
                    onClick = { onDeleteClick(trashEntry) },
                    modifier = Modifier.weight(1f),
                    containerColor = ColorPalette.error.copy(alpha = 0.16f),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 7.dp),
                    content = TrashRowLambdas.deleteButtonContent,
                )
            }
        }
    }
}
