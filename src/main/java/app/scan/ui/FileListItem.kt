/*
 * Draws one row of a scanned-file list: a leading image, the file name with an optional star, a
 * line with size and parent folder, and three trailing buttons. Two flags choose the leading
 * image, and the thumbnail flag takes precedence. Each trailing button hands the row's file to its
 * own callback: onClick, onLongClick and onMenuClick, in that order. The row holds no state, so
 * everything it shows comes from its parameters.
 */
package app.scan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.rounded.Star
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes
import java.io.File

@Composable
internal fun FileListItem(
    file: ScannedFile,
    showIcon: Boolean,
    showThumbnail: Boolean,
    showDivider: Boolean,
    onClick: (ScannedFile) -> Unit,
    onLongClick: (ScannedFile) -> Unit,
    onMenuClick: (ScannedFile) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // showThumbnail wins when both flags are true. With neither flag set, FileTypeIcon is
        // picked from the name and MIME type. FileIconPreview and FileThumbnail receive 42 as a
        // plain number, while the fallback receives 40.dp.
        when {
            showThumbnail -> FileIconPreview(
                file = file,
                size = 42,
            )

            showIcon -> FileThumbnail(
                file,
                ColorPalette.thumbnailTint,
                42,
            )

            else -> FileTypeIcon(
                name = file.name,
                mime = file.mimeType,
                size = 40.dp,
            )
        }

        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the text column only the width left after the image, the spacer and the
        // three 34dp buttons. Long names are then ellipsized instead of pushing the buttons off
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {

                // When showDivider is true, a 13dp accent star is drawn before the name, with the
                // 4dp spacedBy gap between them.
                if (showDivider) {
                    Icon(
                        imageVector = Icons.Rounded.Star,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = ColorPalette.accent,
                    )
                }

                Text(
                    text = file.name,
                    color = ColorPalette.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Size and containing folder, e.g. "1.2 MB · Download"
            val detail = buildString {
                append(formatBytes(file.sizeBytes))
                append(" · ")
                // parentFile is null when the path has no separator, e.g. "report.pdf", and the
                // label then falls back to "Interno". For "/storage/emulated/0/Download/a.apk" the
                // label is "Download".
                append(File(file.path).parentFile?.name ?: "Interno")
            }
            Text(
                text = detail,
                color = ColorPalette.textSecondary,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // The three buttons share the same icon and size and differ only in which callback they
        // call; all pass the whole ScannedFile.
        IconButton(
            onClick = { onClick(file) },
            modifier = Modifier.size(34.dp),
        ) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }

        IconButton(
            onClick = { onLongClick(file) },
            modifier = Modifier.size(34.dp),
        ) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }

        IconButton(
            onClick = { onMenuClick(file) },
            modifier = Modifier.size(34.dp),
        ) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }
    }
}
