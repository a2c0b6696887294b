/*
 * Draws one memory in a viewer. A column on the placeholder background holds a row of progress
 * segments, one per photo up to twelve, and a header. The header is built from the group's title,
 * the representative file's date, the one-based position and whether that file is selected. Taps
 * on the header are routed to the open, toggle and long-press callbacks.
 */
package app.scan.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.ScannedFile
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Contenido animado de un recuerdo: barra de progreso por foto y cabecera con fecha y posición.
 */
internal class MemoryGroupItem(
    private val group: PhotoMemoryGroup,
    private val dateFormat: SimpleDateFormat,
    private val representativeFile: ScannedFile,
    private val currentIndex: Int,
    private val selectedPaths: Set<String>,
    private val onOpen: () -> Unit,
    private val onToggle: (ScannedFile) -> Unit,
    private val onLongPress: (ScannedFile) -> Unit,
) {

    /**
     * Each call renders only from the fields fixed at construction, so a new position or selection
     * needs a new instance.
     */
    @Composable
    operator fun invoke(contentScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(PhotoGalleryComponents.placeholderBrush)
                .padding(top = 10.dp, bottom = 24.dp),
        ) {
            // Segments share the row width equally through weight(1f). With currentIndex 2 and
            // eight photos, segments 0 to 2 are solid white and 3 to 7 are at 30% alpha. With
            // currentIndex 15, all twelve are solid.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Un segmento por foto (hasta 12); se resaltan los segmentos hasta la foto actual
                group.photos.take(12).forEachIndexed { index, _ ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(3.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(
                                if (index <= currentIndex) Color.White else Color.White.copy(alpha = 0.3f),
                                RectangleShape,
                            ),
                    )
                }
            }
            val title = group.title
            val memoryFile = representativeFile
            val memoryFileDate = dateFormat.format(Date(memoryFile.lastModifiedMs))
            // The parentheses make the index add before concatenation: with currentIndex 2 and 20
            // photos this reads "· 3 de 20", whereas without them it would read "21". The total
            // counts every photo, not just the twelve drawn.
            val memoryFileDateText = memoryFileDate + " · " + (currentIndex + 1) + " de " + group.photos.size
            // Selection is tested only on the representative file's path, and the toggle and
            // long-press lambdas below also act on that same file.
            val memoryFileDatePath = memoryFile.path in selectedPaths
            PhotoGalleryComponents.MemoryViewerHeader(
                title, memoryFileDateText, memoryFileDatePath,
                onOpen, { onToggle(memoryFile) }, { onLongPress(memoryFile) },
            )
        }
    }
}
