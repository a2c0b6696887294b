/*
 * Renders a folder chooser: volume chips when there is more than one volume, a header with the
 * current path, an optional inline row for creating a folder, and a scrollable list of subfolders.
 * All state is hoisted into MutableState parameters owned by the caller, and this code writes them
 * on taps. It never lists directories itself, so currentPath and subfolders change only when the
 * caller recomputes them. Folder creation runs the suspend createFolder in the given scope. A null
 * result counts as success, and any other string is an error message kept in newFolderName.
 */
package app.scan.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.solvinia.optimizer.data.model.StorageVolumeInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * selectedRootPath tracks the chosen volume, and selectedFolderState is the folder that creation
 * targets. Tapping a volume chip resets both to that volume's root.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolderPickerContent(
    volumes: List<StorageVolumeInfo>,
    selectedRootPath: MutableState<String>,
    selectedFolderState: MutableState<String>,
    allowCreate: Boolean,
    currentPath: String,
    createDialogVisible: MutableState<Boolean>,
    newFolderName: MutableState<String?>,
    scope: CoroutineScope,
    createFolder: suspend (String, String) -> String?,
    onFolderCreated: (String, String) -> Unit,
    folderNameInput: MutableState<String>,
    subfolders: MutableState<List<File>>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {

        // ----------------------------------------------------
        // Volúmenes disponibles
        // ----------------------------------------------------
        if (volumes.size > 1) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                for (info in volumes) {
                    // Trailing slashes are trimmed on both sides, so "/mnt/a/" and "/mnt/a" count
                    // as the same root. With a single volume the whole chip row is skipped.
                    val selected = selectedRootPath.value.trimEnd('/') == info.rootPath.trimEnd('/')
                    FilterChip(
                        selected = selected,
                        onClick = {
                            selectedRootPath.value = info.rootPath
                            selectedFolderState.value = info.rootPath
                        },
                        label = { Text(text = info.rootPath) }
                    )
                }
            }
        }

        // ----------------------------------------------------
        // Carpeta actual
        // ----------------------------------------------------
        Surface(
            shape = RoundedCornerShape(10.dp),
            color = AppColors.Card,
            border = BorderStroke(1.dp, AppColors.Border)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label shows the caller's currentPath with a leading slash, not
                // selectedFolderState, so tapping a subfolder does not change it by itself.
                Text(
                    text = "/" + currentPath,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold
                )
                if (allowCreate) {
                    // Toggles the create row and clears any earlier error, so a reopened row
                    // starts without a stale message. The typed name is kept.
                    TextButton(
                        onClick = {
                            createDialogVisible.value = !createDialogVisible.value
                            newFolderName.value = null
                        }
                    ) {
                        Text(text = "Nueva carpeta")
                    }
                }
            }
        }

        // ----------------------------------------------------
        // Crear nueva carpeta (si está habilitado)
        // ----------------------------------------------------
        if (createDialogVisible.value) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Editing the name clears the shown error, since that message referred to the
                // previous attempt.
                OutlinedTextField(
                    value = folderNameInput.value,
                    onValueChange = {
                        folderNameInput.value = it
                        newFolderName.value = null
                    },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(text = "Nombre de la carpeta") },
                    singleLine = true
                )
                Button(
                    onClick = {
                        val name = folderNameInput.value.trim()
                        scope.launch {
                            // The folder is created inside selectedFolderState as read when this
                            // coroutine runs. The name was trimmed before launch but is not
                            // otherwise checked here, so an empty name still reaches createFolder,
                            // which decides whether it fails.
                            val error = createFolder(selectedFolderState.value, name)
                            // On success the parent path and name go to onFolderCreated, then the
                            // input is cleared and the row is hidden. On failure the row stays
                            // open and shows the message.
                            if (error == null) {
                                onFolderCreated(selectedFolderState.value, name)
                                folderNameInput.value = ""
                                createDialogVisible.value = false
                            } else {
                                newFolderName.value = error
                            }
                        }
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.Accent,
                        contentColor = Color.White
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp)
                ) {
                    Text(text = "Crear")
                }
            }

            // A blank error string still keeps the row open, since only null counts as success,
            // but no message is displayed for it.
            if (!newFolderName.value.isNullOrBlank()) {
                Text(
                    text = newFolderName.value!!,
                    color = AppColors.Danger,
                    fontSize = 11.sp
                )
            }
        }

        // ----------------------------------------------------
        // Explorador local de subcarpetas
        // ----------------------------------------------------
        Column(
            modifier = Modifier.fillMaxWidth().height(230.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {

            // The list sits in a fixed 230.dp scrolling box. An empty list shows a hint pointing
            // to the current path and the create row instead.
            if (subfolders.value.isEmpty()) {
                Text(
                    text = "No hay subcarpetas aquí. Puedes guardar directamente en '/" + currentPath + "' o crear una nueva arriba.",
                    modifier = Modifier.padding(8.dp),
                    color = AppColors.TextMuted,
                    fontSize = 12.sp
                )
            } else {
                for (file in subfolders.value) {
                    // A tap only selects the folder's absolute path. This code does not update
                    // currentPath or subfolders, so the view stays the same unless the caller
                    // recomputes them.
                    Surface(
                        onClick = { selectedFolderState.value = file.absolutePath },
                        shape = RoundedCornerShape(10.dp),
                        color = AppColors.Card.copy(alpha = 0.7f),
                        border = BorderStroke(1.dp, AppColors.Border)
                    ) {
                        // Shows only the folder's name, while the full path is what gets selected.
                        Text(
                            text = file.name,
                            modifier = Modifier.fillMaxWidth().padding(12.dp)
                        )
                    }
                }
            }
        }
    }
}
