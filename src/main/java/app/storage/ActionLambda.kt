/*
 * Runs one of fifteen unrelated actions behind a single one-argument function, with the branch
 * fixed by caseIndex. Each branch casts the three captured values and the argument to the types it
 * expects, so a wrong type throws ClassCastException. Branches 0 and 1 write a PDF into the File
 * passed as the argument and return a size or page count. The other branches update Compose state,
 * build a VideoView, draw strokes and text, add grid items or forward to a captured callback, and
 * return Unit or the built view.
 */
package app.storage

import app.explorer.drawInkStroke
import app.explorer.getSelectedColor
import app.scan.ui.IndexedItemMapper
import app.scan.ui.LoopingVideoPreparedListener
import app.scan.ui.VideoErrorListener
import app.scan.ui2.FormSaveCoroutine
import app.scan.ui2.PageComposables
import app.scan.ui2.PageThumbnailRenderer
import app.scan.ui2.PdfEditorPanels
import app.scan.ui2.TextMetrics
import app.scan.ui2.toNormalizedPoint
import app.storage2.SolviNiaUiState
import app.storage2.StorageViewModel
import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.IntSize
import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.InkStroke
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.PageRef
import com.solvinia.optimizer.data.model.PdfTextLine
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.TextAnnotation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The meaning of primary, secondary and tertiary changes from branch to branch; any caseIndex
 * other than 0 to 13 runs the last branch.
 */
class ActionLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    // Same as the primary constructor, but takes the first two values in swapped order.
    constructor(secondary: Any?, primary: Any?, tertiary: Any?, caseIndex: Int, z: Boolean) : this(
        primary, secondary, tertiary, caseIndex
    )

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val response = tertiary as ImageCompressionConfig
            val temp = arg as File
            val response2 = primary as PdfRepository
            val source = secondary as String
            response2.openWithoutPassword(source).use { document ->
                document.l = true
                // One replacement per distinct image stream, shared by every page that uses it.
                val cache = HashMap<Any?, K4.a_2?>()
                for (page in document.o()) {
                    val resources = page.c() ?: continue
                    for (resourceName in resources.f(u4.j.t4).toList()) {
                        val stream =
                            runCatching { resources.g(resourceName) }.getOrNull() as? K4.a_2
                                ?: continue
                        // Entries are keyed by stream.i.j_2, so resource names whose streams share
                        // that key reuse the first result.
                        val key = stream.i.j_2
                        if (!cache.containsKey(key)) {
                            // containsKey is used instead of a null check, so a null result is
                            // cached too and downscaleIfNeeded runs once per key.
                            cache[key] = PdfRepository.downscaleIfNeeded(document, stream, response)
                        }
                        // A null result leaves that resource unchanged; only non-null replacements
                        // are written back.
                        cache[key]?.let { resources.i(u4.j.t4, resourceName, it) }
                    }
                }
                // Saving happens inside use, so the document is still open while it is written and
                // is closed afterwards.
                document.H(temp)
            }
            val originalLength = File(source).length()
            // The output must be under 95% of the source size. For example, a 1,000,000-byte
            // source needs a result under 950,000 bytes, otherwise check throws
            // IllegalStateException with the message text.
            check(temp.length() < originalLength * 0.95) {
                "Este PDF ya está optimizado: no se puede reducir más."
            }
            // On success the branch returns the new file's length in bytes.
            temp.length()
        }

        1 -> {
            val response = secondary as List<String>
            val deepLinkBuilder = primary as PdfRepository
            val decoded = tertiary as List<PageRef>
            val transform = arg as File
            // Sources open in the order of the path list, so PageRef.source indexes into that
            // order; an out-of-range index throws.
            val sourceDocuments = ArrayList<z4.b_2>()
            try {
                for (path in response) {
                    sourceDocuments.add(deepLinkBuilder.openWithoutPassword(path))
                }
                z4.b_2(w4.a_2.a()).use { destination ->
                    for (pageReference in decoded) {
                        val sourcePage = sourceDocuments[pageReference.source].l(pageReference.page)
                        val copiedPage = destination.C(sourcePage)
                        val resources = sourcePage.c()
                        // Resources are set on the page object and also written into its
                        // dictionary; a source page with none has the key removed.
                        copiedPage.j_2 = resources
                        val dictionary = copiedPage.i
                        if (resources != null) {
                            dictionary.s0(u4.j.q3, resources)
                        } else {
                            dictionary.p0(u4.j.q3)
                        }

                        // The media box is copied the same way: stored on the page and in the
                        // dictionary, or the key is removed when it is null.
                        val mediaBox = sourcePage.g()
                        copiedPage.l = mediaBox
                        if (mediaBox == null) {
                            dictionary.p0(u4.j.x2)
                        } else {
                            dictionary.s0(u4.j.x2, mediaBox)
                        }

                        val cropBox = sourcePage.f()
                        if (cropBox == null) {
                            dictionary.p0(u4.j.w0)
                        } else {
                            // Only the crop box's i value goes into the dictionary, and a null
                            // crop box removes the key.
                            dictionary.t0(u4.j.w0, cropBox.i)
                        }
                        val rotation = sourcePage.h()
                        // Extra quarter turns are added to the source rotation modulo 360. For
                        // example, quarterTurns 1 with rotation 270 gives (90 + 270) % 360 = 0.
                        dictionary.r0(u4.j.u3, (pageReference.quarterTurns * 90 + rotation) % 360)
                    }
                    // An empty page list throws before anything is written to the output file.
                    check(destination.k() > 0) { "No hay páginas para guardar." }
                    destination.H(transform)
                    // The page count becomes the result of use and of the whole branch.
                    destination.k()
                }
            } finally {
                // Each close is wrapped separately, so one failing close does not skip the rest.
                // This also runs when opening a later path throws.
                sourceDocuments.forEach { runCatching { it.close() } }
            }
        }

        2 -> {
            val shouldDisplayErrorMessage = arg as Int
            val isTapInteraction = secondary as MutableState<Int>
            val shouldClearErrorOnScroll = tertiary as MutableState<SolviNiaUiState>
            isTapInteraction.value = shouldDisplayErrorMessage
            // The operation is cancelled only when the new value is 2 and the current state has no
            // securityReport.
            if (shouldDisplayErrorMessage == 2 && shouldClearErrorOnScroll.value.securityReport == null) {
                (primary as StorageViewModel).cancelOperation()
            }
            Unit
        }

        3 -> {
            val inflate = arg as Context
            val apply = VideoView(inflate)
            val apply2 = MediaController(inflate)
            apply2.setAnchorView(apply)
            apply.setMediaController(apply2)
            // The argument is the Context; the path in secondary is turned into a file URI.
            apply.setVideoURI(Uri.fromFile(File(secondary as String)))
            apply.setOnPreparedListener(LoopingVideoPreparedListener(apply))
            val hasError = primary as MutableState<Boolean>
            val showError = tertiary as MutableState<VideoView?>
            // Playback errors are reported through the hasError state, and the view is stored in
            // tertiary state before it is returned.
            apply.setOnErrorListener(VideoErrorListener(hasError))
            showError.value = apply
            apply
        }

        4 -> {
            val collect: DrawScope = arg as DrawScope
            val widthPx: Float = collect.size.width
            val heightPx: Float = collect.size.height
            val dashed = primary as List<InkStroke>
            // Saved strokes are drawn first, then the optional stroke in secondary, then text, so
            // text is painted over the ink.
            dashed.forEach { inkStroke ->
                drawInkStroke(widthPx, collect, heightPx, inkStroke)
            }
            val inkStroke2 = secondary as InkStroke?
            inkStroke2?.let {
                drawInkStroke(widthPx, collect, heightPx, it)
            }
            val canvas = collect.drawContext.canvas
            val disabled = tertiary as List<TextAnnotation>
            disabled.forEach { annotation ->
                if (annotation.text.isNotBlank()) {
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.color = annotation.colorArgb
                    // Text size follows the canvas width and is clamped. With a width of 1000 and
                    // scale 1 it is 36; with a width of 200 it would be 7.2 and becomes 14.
                    paint.textSize = (annotation.fontSizeScale * (0.036f * widthPx)).coerceIn(14.0f, 68.0f)
                    paint.isFakeBoldText = true
                    // Annotation x and y are fractions of the canvas, scaled to pixels here.
                    val x = annotation.x * widthPx
                    val y = annotation.y * heightPx
                    val lineHeight = paint.textSize * 1.25f
                    // Each line after a newline is drawn 1.25 text sizes lower than the one
                    // before.
                    annotation.text.split("\n").forEachIndexed { index, item ->
                        canvas.nativeCanvas.drawText(item, x, index * lineHeight + y, paint)
                    }
                }
            }
            Unit
        }

        5 -> {
            val setDefaultImageResId = arg as String
            val destinationLabel = tertiary as MutableState<Any?>
            val destinationPath = secondary as StorageEntry
            val destinationAlias = primary as Function2<StorageEntry, String, Any?>
            // The state is cleared before the callback runs, so the callback sees it already null.
            destinationLabel.value = null
            destinationAlias(destinationPath, setDefaultImageResId)
            Unit
        }

        6 -> {
            val collect = arg as Offset
            val differenceKey = primary as MutableState<IntSize>
            val emittedElementsCount = secondary as State<CropBounds>
            val view = tertiary as MutableIntState
            // coerceAtLeast(1) keeps a zero-sized layout from dividing by zero.
            val allButLeft = differenceKey.getSelectedColor().width.coerceAtLeast(1).toFloat()
            val allowBlankResultType = differenceKey.value.height.coerceAtLeast(1).toFloat()
            val width = collect.x / allButLeft
            val factorY = collect.y / allowBlankResultType
            // The corners are listed in the order top-left, top-right, bottom-left, bottom-right,
            // giving indices 0 to 3. With bounds 0.1 to 0.9 and a touch at (0.2, 0.85), index 2 is
            // chosen.
            val c = emittedElementsCount.value.left to emittedElementsCount.value.top
            val createSavepointSql = emittedElementsCount.value.right to emittedElementsCount.value.top
            val value = emittedElementsCount.value.left to emittedElementsCount.value.bottom
            val value2 = emittedElementsCount.value.right to emittedElementsCount.value.bottom
            val corners = listOf(c, createSavepointSql, value, value2)
            // Index of the crop corner closest to the touch point, or -1.
            val indexOf = corners.indices.minByOrNull { index ->
                hypot(width - corners[index].first, factorY - corners[index].second)
            } ?: -1
            view.intValue = indexOf
            Unit
        }

        7 -> {
            val collect = arg as Offset
            val differenceKey = primary as MutableState<IntSize>
            val emittedElementsCount = secondary as MutableFloatState
            val view = tertiary as MutableFloatState
            val allButLeft = differenceKey.getSelectedColor().width.coerceAtLeast(1).toFloat()
            val allowBlankResultType = differenceKey.value.height.coerceAtLeast(1).toFloat()
            // The touch is turned into a fraction and clamped. For example, x 900 on a width of
            // 1000 gives 0.9, which is stored as 0.84.
            emittedElementsCount.floatValue = (collect.x / allButLeft).coerceIn(0.04f, 0.84f)
            view.floatValue = (collect.y / allowBlankResultType).coerceIn(0.08f, 0.94f)
            Unit
        }

        8 -> {
            val hasError = arg as String
            val showError = tertiary as MutableState<Any?>
            val errorMessage = primary as Function2<ExplorerItem, String, Any?>
            val hasApiError = secondary as ExplorerItem
            // As in branch 5, the state is cleared before the callback receives the item and the
            // string.
            showError.value = null
            errorMessage(hasApiError, hasError)
            Unit
        }

        9 -> {
            val collect = arg as Offset
            val differenceKey = primary as x0.B_2
            val line = secondary as MutableState<List<PdfTextLine>>
            val advance = tertiary as MutableState<TextMetrics?>
            // The tap offset is converted with x0.B_2 into a NormalizedPoint, whose y is compared
            // with line baselines.
            val inst: NormalizedPoint = toNormalizedPoint(differenceKey, collect)
            val penColors = PdfEditorPanels.penColors
            // The text line whose baseline is nearest to the tap decides the font size.
            val parseCacheControl = line.value.minByOrNull { isTapInteraction ->
                abs(isTapInteraction.baseline - inst.y)
            }
            // The nearest line's size is clamped to between 6 and 28 points, so 4 becomes 6. When
            // there are no lines, the size is 11.
            val fontSize = if (parseCacheControl != null) {
                parseCacheControl.fontSizePt.coerceIn(6.0f, 28.0f)
            } else {
                11.0f
            }
            val constructor = TextMetrics(inst.x, inst.y, fontSize)
            advance.value = constructor
            Unit
        }

        10 -> {
            val parallaxLayer = arg as LazyGridScope
            val attachedPdf = (primary as MutableState<List<Any?>>).value
            val timeInWindow = secondary as d0.q_2
            val enumerator = tertiary as MutableState<Any?>
            // The arguments follow the items(count, key, span, contentType, itemContent) order:
            // one item per list entry, no span, and content from PageThumbnailRenderer.
            parallaxLayer.items(
                attachedPdf.size,
                IndexedItemMapper(GridItemKey(4), attachedPdf, 21),
                null,
                Q.R0_2(19, attachedPdf),
                b0.b_2(1229287273, PageThumbnailRenderer(attachedPdf, timeInWindow, enumerator, 0), true),
            )
            Unit
        }

        11 -> {
            val actualSizeBytes = arg as Int
            val output = PageComposables.grayscaleFilter
            val alwaysUseColor = secondary as MutableState<Boolean>
            val pixelValue = tertiary as A.K_2
            // The flag is set to false before the coroutine starts. The argument is passed on to
            // FormSaveCoroutine.
            alwaysUseColor.value = false
            (primary as CoroutineScope).launch(
                block = FormSaveCoroutine(pixelValue, actualSizeBytes, null),
            )
            Unit
        }

        12 -> {
            val file = arg as ScannedFile
            val files = secondary as List<*>
            val reduce = tertiary as MutableState<Any?>
            val file2 = primary as Function1<Any?, Any?>
            file2(listOf(file))
            // The callback gets a one-element list. The state is cleared only when the list held
            // at most one entry.
            if (files.size <= 1) reduce.value = null
            Unit
        }

        13 -> {
            val rootExplorerViewModel = arg as File
            val parcelable = tertiary as MutableState<Any?>
            val rootDestination = secondary as ScannedFile
            val selectedNavigationId = primary as Function2<ScannedFile, File, Any?>
            // The state is cleared before the callback gets the file and the target File.
            parcelable.value = null
            selectedNavigationId(rootDestination, rootExplorerViewModel)
            Unit
        }

        else -> {
            // This matches branch 12, except that the count comes from the group's photos.
            val file = arg as ScannedFile
            val photo = secondary as PhotoMemoryGroup
            val editedPhoto = tertiary as MutableState<Any?>
            val currentPhoto = primary as Function1<Any?, Any?>
            currentPhoto(listOf(file))
            if (photo.photos.size <= 1) editedPhoto.value = null
            Unit
        }
    }
}
