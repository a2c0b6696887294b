/*
 * Draws a card that totals the size of the overview's junk files and offers a button to clean
 * them. When pressed, the button passes the junk list and the cleaning flag to onCleanClick. This
 * composable never reads or writes that flag itself, so the caller's callback is the only code
 * that uses it.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.SolviNiaCard
import app.theme.SolviNiaColors
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.data.model.formatBytes

@Composable
fun StorageOverviewContent(
    overview: StorageOverview,
    onCleanClick: (List<ScannedFile>, MutableState<Boolean>) -> Unit,
    cleaningState: MutableState<Boolean>,
) {
    SolviNiaCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the button does not need, so long
            // labels wrap instead of pushing the button off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Residuos, caché y temporales",
                    color = SolviNiaColors.TextPrimary,
                    fontWeight = FontWeight.SemiBold,
                )
                // Summed afresh on each recomposition, e.g. sizes 1000, 2000 and 500 give 3500 for
                // formatBytes to render, and an empty list gives 0.
                val totalSize = overview.junkFiles.sumOf { it.sizeBytes }
                Text(
                    formatBytes(totalSize),
                    color = SolviNiaColors.Highlight,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(Modifier.width(10.dp))
            // Disabled when junkFiles is empty, so this button never sends an empty list to
            // onCleanClick.
            Button(
                onClick = { onCleanClick(overview.junkFiles, cleaningState) },
                enabled = overview.junkFiles.isNotEmpty(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = SolviNiaColors.Primary,
                    contentColor = Color.White,
                ),
            ) {
                Icon(
                    imageVector = Icons.Rounded.AutoAwesome,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                // The start padding leaves a 6dp gap between the icon and the label inside the
                // button's row.
                Text(
                    text = "Limpiar ahora",
                    modifier = Modifier.padding(start = 6.dp),
                )
            }
        }
    }
}
