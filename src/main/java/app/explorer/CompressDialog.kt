package app.explorer

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun CompressDialog(
    name: String?,
    folder: Boolean,
    onClose: () -> Unit,
    onCompress: (String) -> Unit,
) {
    val toolbarButtonChecked = remember(folder, onClose) {
        ConditionalInvokeAction(onClose, folder)
    }
    AlertDialog(
        onDismissRequest = toolbarButtonChecked,
        confirmButton = {
            ToolbarContent(onClose, folder)
        },
        title = DefaultFormatPresets.defaultPresetB,
        text = {
            ScanActionContent(name, folder, onCompress)
        },
    )
}
