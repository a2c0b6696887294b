package app.scan.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.util.ColorPalette

/** Button contents of a trash entry row: restore, and permanent delete in the danger colour. */
object TrashRowLambdas {
    val restoreButtonContent: @Composable RowScope.() -> Unit = { Text("Restaurar", fontSize = 12.sp, fontWeight = FontWeight.Medium) }
    val deleteButtonContent: @Composable RowScope.() -> Unit = { Text("Borrar", color = ColorPalette.danger, fontSize = 12.sp) }
}
