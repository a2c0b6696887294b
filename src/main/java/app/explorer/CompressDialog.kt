/*
 * Shows a PDF compression dialog whose body is whatever ScanActionContent builds from the name,
 * the folder flag and onCompress; while folder is true, neither outside dismissal nor the button
 * closes it.
 */
package app.explorer

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.scan.ui.ScanActionContent
import app.scan.ui2.ActionButtonLambda
import compression.CompressionPreset

@Composable
fun CompressDialog(
    name: String?,
    folder: Boolean,
    onClose: () -> Unit,
    onCompress: (CompressionPreset) -> Unit,
) {
    // Remembered per folder and onClose so the dismiss handler stays stable and calls onClose only
    // when folder is false.
    val toolbarButtonChecked = remember(folder, onClose) {
        { if (!folder) onClose() }
    }
    AlertDialog(
        onDismissRequest = toolbarButtonChecked,
        confirmButton = {
            TextButton(onClick = onClose, enabled = !folder, content = ActionButtonLambda.cancelPlainButton)
        },
        title = { Text("Comprimir PDF") },
        text = {
            ScanActionContent(name.orEmpty(), folder, onCompress)()
        },
    )
}
