/*
 * Draws one PDF page with a signature bitmap placed over it, sized to fit the constraints of the
 * BoxWithConstraints given by the caller. The page size comes from those constraints and aspect,
 * which is height over width. The page image comes from PdfPageRenderCache for the index held in
 * colorState. The signature is placed by SignatureOffset and sized as fractions of the page.
 * SignatureDragHandler handles its pointer input and also receives pathStart and pathEnd. Both are
 * remembered on the values they are built from, so they are rebuilt when the page size or the crop
 * values change.
 */
package app.scan.ui2

import android.graphics.Bitmap
import app.scan.ui2.PageComposables
import app.storage.PdfPageRenderCache
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.border
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

class SignatureImageContent(
    val aspect: Float,
    val pdfPageRenderCache: PdfPageRenderCache,
    val signatureBitmap: Bitmap,
    val cropLeft: Float,
    val cropTop: Float,
    val cropRight: Float,
    val cropBottom: Float,
    val colorState: IntState,
    val pathStart: MutableFloatState,
    val pathEnd: MutableFloatState,
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        val constraints = boxScope.constraints
        // Fit the page into the available space, keeping its height-to-width ratio.
        val ratio = constraints.maxHeight.toFloat() / constraints.maxWidth
        // Example: with space of 1000×1500 px, ratio is 1.5. An aspect of 1.4 is not above that,
        // so the width is 1000 and the height is 1400. An aspect of 2 is above it, so the height
        // limits instead: the width is 750 and the height is 1500.
        val pageWidthPx = if (aspect > ratio) constraints.maxHeight / aspect else constraints.maxWidth.toFloat()
        val pageHeightPx = pageWidthPx * aspect
        val density = LocalDensity.current
        Box(
            modifier = Modifier
                .size(
                    with(density) { pageWidthPx.toDp() },
                    with(density) { pageHeightPx.toDp() },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Width over height here is 1/aspect, so the rendered page fills the same box the size
            // above computed. The page index is colorState's current int value.
            PageComposables.PageImage(
                cache = pdfPageRenderCache,
                pageIndex = colorState.intValue,
                requestedMaxDimensionPx = 1280,
                autoRotate = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio = 1f / aspect, matchHeightConstraintsFirst = false),
            )
            val signatureOffset = remember(cropLeft, pageWidthPx, cropTop, pageHeightPx) {
                SignatureOffset(cropLeft, pageWidthPx, cropTop, pageHeightPx)
            }
            // cropRight and cropBottom scale the page size directly. For example, 0.25 of a 1000
            // px page gives a 250 px wide signature, converted to dp for size.
            val sigWidth = with(density) { (cropRight * pageWidthPx).toDp() }
            val sigHeight = with(density) { (cropBottom * pageHeightPx).toDp() }
            // The keys match the values the handler is built from, so a resize or crop change
            // gives a new handler instead of one holding old sizes.
            val dragHandler = remember(cropRight, pageWidthPx, cropBottom, pageHeightPx) {
                SignatureDragHandler(cropRight, pageWidthPx, cropBottom, pageHeightPx, pathStart, pathEnd, null)
            }
            // pointerInput uses the same size keys, so the gesture block restarts with the new
            // handler whenever the page or signature size changes.
            Image(
                bitmap = signatureBitmap.asImageBitmap(),
                contentDescription = "Firma",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .offset(signatureOffset)
                    .size(sigWidth, sigHeight)
                    .border(1.dp, Color(0xFF0B1F5C).copy(alpha = 0.5f), RectangleShape)
                    .pointerInput(pageWidthPx, pageHeightPx, cropRight, cropBottom, block = dragHandler),
            )
        }
    }
}
