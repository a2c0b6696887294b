/*
 * Holds ready-made composable lambdas with a RowScope receiver, each meant to be passed as the
 * content slot of a Material button so its children are laid out in a row. Most slots emit a
 * single Text, a few emit an Icon, a fixed-width Spacer and a Text, and ShareButton emits an icon
 * alone. Because each value is a property of a singleton object, the same lambda instance is
 * reused at every call site.
 */
package app.scan.ui

import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/** Row content shown inside the action and text buttons of the scan screens. */
object ActionButtonContent {
    /**
     * Emits no composables, so a button given this slot draws with no visible content.
     */
    val BlankSlot: @Composable RowScope.() -> Unit = {}

    /**
     * The accent colour and medium weight set this label apart from the plainer BackButton text.
     */
    val ApplyRangeButton: @Composable RowScope.() -> Unit = {
        Text("Aplicar rango", color = AppColors.Accent, fontWeight = FontWeight.Medium)
    }

    val BackButton: @Composable RowScope.() -> Unit = {
        Text("Volver")
    }

    val ApplyButton: @Composable RowScope.() -> Unit = {
        Text("Aplicar", fontWeight = FontWeight.Medium)
    }

    val ClearButton: @Composable RowScope.() -> Unit = {
        Text("Limpiar", color = AppColors.ClearAction)
    }

    val CloseTextButton: @Composable RowScope.() -> Unit = {
        Text("Cerrar", color = AppColors.TextMuted)
    }

    /**
     * The null contentDescription leaves the Text as the only part screen readers announce, and
     * the 6.dp Spacer separates the icon from the label inside the row.
     */
    val PickDateButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.DateRange,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.Accent
        )
        Spacer(Modifier.width(6.dp))
        Text(
            "Elegir rango exacto en calendario",
            color = AppColors.TextSecondary,
            fontSize = 12.sp
        )
    }

    /**
     * With no Text in this slot, "Compartir" is the only label that accessibility services receive
     * for the button.
     */
    val ShareButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Share,
            contentDescription = "Compartir",
            modifier = Modifier.size(15.dp),
            tint = AppColors.TextSecondary
        )
    }

    /**
     * Reading the colour once into a local keeps the icon tint and the text colour the same.
     */
    val EditButton: @Composable RowScope.() -> Unit = {
        val color = AppColors.TextSecondary
        Icon(
            imageVector = Icons.Rounded.Edit,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = color
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = "Editar",
            color = color,
            fontSize = 12.sp,
            maxLines = 1
        )
    }

    /**
     * No tint or colour is given, so the icon and text take the content colour that the enclosing
     * button provides.
     */
    val TrashButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Delete,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = "Papelera",
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
    }

    /**
     * Differs from CloseDialogButton and CloseTextButton only in size, weight and colour, and the
     * three are separate lambdas.
     */
    val CloseButton: @Composable RowScope.() -> Unit = {
        Text("Cerrar", fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }

    val CancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = AppColors.TextSecondary, fontSize = 12.sp)
    }

    val CloseDialogButton: @Composable RowScope.() -> Unit = {
        Text("Cerrar")
    }

    val OpenFolderButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.FolderOpen,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.Accent
        )
        Spacer(Modifier.width(6.dp))
        Text(
            "Ir a la carpeta en Explorador",
            color = AppColors.TextSecondary,
            fontSize = 12.sp
        )
    }

    val UseFolderButton: @Composable RowScope.() -> Unit = {
        Text("Usar esta carpeta", fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }

    val CancelDialogButton: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = AppColors.TextMuted)
    }

    val CreateButton: @Composable RowScope.() -> Unit = {
        Text("Crear", fontSize = 11.sp)
    }

    val CreateZipButton: @Composable RowScope.() -> Unit = {
        Text("Crear ZIP", fontWeight = FontWeight.Medium)
    }

    /**
     * Has the same content as CancelDialogButton but is a separate value, so editing one leaves
     * the other unchanged.
     */
    val FallbackCancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = AppColors.TextMuted)
    }
}
