/*
 * Renders one PDF page as a lazy-list item. It looks up the page's stored ratio, derives a render
 * width from the viewport width, zoom and ratio through pdfRenderWidth, and passes both to
 * PdfPage. The item fills the list width, and its height follows from the ratio.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvinia.optimizer.data.model.pdfRenderWidth
import pdf.PdfViewerState

/** Elemento de lista que muestra una página del PDF a todo el ancho, con la proporción de la página. */
class PdfPageItemRenderer(
    val document: PdfViewerState,
    val viewportWidth: Int,
    val zoom: Float,
    val isSelected: Boolean
) : @Composable (LazyItemScope, Int) -> Unit {
        @Composable
        override fun invoke(
            scope: LazyItemScope,
            index: Int
        ) {
            // index must be a valid position in pageRatios. The ratio is height over width, since
            // aspectRatio receives its inverse: a ratio of 1.414 gives width/height 0.707, a
            // portrait row 1.414 times as tall as it is wide.
            val ratio = document.pageRatios[index]
            val page = viewportWidth
            val z = zoom
            val aspect = ratio
            PdfPage(
                document = document,
                pageIndex = index,
                renderWidth = pdfRenderWidth(page, z, aspect),
                isSelected = isSelected,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f / ratio)
            )
        }
    }
