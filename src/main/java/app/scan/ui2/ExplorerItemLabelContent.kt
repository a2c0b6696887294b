package app.scan.ui2

import com.solvinia.optimizer.data.model.ExplorerItem

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.util.ColorPalette

/**
 * Labels of the open and move-to-trash menu entries of an explorer item.
 */
class ExplorerItemLabelContent(val item: ExplorerItem, val mode: Int) {

    @Composable
    operator fun invoke() {
        when (this.mode) {
            0 -> {
                // Directories and files get different labels.
                Text(if (this.item.isDirectory) "Abrir carpeta" else "Abrir con otra app")
            }
            else -> {
                Text(if (this.item.isDirectory) "Carpeta a Papelera" else "Enviar a Papelera", color = ColorPalette.unspecifiedColor)
            }
        }
    }
}
