/*
 * Renders a cleanup card for an EmptyCleanupReport in one of two forms chosen by kind. Kind 0 lays
 * out a title, a line with the counts of empty folders and zero-byte files, and a cleanup button
 * that is disabled while vm.isCleaning is true. When the report lists empty folders, it adds a
 * full-width accent button that hands the report to onFolderRowClick. Any other kind wraps that
 * same content in an AppCard by building a second instance with the same arguments and kind 0,
 * then invoking it at once.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import app.scan.ui.AppCard
import app.scan.ui.EmptyFoldersButtonLabel
import app.scan.ui.PrimaryButton
import app.storage2.OptimizerUiState
import app.theme.AppColors
import com.solvinia.optimizer.data.model.EmptyCleanupReport

/** Empty folders / zero-byte files cleanup card: [kind] 0 is the card body, any other kind the list item wrapping it in an [AppCard]. */
class EmptyCleanupCardContent(
    private val report: EmptyCleanupReport,
    private val onFolderRowClick: (Any?) -> Unit,
    private val onCleanupClick: () -> Unit,
    private val vm: OptimizerUiState,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1f gives the text column all the width the button leaves, so
                    // SpaceBetween keeps the button at the trailing edge and long text wraps
                    // rather than pushing it off.
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Carpetas vacías y archivos 0 B", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                        // Both counts are the plain list sizes, so a report with 2 empty folders
                        // and no zero-byte files still shows the zero-files count.
                        Text(
                            report.emptyFolders.size.toString() + " carpeta(s) vacía(s) · " + report.zeroByteFiles.size.toString() + " archivo(s) de 0 bytes",
                            color = AppColors.textSecondary,
                            fontSize = 12.sp,
                        )
                    }
                    // Disabling on isCleaning stops a second cleanup from starting while one is in
                    // progress; onCleanupClick itself does no such check.
                    PrimaryButton(onClick = onCleanupClick, enabled = !vm.isCleaning) {
                        CleanupButtonLabel(vm)
                    }
                }
                // The folder button depends only on emptyFolders, so a report with zero-byte files
                // but no empty folders shows no second button.
                if (!report.emptyFolders.isEmpty()) {
                    Spacer(Modifier.height(10.dp))
                    // Keying remember on the callback and the report keeps the same lambda across
                    // recompositions until either changes; the whole report is passed through as
                    // the Any? argument.
                    val onClick = remember(onFolderRowClick, report) { { onFolderRowClick(report) } }
                    Button(
                        onClick = onClick,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent, contentColor = Color.White),
                    ) {
                        EmptyFoldersButtonLabel(report)
                    }
                }
            }
            else -> {
                AppCard {
                    // Passing kind 0 is what ends the nesting, because any non-zero kind here
                    // would wrap a card inside a card again without end.
                    EmptyCleanupCardContent(report, onFolderRowClick, onCleanupClick, vm, 0)()
                }
            }
        }
    }
}
