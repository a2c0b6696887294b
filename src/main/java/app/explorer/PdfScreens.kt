/*
 * Runs a signing dialog that opens a PDF and lets the user either draw a signature or place an
 * existing one on a page. SignatureSheet opens the document through PdfPageRenderCache on the IO
 * dispatcher and tries to decode a saved PNG from signatureFile. It then shows either the drawing
 * pad (PageList) or the placement screen (PageNavigator). A newly drawn bitmap goes into
 * SignatureSheet's state and is written back to signatureFile. PageNavigator keeps size and
 * position as fractions of the page and hands a SignaturePlacement to onSign.
 */
package app.explorer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.scan.ui2.PageActionButton
import app.storage.PdfPageRenderCache
import app.storage.SignaturePlacement
import app.theme.AccentColor
import app.theme.LabelColor
import app.theme.MutedLabelColor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Diálogo de firma: carga el PDF, pide dibujar la firma si no hay una guardada
// y luego permite colocarla sobre una página.
@Composable
fun SignatureSheet(
    pdfPath: String?,
    signatureFile: File,
    isSaving: Boolean,
    onClose: () -> Unit,
    onSign: (Bitmap, SignaturePlacement) -> Unit,
) {
    // Keyed on pdfPath, so a new path resets the document and error to null, while signature,
    // isLoading and editingSignature persist.
    var document by remember(pdfPath) { mutableStateOf<PdfPageRenderCache?>(null) }
    var errorMessage by remember(pdfPath) { mutableStateOf<String?>(null) }
    var signature by remember { mutableStateOf<Bitmap?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    var editingSignature by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Abre el PDF y recupera la firma guardada, si la hay.
    LaunchedEffect(pdfPath) {
        // With a null path nothing loads, so document stays null and the dialog keeps showing the
        // progress indicator.
        val path = pdfPath ?: return@LaunchedEffect
        isLoading = true
        try {
            // Any exception from opening the PDF or decoding the saved signature ends in the catch
            // below, and its text replaces the whole dialog content.
            document = withContext(Dispatchers.IO) { PdfPageRenderCache.open(File(path)) }
            val saved = withContext(Dispatchers.IO) {
                // BitmapFactory.decodeFile returns null for an unreadable file, which is then
                // treated like having no saved signature.
                if (signatureFile.exists()) BitmapFactory.decodeFile(signatureFile.path) else null
            }
            signature = saved
            // The drawing pad opens only when no usable signature was found.
            editingSignature = saved == null
        } catch (e: Exception) {
            // Falls back to toString when the exception has no message, so errorMessage is never
            // null after a failure.
            errorMessage = e.message ?: e.toString()
        } finally {
            // Runs on both success and failure, so the spinner never stays up after an error.
            isLoading = false
        }
    }

    // Keyed on document: when the document is replaced or the dialog leaves composition, the old
    // cache is closed. The first disposal, on null, does nothing.
    DisposableEffect(document) {
        onDispose { document?.close() }
    }

    // Dismissal is ignored while isSaving is true, so the dialog cannot be closed in the middle of
    // a save.
    Dialog(
        onDismissRequest = { if (!isSaving) onClose() },
        properties = DialogProperties(),
    ) {
        val loaded = document
        val drawn = signature
        when {
            // An error takes precedence over every other state.
            errorMessage != null -> Text(errorMessage ?: "")
            isLoading || loaded == null -> CircularProgressIndicator()
            // The callback updates state first so the screen switches to placement at once; the
            // file write then runs in the background.
            editingSignature || drawn == null -> PageList { bitmap ->
                signature = bitmap
                editingSignature = false
                // Guarda la firma para reutilizarla.
                scope.launch(Dispatchers.IO) {
                    // The write is launched in the composition scope, so it is cancelled if
                    // SignatureSheet leaves composition before it finishes.
                    signatureFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
            else -> PageNavigator(loaded, drawn, isSaving, onClose) { placement ->
                onSign(drawn, placement)
            }
        }
    }
}

// Colocación de la firma: elige página, tamaño y posición sobre la vista previa.
@Composable
fun PageNavigator(
    document: PdfPageRenderCache,
    signature: Bitmap,
    isSaving: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (SignaturePlacement) -> Unit,
) {
    // Each entry is a page's height divided by its width; pageHeight below is pageWidth times this
    // ratio.
    val totalPages = document.pageRatios.size
    // Starts on the last page and resets when a different document is passed in.
    var pageIndex by remember(document) { mutableIntStateOf(totalPages - 1) }
    // Tamaño y posición de la firma, como fracción de la página.
    var sizeFraction by remember { mutableFloatStateOf(0.35f) }
    // These raw offsets are never clamped when size or page changes. Only left and top are
    // clamped, so shrinking the signature again restores its earlier position.
    var offsetX by remember { mutableFloatStateOf(0.55f) }
    var offsetY by remember { mutableFloatStateOf(0.75f) }
    val pageRatio = document.pageRatios[pageIndex]
    // The signature's height-to-width ratio, in bitmap pixels.
    val imageAR = signature.height.toFloat() / signature.width
    // Se limita el ancho para que la firma no supere el alto de la página.
    val width = sizeFraction.coerceAtMost(pageRatio / imageAR)
    // Height as a fraction of page height equals imageAR·width/pageRatio. For a 600×200 signature
    // on a 1.414 page at width 0.35, that gives 0.333·0.35/1.414 ≈ 0.083. For imageAR 2 on a 0.7
    // page, width is capped at 0.35, which yields height 1.0.
    val height = (imageAR * width / pageRatio).coerceAtMost(1f)
    // Example: offsetX 0.55 with width 0.5 gives left 0.5, so the signature's right edge touches
    // the page edge.
    val left = offsetX.coerceIn(0f, 1f - width.coerceAtMost(1f))
    val top = offsetY.coerceIn(0f, 1f - height)
    // rememberUpdatedState lets the drag handler, keyed only on the page size, read bounds that
    // change when the slider moves or the page changes.
    val maxLeft by rememberUpdatedState(1f - width.coerceAtMost(1f))
    val maxTop by rememberUpdatedState(1f - height)

    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BoxWithConstraints(
            Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Vista previa de la página con la firma encima; se arrastra para moverla.
            val pageWidth = minOf(maxWidth, maxHeight / pageRatio)
            // Fits the page into the available box. At 360×400 dp with ratio 1.414, width is
            // 400/1.414 ≈ 283 dp and height is 400 dp.
            val pageHeight = pageWidth * pageRatio
            // The preview is only a white rectangle with the page's proportions; no page content
            // is drawn here.
            Box(Modifier.size(pageWidth, pageHeight).background(Color.White)) {
                Image(
                    bitmap = signature.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(pageWidth * left, pageHeight * top)
                        .size(pageWidth * width, pageHeight * height)
                        .pointerInput(pageWidth, pageHeight) {
                            // Divides the pixel drag by the page size in pixels to get a fraction.
                            // For example, 85 px on an 849 px wide page moves the signature 0.1.
                            // The stored offset is clamped to the current maximum first, so a
                            // stale out-of-range value does not swallow the movement.
                            detectDragGestures { change, dragAmount ->
                                change.consume()
                                offsetX = (offsetX.coerceAtMost(maxLeft) + dragAmount.x / pageWidth.toPx()).coerceIn(0f, maxLeft)
                                offsetY = (offsetY.coerceAtMost(maxTop) + dragAmount.y / pageHeight.toPx()).coerceIn(0f, maxTop)
                            }
                        },
                )
            }
        }
        // Navigation appears only for documents with more than one page.
        if (totalPages > 1) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                PageActionButton(
                    icon = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    text = "Página anterior",
                    onClick = { if (pageIndex > 0) pageIndex-- },
                )
                // pageIndex is zero-based, while the label is one-based.
                Text("Página ${pageIndex + 1} / $totalPages", color = LabelColor, fontSize = 12.sp)
                PageActionButton(
                    icon = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    text = "Página siguiente",
                    onClick = { if (pageIndex < document.pageRatios.lastIndex) pageIndex++ },
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Tamaño", Modifier.padding(end = 10.dp), color = MutedLabelColor, fontSize = 12.sp)
            // The slider sets the requested width as a fraction of page width; the cap above may
            // shrink it for tall signatures.
            Slider(
                value = sizeFraction,
                onValueChange = { sizeFraction = it },
                modifier = Modifier.weight(1f),
                valueRange = 0.15f..0.8f,
            )
        }
        Row(
            Modifier.fillMaxWidth().padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Both buttons are disabled while saving, matching the dialog's dismiss guard.
            OutlinedButton(onClick = onDismiss, enabled = !isSaving) {
                Text("Cancelar")
            }
            // Sends the clamped left and top together with width, height and pageIndex; all four
            // coordinates are fractions of the chosen page.
            Button(
                onClick = { onConfirm(SignaturePlacement(left, top, width, height, pageIndex)) },
                enabled = !isSaving,
                colors = ButtonDefaults.buttonColors(containerColor = AccentColor, contentColor = Color.White),
            ) {
                // The progress indicator replaces the label while saving.
                if (isSaving) {
                    CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text("Firmar")
                }
            }
        }
    }
}

// Área para dibujar la firma a mano.
@Composable
fun PageList(onSignatureReady: (Bitmap) -> Unit) {
    // Finished strokes, each a list of points in canvas pixels.
    val strokes = remember { mutableStateListOf<List<Offset>>() }
    // The stroke being drawn. Assigning a new list on each move is what triggers a redraw.
    var currentStroke by remember { mutableStateOf(emptyList<Offset>()) }
    // Captured so the exported bitmap has the same pixel size as the canvas.
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }

    Column(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Canvas(
            Modifier
                .fillMaxWidth()
                .height(260.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .clipToBounds()
                .onSizeChanged { canvasSize = it }
                .pointerInput(Unit) {
                    // A drag start opens a stroke with its first point, each move appends a point,
                    // and the drag end commits the stroke to strokes.
                    detectDragGestures(
                        onDragStart = { currentStroke = listOf(it) },
                        onDragEnd = {
                            strokes.add(currentStroke)
                            currentStroke = emptyList()
                        },
                    ) { change, _ ->
                        change.consume()
                        currentStroke = currentStroke + change.position
                    }
                },
        ) {
            (strokes + listOf(currentStroke)).forEach { stroke ->
                stroke.zipWithNext { from, to ->
                    drawLine(Color.Black, from, to, strokeWidth = 3.dp.toPx(), cap = StrokeCap.Round)
                }
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Clears only finished strokes; currentStroke is already empty whenever no drag is in
            // progress.
            OutlinedButton(onClick = { strokes.clear() }) {
                Text("Borrar")
            }
            // Enabled only when some stroke has at least two points, because zipWithNext draws
            // nothing for a single point.
            Button(
                onClick = {
                    // Pasa los trazos a un Bitmap del tamaño del área de dibujo.
                    val size = canvasSize
                    if (size.width > 0 && size.height > 0) {
                        // A new ARGB_8888 bitmap starts fully transparent, so the PNG keeps a
                        // transparent background. Stroke points map 1:1 because both use canvas
                        // pixels.
                        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                        val canvas = android.graphics.Canvas(bitmap)
                        val paint = Paint().apply {
                            color = android.graphics.Color.BLACK
                            style = Paint.Style.STROKE
                            strokeCap = Paint.Cap.ROUND
                            // A fixed 6 px width. On screen the width is 3 dp converted to pixels,
                            // so the two match only at density 2.
                            strokeWidth = 6f
                            isAntiAlias = true
                        }
                        // Only committed strokes are exported; a stroke still being drawn is left
                        // out.
                        strokes.forEach { stroke ->
                            stroke.zipWithNext { from, to -> canvas.drawLine(from.x, from.y, to.x, to.y, paint) }
                        }
                        onSignatureReady(bitmap)
                    }
                },
                enabled = strokes.any { it.size > 1 },
                colors = ButtonDefaults.buttonColors(containerColor = AccentColor, contentColor = Color.White),
            ) {
                Text("Usar firma")
            }
        }
    }
}
