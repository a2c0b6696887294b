package app.scan.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.scan.ui.ActionButton
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.PhotoAiReport
import com.solvinia.optimizer.data.model.ScannedFile

/**
 * Draws an action button for one photo issue. Variant 0 covers blurry photos, and any other value
 * covers old screenshots.
 */
class PhotoIssueSectionLambda(val switching: Int, val report: PhotoAiReport, val onResult: (List<ScannedFile>, String) -> Unit) {
    @Composable
    operator fun invoke() {
        // An empty list draws nothing, so no button appears for an issue with no files.
        val isEmpty = if (switching == 0) report.blurryPhotos.isEmpty() else report.oldScreenshots.isEmpty()
        if (!isEmpty) {
            ActionButton(PhotoIssueListAction(switching, report, onResult) as () -> Unit) {
                Text("Limpiar todas", color = ColorPalette.danger, fontSize = 11.sp)
            }
        }
    }
}
