/*
 * Draws the details screen for one scanned file as a composable function object, filling a column
 * with a header, a black preview box and an actions card. The header shows the name and a metadata
 * line built from the file size, an optional extra value read from shared state and the formatted
 * modification date, next to the preview and open buttons. The boolean flags passed in decide
 * which preview fills the box. The actions card receives the file and the share, delete, open,
 * rename and favorite actions.
 */
package app.scan.ui

import app.function.ClickAction
import app.util.ColorPalette
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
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
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes
import java.text.SimpleDateFormat
import java.util.Date

/** File details: header with name and metadata, a type-specific preview area and the actions card. */
internal class FileDetailsContent(
    private val onPreview: ClickAction?,
    private val onOpen: ClickAction,
    private val file: ScannedFile,
    private val dateFormat: SimpleDateFormat,
    private val extraInfoState: MutableState<String?>,
    private val isPreviewable: Boolean,
    private val isAudio: Boolean,
    private val isArchive: Boolean,
    private val isDocument: Boolean,
    private val isApk: Boolean,
    private val onShare: ClickAction,
    private val onDelete: ClickAction,
    private val onRename: ClickAction,
    private val onFavorite: ClickAction,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.background)
                .padding(14.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets the text column take the width left after the buttons, so a long
                // name is cut to one line with an ellipsis instead of pushing the buttons off the
                // row.
                Column(modifier = Modifier.weight(1.0f)) {
                    Text(
                        text = file.name,
                        color = ColorPalette.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Reading the state during composition makes the header recompose whenever the
                    // extra value changes.
                    val extra = extraInfoState.value
                    // With no extra value its separator is dropped too: size text S, extra E and
                    // date D give "S · E · D", and without an extra value the line reads "S · D".
                    val extraText = if (extra == null) "" else " · ".plus(extra)
                    val sb = formatBytes(file.sizeBytes)
                    val date = Date(file.lastModifiedMs)
                    val metadata = sb + extraText + " · " + dateFormat.format(date)
                    Text(
                        text = metadata,
                        color = ColorPalette.textSecondary,
                        fontSize = 11.sp
                    )
                }
                // The preview button appears only when a preview action is supplied, while the
                // open button is always shown.
                if (onPreview != null) {
                    IconButton(onClick = onPreview, content = FileDetailsIcons.preview)
                }
                IconButton(onClick = onOpen, content = FileDetailsIcons.open)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Weight 1 gives the preview box all the height left between the header and the
            // actions card, and the card keeps its natural height.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .weight(1.0f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.Black),
                contentAlignment = Alignment.Center
            ) {
                // The flags are tested in this order, and the first true one picks the preview, so
                // when several are set the earlier one wins; when none is set, a generic icon with
                // the name and a hint is shown.
                if (isPreviewable) {
                    PdfPreview(file.path)
                } else if (isAudio) {
                    AudioPlayerCard(file.path, file.name)
                } else if (isArchive) {
                    TextFilePreview(file, extraInfoState.value)
                } else if (isDocument) {
                    VideoPreview(file.path)
                } else if (isApk) {
                    ImagePreview(file.path)
                } else {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        FileTypeIcon(file.name, file.mimeType, file.path, 64)
                        Text(
                            text = file.name,
                            color = ColorPalette.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Text(
                            text = "Toca 'Abrir' para inspeccionar este archivo con una app instalada.",
                            color = ColorPalette.textSecondary,
                            fontSize = 12.sp
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The card is built from the file, the isDocument flag and five of the click actions;
            // the preview action is not passed on.
            Surface(
                shape = RoundedCornerShape(14.dp),
                color = ColorPalette.surface,
                border = BorderStroke(1.dp, ColorPalette.border),
                content = FileActionsContent(file, onShare, isDocument, onDelete, onOpen, onRename, onFavorite)
            )
        }
    }
}
