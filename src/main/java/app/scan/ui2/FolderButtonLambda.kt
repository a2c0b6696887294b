/*
 * Supplies the text inside a button laid out in a row, and kind decides what value holds. Kind 0
 * expects a ready String label at 13 sp. Any other kind expects a FolderSummary whose junk size
 * picks one of two action labels at 11 sp. Both use the caller's text color.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.solvinia.optimizer.data.model.FolderSummary

/** Contenido de botón: etiqueta fija (tipo 0) o acción según la basura de la carpeta. */
class FolderButtonLambda(
    private val kind: Int,
    private val textColor: Color,
    private val value: Any,
) {

    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.layout.RowScope,
    ) {
        when (kind) {
            0 -> {
                // A value that is not a String throws here.
                androidx.compose.material3.Text(
                    text = value as String,
                    color = textColor,
                    fontSize = 13.sp,
                )
            }
            else -> {
                // Only junkBytes strictly above zero shows "Limpiar basura", so 0 bytes shows
                // "Optimizar". maxLines 1 keeps the label on a single line.
                androidx.compose.material3.Text(
                    text = if ((value as FolderSummary).junkBytes > 0L) "Limpiar basura" else "Optimizar",
                    color = textColor,
                    fontSize = 11.sp,
                    maxLines = 1,
                )
            }
        }
    }
}
