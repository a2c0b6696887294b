/*
 * Renders one of two export summaries chosen by the integer kind. Kind 0 states how many items go
 * into a .zip and binds a single-line text field to the shared state as the archive name. Every
 * other kind shows a photo count line and one selector per PhotoPageSize preset, bound to the same
 * state. Because the state is untyped, the caller must pass a MutableState<String> for kind 0 and
 * a MutableState<PhotoPageSize> for any other kind.
 */
package app.scan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui2.PhotoGalleryComponents
import app.theme.AppColors
import com.solvinia.optimizer.data.model.PhotoPageSize

class ExportSummaryContent(private val itemCount: Int, private val state: MutableState<*>, private val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Only 0 picks the zip summary; every other value, not just 1, falls through to the
        // page-size branch.
        when (kind) {
                0 ->
                    {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                    text = "Se empaquetarán $itemCount elemento(s) en un archivo .zip sin modificar los originales.",
                    color = AppColors.TextPrimary,
                    fontSize = 12.sp
)
                    // This cast is erased, so a state of another type is not caught here but only
                    // when its value is read as a String.
                    val zipName = state as MutableState<String>
                    OutlinedTextField(
                    value = zipName.value,
                    onValueChange = { zipName.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Nombre del archivo") },
                    suffix = { Text(".zip") },
                    singleLine = true
)
                }
                    }

                else ->
                    {
                    Text(
                    text = if (itemCount == 1) "1 foto, sin recortes ni filtros." else "$itemCount fotos en el orden marcado, sin recortes ni filtros.",
                    color = AppColors.TextPrimary,
                    fontSize = 12.sp
)
                    val pageSize = state as MutableState<PhotoPageSize>
                    // One selector is drawn per enum entry, in declaration order; a click writes
                    // that preset, so only the entry equal to the state's value shows as selected.
                    PhotoPageSize.entries.forEach { preset ->
                    PhotoGalleryComponents.MediaTabSelector(
                    label = preset.label,
                    selected = pageSize.value == preset,
                    onClick = { pageSize.value = preset }
)
                }
                    }
            }
    }
}
