/*
 * Renders the storage overview card. It shows a duplicate-files summary with the total reclaimable
 * bytes and a cleanup button, plus an outlined button that triggers image classification. Kind 0
 * draws the body, and any other kind wraps a kind-0 instance in SolviNiaCard. Cleanup clicks build
 * a StorageReportAction from overview and onCleanup and invoke it, while the classify button calls
 * onAction directly.
 */
package app.scan.ui2

import app.scan.ui.SolviNiaCard
import androidx.compose.material3.OutlinedButton
import app.storage2.SolviNiaUiState
import app.ui.theme.Success
import app.ui.theme.TextPrimary
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.data.model.formatBytes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * kind 0 draws the card body; any other kind wraps that same body in SolviNiaCard.
 */
class StorageOverviewCard(
    private val viewModel: SolviNiaUiState,
    private val onAction: () -> Unit,
    private val overview: StorageOverview,
    private val onCleanup: (Any?, Any?) -> Unit,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Card body: duplicate summary with the cleanup button, then the classify action.
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text("Duplicados exactos (SHA-256)", color = TextPrimary, fontWeight = FontWeight.SemiBold)
                            // Sums reclaimableBytes over every duplicate group; with no groups the
                            // sum is 0, and formatBytes renders that for the savings line.
                            val reclaimable = overview.duplicateGroups.sumOf { it.reclaimableBytes }
                            val summary = "Ahorro conservando el original: " + formatBytes(reclaimable)
                            Text(summary, color = Success, fontSize = 12.sp)
                        }
                        // The cleanup button is disabled when there are no duplicate groups, so
                        // cleanup cannot be started with nothing to remove.
                        val hasGroups = overview.duplicateGroups.isNotEmpty()
                        // remember, keyed on overview and onCleanup, keeps the same click lambda
                        // across recompositions until either key changes, so Button does not
                        // receive a new onClick each time.
                        val onClick = remember(overview, onCleanup) { { StorageReportAction(overview, onCleanup).invoke(); Unit } }
                        Button(
                            onClick = onClick,
                            enabled = hasGroups,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Success,
                                contentColor = Color(0xFF041A0E)
                            )
                        ) {
                            DuplicateCleanupButtonLabel()
                        }
                    }
                    // The third positional argument of OutlinedButton is enabled, so the classify
                    // button is clickable only while viewModel is not classifying images.
                    val showDetails = !viewModel.isClassifyingImages
                    OutlinedButton(onAction, Modifier.fillMaxWidth(), showDetails) {
                        ClassifyImagesButtonLabel(viewModel)
                    }
                }
            }
            else -> SolviNiaCard {
                // kind 0 is required here; a nonzero kind would wrap the card inside itself
                // without end.
                StorageOverviewCard(viewModel, onAction, overview, onCleanup, 0)()
            }
        }
    }
}
