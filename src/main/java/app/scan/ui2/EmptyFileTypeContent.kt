/*
 * Renders one card whose secondary-colored text says that no files were found in the given group,
 * naming the group by its label.
 */
package app.scan.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.scan.ui.SolviNiaCard
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.FileTypeGroup

internal class EmptyFileTypeContent(private val group: FileTypeGroup) {
    @Composable
    fun content() {
        SolviNiaCard {
            Text(
                "No se encontraron archivos en ${group.label}.",
                color = ColorPalette.TextSecondary,
                fontSize = 13.sp
            )
        }
    }
}
