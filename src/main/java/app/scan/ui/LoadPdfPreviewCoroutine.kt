package app.scan.ui

import android.graphics.Bitmap
import androidx.compose.runtime.IntState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** State producer that renders the PDF preview on a background dispatcher and publishes the result. */
internal class LoadPdfPreviewCoroutine(
    private val path: String,
    private val pageIndex: IntState
) {
    suspend operator fun invoke(scope: ProduceStateScope<Triple<Bitmap?, Int, String?>>) {
        // pageIndex is read once inside the render call, so a later change needs a new invocation
        // to take effect.
        scope.value = withContext(Dispatchers.IO) {
            RenderPdfFirstPageCoroutine(path, pageIndex)()
        }
    }
}
