/*
 * Draws the inner content of an action button inside a caller's Row. An integer variant picks the
 * content, and the boolean allSelected switches between two forms of it. The flag means something
 * different in each branch: it shortens the open button to its icon, flips the label and icon
 * between select-all and select-none, or swaps a save label for a white spinner. ScannedFileRow
 * passes variant 0 with its compact flag as allSelected.
 */
package app.scan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Deselect
import androidx.compose.material.icons.rounded.OpenInNew
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material.icons.rounded.SelectAll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

@Composable
fun RowScope.ActionButtonsContent(variant: Int, allSelected: Boolean) {
     // Any variant outside 0 to 7, such as -1 or 8, falls to the else branch, which shows the
     // show-more or show-less toggle text in accent colour.
     when(variant) {
        0 -> {
            Icon(Icons.Rounded.OpenInNew, "Abrir con otra app", modifier = Modifier.size(15.dp), tint = AppColors.textPrimary)
            // Only the icon is shown when the button is compact
            if (!allSelected) {
                Spacer(Modifier.width(5.dp))
                Text("Abrir", color = AppColors.textPrimary, fontSize = 12.sp, maxLines = 1)
            }
        }
        1 -> {
            // The icon and the label share this one tint, so both turn muted when everything is
            // selected and accent otherwise.
            val tint = if (allSelected) AppColors.muted else AppColors.accent
            Icon(
                if (allSelected) Icons.Rounded.Deselect else Icons.Rounded.SelectAll,
                null,
                modifier = Modifier.size(15.dp),
                tint = tint
            )
            Spacer(Modifier.width(4.dp))
            // The label names the action the click would take, so "Ninguno" is shown while
            // everything is already selected.
            Text(if (allSelected) "Ninguno" else "Todos", color = tint, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
        2 -> Text(if (allSelected) "Ninguno" else "Todos", fontSize = 13.sp)
        3 -> {
            // In variants 3, 4 and 5, allSelected acts as a busy state: a 16dp white spinner with
            // a 2dp stroke replaces the text label.
            if (allSelected) CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
            else Text("Guardar", fontWeight = FontWeight.SemiBold)
        }
        4 -> {
            if (allSelected) CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
            else Text("Guardar", fontWeight = FontWeight.SemiBold)
        }
        5 -> {
            if (allSelected) CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
            else Text("Firmar y guardar", fontWeight = FontWeight.SemiBold)
        }
        6 -> Text(if (allSelected) "Ninguna" else "Todas", fontSize = 13.sp)
        7 -> {
            Icon(Icons.Rounded.Public, null, modifier = Modifier.size(15.dp), tint = AppColors.accent)
            Spacer(Modifier.width(4.dp))
            // When allSelected is true, only the text shrinks to an ellipsis, while the globe icon
            // and spacer stay in place.
            Text(if (allSelected) "..." else "Hash Online", color = AppColors.textPrimary, fontSize = 11.sp, maxLines = 1)
        }
        else -> Text(
            if (allSelected) "Mostrar menos" else "Ver más recientes (hasta 60)",
            color = AppColors.accent,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
