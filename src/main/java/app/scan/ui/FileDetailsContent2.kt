/*
 * Builds a scrollable property sheet for one file or folder from a FilePropertiesInfo. Type and
 * size rows always appear, and the other detail rows appear only when their fields are set. A
 * bordered card holds the location section, and a second card holds the hash section when a
 * SHA-256 is known. The context and onMessage are passed to both sections. A final button for the
 * parent folder calls onDismiss before onNavigate.
 */
package app.scan.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.solvinia.optimizer.data.model.FilePropertiesInfo
import com.solvinia.optimizer.data.model.formatBytes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileDetailsContent(private val info: FilePropertiesInfo, private val dateFormat: SimpleDateFormat, private val onDismiss: () -> Unit, private val onNavigate: (String) -> Unit, private val context: Context, private val onMessage: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        // The scroll state is remembered, so the scroll position survives recomposition of the
        // sheet.
        val scroll = rememberScrollState()
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(scroll),
            verticalArrangement = Arrangement.spacedBy(8.dp)
) {
            // For a folder, the row shows the count of direct children in place of a MIME type.
            FieldRow(label = "Tipo", value = if (info.isDirectory) "Carpeta (${info.childCount} ítems directos)" else info.mimeType)
            // Folder sizes are marked approximate. File sizes add the exact byte count, grouped
            // under Locale.US whatever the device locale, so 1234567 shows as "1,234,567 bytes".
            FieldRow(label = "Tamaño", value = if (info.isDirectory) "${formatBytes(info.sizeBytes)} (aprox.)" else "${formatBytes(info.sizeBytes)} (${String.format(Locale.US, "%,d", info.sizeBytes)} bytes)")
            // A timestamp of 0 or less is treated as unknown, and the modified row is left out.
            if (info.lastModifiedMs > 0L) {
                FieldRow(label = "Modificado", value = dateFormat.format(Date(info.lastModifiedMs)))
            }
            // This row and the next two appear only when their field is non-null, in this fixed
            // order.
            info.resolution?.let { FieldRow(label = "Resolución", value = it) }
            info.durationLabel?.let { FieldRow(label = "Duración", value = it) }
            info.extraMeta?.let { FieldRow(label = "Detalles", value = it) }
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = AppColors.CardBackground,
                border = BorderStroke(1.dp, AppColors.CardBorder)
) {
                FileLocationSection(info, context, onMessage)
            }
            // The hash card is only composed when a SHA-256 value is present.
            info.sha256?.let { sha256 ->
                Surface(
                    shape = RoundedCornerShape(10.dp),
                    color = AppColors.CardBackground,
                    border = BorderStroke(1.dp, AppColors.CardBorder)
) {
                    HashSection(sha256, context, onMessage)
                }
            }
            // A blank parent path hides the button entirely.
            if (info.parentPath.isNotBlank()) {
                ActionButton(
                onClick = {
                    onDismiss()
                    onNavigate(info.parentPath)
                },
                modifier = Modifier.fillMaxWidth()
) {
                    Text("Abrir carpeta contenedora")
                }
            }
        }
    }
}
