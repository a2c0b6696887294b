/*
 * Renders the PC_EXPLORER tool from the pcExplorer part of the UI state and sends every action out
 * through the callbacks. Its only local state is the pending new-folder name. Each composition
 * picks one view in a fixed order: a text preview, else an image preview, else the PC roots when
 * no folder is open, else the open folder. Each earlier view returns from the column, so a preview
 * hides the listing until the state clears it, while the new-folder dialog sits outside the
 * column.
 */
@file:JvmName("PcExplorerScreen")

package app.explorer

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.scan.ui2.PcExplorerLambda
import app.storage2.SolviNiaUiState
import com.solvinia.optimizer.data.model.PcRemoteEntry
import com.solvinia.optimizer.data.model.formatBytes

/**
 * The PC_EXPLORER tool: the paired PC's drives and folders, then a folder's entries (a list or two
 * per row in grid mode), a search of the open folder, a quick view, download, upload and new folder.
 */
@Composable
fun ExplorerScreen(
    state: SolviNiaUiState,
    onBack: () -> Unit,
    onToggleGrid: () -> Unit,
    onOpenFolder: (String) -> Unit,
    onSearch: (String) -> Unit,
    onQuickView: (PcRemoteEntry) -> Unit,
    onDownload: (PcRemoteEntry) -> Unit,
    onUpload: () -> Unit,
    onCreateFolder: (String) -> Unit,
) {
    val pc = state.pcExplorer
    // Null keeps the dialog closed; an empty string opens it blank, and each keystroke replaces
    // the value.
    var newFolder by remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxSize().padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("Atrás") }
            // The title is the open folder path, or the peer's PC name at root level, or empty
            // when neither is set.
            Text(pc.currentPath ?: pc.peer?.pcName.orEmpty(), Modifier.weight(1f), maxLines = 1)
            IconButton(onClick = onToggleGrid) { PcExplorerLambda(pc, 0)() }
        }
        listOfNotNull(pc.error, pc.transferStatus).forEach { Text(it) }
        // A text preview fills the column with the PcExplorerLambda parts of index 1 and 2, and
        // the return skips every later view.
        if (pc.previewTextContent != null) {
            PcExplorerLambda(pc, 1)()
            PcExplorerLambda(pc, 2)()
            return@Column
        }
        val image = pc.previewImageBytes
        if (image != null) {
            Text(pc.previewImageName.orEmpty())
            // decodeByteArray returns null for bytes it cannot decode, and then only the name is
            // shown.
            BitmapFactory.decodeByteArray(image, 0, image.size)?.let { Image(it.asImageBitmap(), pc.previewImageName) }
            return@Column
        }
        // A null path is the root level: the roots are grouped on kind == "drive", and the
        // reverse-sorted map puts true, the drives, before the folders.
        if (pc.currentPath == null) {
            LazyColumn {
                pc.roots.groupBy { it.kind == "drive" }.toSortedMap(reverseOrder()).forEach { (drives, roots) ->
                    item { Text(if (drives) "Discos de la PC" else "Carpetas de la PC") }
                    items(roots) { root ->
                        Column(Modifier.fillMaxWidth().clickable { onOpenFolder(root.path) }.padding(12.dp)) {
                            Text(root.label)
                            Text(root.subtitle)
                        }
                    }
                }
            }
            return@Column
        }
        OutlinedTextField(pc.searchQuery, onSearch, Modifier.fillMaxWidth(), placeholder = { Text("Buscar en la PC...") })
        Row {
            TextButton(onClick = onUpload) { Text("Subir a la PC") }
            TextButton(onClick = { newFolder = "" }) { Text("Nueva carpeta en la PC") }
        }
        // A blank query, whether empty or only spaces, lists the folder's entries; any other text
        // lists searchResults.
        val shown = if (pc.searchQuery.isBlank()) pc.entries else pc.searchResults
        LazyColumn {
            // Grid mode chunks entries into rows of two; with an odd count the last row has one
            // entry, which fills the width because of weight(1f).
            items(shown.chunked(if (pc.gridMode) 2 else 1)) { row ->
                Row {
                    row.forEach { entry ->
                        Column(Modifier.weight(1f).clickable(enabled = entry.isDir) { onOpenFolder(entry.path) }.padding(8.dp)) {
                            Text(entry.name)
                            if (!entry.isDir) {
                                Text(formatBytes(entry.size))
                                TextButton(onClick = { onQuickView(entry) }) { Text("Abrir / Vista previa rápida") }
                                TextButton(onClick = { onDownload(entry) }) { Text("Descargar al teléfono (SHA-256)") }
                            }
                        }
                    }
                }
            }
        }
    }
    // Confirm is disabled for a blank name and clears the dialog before calling onCreateFolder;
    // dismissing drops the name without a call.
    newFolder?.let { name ->
        AlertDialog(
            onDismissRequest = { newFolder = null },
            title = { Text("Nueva carpeta en la PC") },
            text = { OutlinedTextField(name, { newFolder = it }, placeholder = { Text("Nombre de carpeta") }) },
            confirmButton = { TextButton(onClick = { newFolder = null; onCreateFolder(name) }, enabled = name.isNotBlank()) { Text("Crear") } },
        )
    }
}
