/*
 * Shows one of two photo issue sections from a shared PhotoAiReport. Each section is a header with
 * a count taken from one of the report's lists, and its body is a PhotoIssueSectionLambda that
 * gets the same report and onAction.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.scan.ui.SectionHeader
import com.solvinia.optimizer.data.model.PhotoAiReport
import com.solvinia.optimizer.data.model.ScannedFile

class PhotoAiSectionItems(
    val kind: Int,
    val report: PhotoAiReport,
    val onAction: (List<ScannedFile>, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                // The variant given to PhotoIssueSectionLambda (0 here, 1 below) follows this
                // same kind split. Both headers read counts from the same report.
                SectionHeader(
                    "Fotos borrosas u oscuras (Laplaciano)",
                    "${report.blurryPhotos.size} detectadas",
                ) { PhotoIssueSectionLambda(0, report, onAction)() }
            }
            else -> {
                // Any kind other than 0, negatives included, lands here. The count comes from
                // report.oldScreenshots, so an empty list shows "0 capturas".
                SectionHeader(
                    "Capturas de pantalla antiguas (> 30 días)",
                    "${report.oldScreenshots.size} capturas",
                ) { PhotoIssueSectionLambda(1, report, onAction)() }
            }
        }
    }
}
