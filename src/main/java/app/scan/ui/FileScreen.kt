/*
 * Provides the shared Compose pieces of the file screens: bordered cards, section headers, fixed
 * text styles, label and value rows, statistic columns and tinted tags, all coloured from
 * ColorPalette. It also holds plain helpers that classify a ScannedFile by kind, format a duration
 * and scroll a list. SectionCard passes its arguments straight to the bordered card. Every kind
 * check goes through fileTypeStyle on the file's name and MIME type. With JvmName and
 * JvmMultifileClass, these top-level functions share the Java facade class FileScreenKt with the
 * selection bar file, which declares the same name.
 */
@file:JvmName("FileScreenKt")
@file:JvmMultifileClass

package app.scan.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.FileKind
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.fileTypeStyle
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared building blocks of the file screens.

/** The app's rounded card with a thin border. */
@Composable
@JvmName("SolviNiaCard")
fun SolviNiaCard(
    modifier: Modifier = Modifier,
    containerColor: Color = ColorPalette.card,
    borderColor: Color = ColorPalette.border,
    content: @Composable ColumnScope.() -> Unit,
) {
    // fillMaxWidth is appended to the caller's modifier, so a card always spans its parent's width
    // whatever modifier is passed. Callers can change only the container and border colours,
    // because the content colour is fixed to the primary text colour.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor, contentColor = ColorPalette.textPrimary),
        border = BorderStroke(1.dp, borderColor),
        content = content,
    )
}

/** A section of a screen drawn as a [SolviNiaCard]. */
@Composable
@JvmName("SectionCard")
fun SectionCard(
    modifier: Modifier = Modifier,
    containerColor: Color = ColorPalette.card,
    borderColor: Color = ColorPalette.border,
    content: @Composable ColumnScope.() -> Unit,
) = SolviNiaCard(modifier, containerColor, borderColor, content)

/** Section title with a subtitle below it and an optional trailing slot. */
@Composable
fun SectionHeader(title: String, subtitle: String, trailing: @Composable () -> Unit = {}) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title column all the width the trailing slot leaves, which keeps
        // the trailing content at the right edge. With the default empty slot, the column takes
        // the whole row.
        Column(Modifier.weight(1f)) {
            Text(title, color = ColorPalette.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = ColorPalette.textSecondary, fontSize = 12.sp)
        }
        trailing()
    }
}

/**
 * These three fixed text styles are 16sp semibold primary, 14sp primary body and 12sp muted
 * caption. Callers pick a style by its role instead of passing sizes.
 */
@Composable
fun HeaderText(text: String) {
    Text(text, color = ColorPalette.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
}

@Composable
fun BodyText(text: String) {
    Text(text, color = ColorPalette.textPrimary, fontSize = 14.sp)
}

@Composable
fun CaptionText(text: String) {
    Text(text, color = ColorPalette.textMuted, fontSize = 12.sp)
}

/** Label on the left, value on the right. */
@Composable
fun InfoRow(label: String, value: String) {
    // SpaceBetween pushes the value to the right edge. The value is cut to one line with an
    // ellipsis and keeps 12dp from the label, while the label has no line limit.
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = ColorPalette.textSecondary, fontSize = 13.sp)
        Text(value, color = ColorPalette.textPrimary, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 12.dp))
    }
}

/** A figure over its label, as in a row of statistics. */
@Composable
fun StatRow(value: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = ColorPalette.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(label, color = ColorPalette.textSecondary, fontSize = 11.sp)
    }
}

/** A small coloured label. */
@Composable
@JvmName("Tag")
fun Tag(text: String, color: Color) {
    // The fill is the tag colour at 16% alpha and the text uses the full colour, so one colour
    // argument yields both a light background and text of the same hue.
    Surface(shape = RoundedCornerShape(6.dp), color = color.copy(alpha = 0.16f)) {
        Text(text, color = color, fontSize = 10.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
    }
}

/**
 * Each check computes fileTypeStyle anew from the name and MIME type and compares only its kind. A
 * file of any other kind returns false from all four checks.
 */
fun isImageFile(file: ScannedFile): Boolean = fileTypeStyle(file.name, file.mimeType).kind == FileKind.IMAGE
fun isVideoFile(file: ScannedFile): Boolean = fileTypeStyle(file.name, file.mimeType).kind == FileKind.VIDEO
fun isAudioFile(file: ScannedFile): Boolean = fileTypeStyle(file.name, file.mimeType).kind == FileKind.AUDIO
fun isTextFile(file: ScannedFile): Boolean = fileTypeStyle(file.name, file.mimeType).kind == FileKind.TEXT

/** "m:ss", or "h:mm:ss" from one hour on. */
fun formatDuration(durationMs: Long): String {
    // Integer division drops the milliseconds. For example, 3,725,000 ms gives 3725 s, so hours is
    // 1, minutes is 125 / 60 = 2 and seconds is 5, giving "1:02:05". 59,999 ms gives "0:59".
    val totalSeconds = durationMs / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    // Minutes are not padded below one hour, so 605,000 ms yields "10:05". Locale.US keeps the
    // digits ASCII whatever the device locale.
    return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%d:%02d", minutes, seconds)
}

/** Jumps the list to [index] from a click handler. */
fun scrollToIndex(state: LazyListState, scope: CoroutineScope, index: Int) {
    // scrollToItem is a suspend call, so it is launched in the given scope. The function returns
    // before the jump happens.
    scope.launch { state.scrollToItem(index) }
}
