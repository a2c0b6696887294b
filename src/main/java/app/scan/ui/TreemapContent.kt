/*
 * Renders a tappable treemap of folder sizes inside the caller's Column: a title and hint, then a
 * fixed-height panel where each folder with a positive byte count becomes a coloured block. Block
 * positions are computed by layoutTreemap as fractions of a unit square, cached per folder list
 * and panel aspect, then scaled to the panel's measured width and height. Tapping a block passes
 * its FolderSize back through onClick, and labels appear only on blocks big enough to hold them.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.message.Message
import com.solvinia.optimizer.data.model.formatBytes

@Composable
fun ColumnScope.TreemapContent(folders: List<FolderSize>, onClick: (FolderSize) -> Unit) {
    Column(Modifier.padding(14.dp)) {
        Text(
            "Mapa de carpetas pesadas (Treemap)",
            color = Message.titleColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            "Toca cualquier bloque para inspeccionar esa carpeta al instante",
            color = Message.subtitleColor,
            fontSize = 11.sp
        )
        Spacer(Modifier.height(10.dp))
        BoxWithConstraints(
            Modifier
                .fillMaxWidth()
                .height(210.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Message.surface)
        ) {
            // Width-to-height ratio of the panel, clamped to at least 0.5; a 360dp by 210dp panel
            // gives about 1.71. It feeds the layout and keys the cache, so a change in panel width
            // recomputes the blocks.
            val aspect = (maxWidth / maxHeight).coerceAtLeast(0.5f)
            // Recomputed only when the folder list or aspect changes; other recompositions reuse
            // the previous rectangles.
            val rects = remember(folders, aspect) {
                // Zero and negative sizes are dropped so they neither get blocks nor distort the
                // total, and the layout receives folders largest first.
                val items = folders.filter { it.bytes > 0L }.sortedByDescending { it.bytes }
                val total = items.sumOf { it.bytes }
                // An empty list, or one where every folder has zero bytes, yields no rectangles
                // and leaves the panel blank.
                if (items.isNotEmpty() && total > 0L) {
                    val result = ArrayList<TreemapRect>()
                    // Fills result with rectangles laid out in the unit square
                    layoutTreemap(total, result, aspect, items, 0f, 0f, 1f, 1f)
                    result
                } else {
                    emptyList()
                }
            }
            // Rect fields are fractions of the panel, so a rect with x 0.5 and w 0.25 in a 360dp
            // panel starts at 180dp and is 90dp wide.
            rects.forEach { rect ->
                val w = maxWidth * rect.w
                val h = maxHeight * rect.h
                val node = rect.node
                // The 2dp padding applied after size shrinks each block inside its slot, leaving
                // gaps between neighbours; blocks whose folderPath is blank are drawn but ignore
                // taps.
                Box(
                    Modifier
                        .offset(maxWidth * rect.x, maxHeight * rect.y)
                        .size(w, h)
                        .padding(2.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(node.colorHex).copy(alpha = 0.88f))
                        .border(0.75.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(8.dp))
                        .clickable(enabled = node.folderPath.isNotBlank()) { onClick(node) }
                        .padding(horizontal = 7.dp, vertical = 5.dp)
                ) {
                    Column(Modifier.fillMaxSize()) {
                        // Labels are only drawn on blocks large enough to hold them
                        if (w >= 54.dp && h >= 28.dp) {
                            Text(
                                node.name,
                                color = Color.White,
                                fontSize = if (w >= 95.dp && h >= 52.dp) 12.sp else 10.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 13.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = if (h >= 64.dp) 2 else 1
                            )
                        }
                        // The size and percentage line needs a taller block (46dp) than the name
                        // alone (28dp), so mid-sized blocks show only the name.
                        if (w >= 54.dp && h >= 46.dp) {
                            val bytesFormatted = formatBytes(node.bytes)
                            Text(
                                "$bytesFormatted \u00b7 ${rect.percent}%",
                                color = Color.White.copy(alpha = 0.88f),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Light,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
    }
}
