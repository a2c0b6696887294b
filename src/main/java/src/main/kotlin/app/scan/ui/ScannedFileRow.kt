/*
 * Renders one scanned file as a padded column, with its path in small secondary text above a
 * single row of buttons. The path is clipped to two lines with an ellipsis. Each optional callback
 * decides whether its button appears, and several buttons call onSelectNone before their own
 * action. Whether the selection button is present also sets the open-with button's width, and
 * ActionButtonsContent variant 0 draws that button's inner content.
 */
package app.scan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvinia.optimizer.data.model.ScannedFile
import theme.AppColors

@Composable
fun ScannedFileRow(
    scannedFile: ScannedFile,
    onOpen: (() -> Unit)?,
    showSelection: Boolean,
    onSelectAll: (() -> Unit)?,
    onSelectNone: () -> Unit,
    content: () -> Unit,
    onDelete: (() -> Unit)?
) {
    Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            scannedFile.path,
            color = AppColors.textSecondary,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (onOpen != null) {
                SecondaryButton(
                    onClick = onOpen,
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp)
                ) { Text("Abrir con otra app") }
            }

            // This button appears only when selection is shown and a handler exists, and its click
            // calls onSelectNone first and then onSelectAll.
            if (showSelection && onSelectAll != null) {
                SecondaryButton(
                    onClick = { onSelectNone(); onSelectAll() },
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
                ) { Text("Todos") }
            }

            // With the selection button shown, the open-with button keeps its own width
            val compact = showSelection && onSelectAll != null
            // This button always appears and calls content on click. Without a weight it measures
            // to its content; otherwise it shares the leftover row width with the last button.
            SecondaryButton(
                onClick = content,
                modifier = if (compact) Modifier else Modifier.weight(1f),
                contentPadding = if (compact) PaddingValues(horizontal = 10.dp, vertical = 8.dp) else ButtonDefaults.ContentPadding
            ) {
                // compact is passed as allSelected, so in the compact case only the icon is drawn
                // and the "Abrir" label is dropped.
                ActionButtonsContent(0, compact)
            }

            if (onDelete != null) {
                // Weight 1.3 against the open-with button's weight 1 splits leftover width 1:1.3,
                // so 230dp left gives 100dp and 130dp. In compact mode this button takes all of
                // it, and its click runs onSelectNone before onDelete.
                Button(
                    onClick = { onSelectNone(); onDelete() },
                    modifier = Modifier.weight(1.3f),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.secondaryButton, contentColor = Color.White)
                ) { Text("Hash Online") }
            } else {
                // Without onDelete, the row ends in a primary-coloured button whose click only
                // calls onSelectNone.
                Button(
                    onClick = onSelectNone,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primaryButton, contentColor = Color.White)
                ) { Text("Ninguno") }
            }
        }
    }
}
