/*
 * Draws two parts of the cleanup screen. The first is a bar showing how many files are marked and
 * a byte total. Its button hands the marked list to the caller's trash action and then empties the
 * shared selection. The second is an end-of-deck panel that either points back to that button or
 * names the current filter's label, plus an undo button. Both composables take the marked files as
 * a read-only list and the selection as a SnapshotStateList, which is the only thing they modify.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvinia.optimizer.data.model.formatBytes
import app.storage.FilterState
import app.util.ColorPalette
import app.scan.ui.ActionButton

/**
 * Aviso con los archivos marcados para la Papelera y el botón "Liberar ya"
 * que los mueve.
 */
@Composable
fun TrashConfirmContent(
    selectedFiles: List<GalleryFile>,
    onMoveToTrash: (List<GalleryFile>) -> Unit,
    totalBytes: Long,
    selectedFile: SnapshotStateList<GalleryFile>
) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f, fill = true) the text column takes all width left after the button, so
        // the button is pushed to the row's end.
        Column(
            modifier = Modifier.weight(1f, fill = true)
        ) {
            Text(
                text = "${selectedFiles.size} marcado(s) para Papelera",
                color = ColorPalette.Error,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // The byte total is formatted exactly as passed in. Nothing here sums the sizes of
            // selectedFiles, so the caller must keep the count and the total in step.
            Text(
                text = "Liberarás ${totalBytes.formatBytes()} (recuperable 15 días)",
                color = ColorPalette.OnSurface,
                fontSize = 11.sp
            )
        }
        val containerColor: ButtonColors = ButtonDefaults.buttonColors(
            containerColor = ColorPalette.Error,
            contentColor = Color.White
        )
        // The click lambda is rebuilt only when the file list or the callback changes. Otherwise
        // the same instance is reused across recompositions.
        val onConfirm = remember(selectedFiles, onMoveToTrash) {
            {
                // The trash callback runs first with the marked list. Only after it returns is the
                // shared selection emptied.
                onMoveToTrash(selectedFiles)
                selectedFile.clear()
            }
        }
        Button(
            onClick = onConfirm,
            colors = containerColor,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            content = { Text("Liberar ya") }
        )
    }
}

/**
 * Estado vacío del mazo: indica cuántos archivos quedan por liberar o que el
 * filtro actual no tiene más elementos.
 */
@Composable
fun CleanDeckContent(
    selectedFiles: List<GalleryFile>,
    totalBytes: Long,
    selectedFile: SnapshotStateList<GalleryFile>,
    bottomCornerMode: MutableState<FilterState>
) {
    Column(
        modifier = Modifier.padding(28.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(54.dp),
            tint = ColorPalette.Accent
        )
        Text(
            text = "¡Mazo limpio!",
            color = ColorPalette.Secondary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        // When files are still marked, the message points back to the confirm button. With nothing
        // marked, it reports that the current filter has no items left.
        if (selectedFiles.isNotEmpty()) {
            Text(
                text = "Pulsa 'Liberar ya' arriba para mover ${selectedFiles.size} archivo(s) (${totalBytes.formatBytes()}) a la Papelera Segura.",
                color = ColorPalette.OnSurface,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = "No quedan más elementos en '${bottomCornerMode.value.label}' con este filtro. Prueba otro mazo o fecha.",
                color = ColorPalette.OnSurface,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
        // Reading isNotEmpty on the snapshot list makes this composable recompose when entries are
        // added or removed, so the undo button appears and disappears with the selection.
        if (selectedFile.isNotEmpty()) {
            // removeLastOrNull drops only the final entry and returns null instead of throwing on
            // an empty list. With no keys, remember keeps the first lambda, bound to the list
            // passed at that time.
            val onUndo: () -> Unit = remember { { selectedFile.removeLastOrNull() } }
            ActionButton(onClick = onUndo) {
                Text("Deshacer")
            }
        }
    }
}
