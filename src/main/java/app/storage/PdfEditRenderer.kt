/*
 * Renders PDF pages to bitmaps with a page-level enhancement and per-page edits painted on, and
 * writes an edited copy of the document. For a preview, renderPage reads the page size, rasterises
 * the page through renderBitmap, runs applyEnhance, resolves sampled background colours with
 * applyBackgrounds when the enhancement changes the page, and then paints the edits with
 * drawEdits. saveEdited loads a PDDocument and walks every page: an enhanced page is re-rendered
 * through renderPage and swapped for a JPEG page by replaceWithRaster, and any other page gets its
 * edits appended as vector content by drawVectorEdits. Page-size reads and raster rendering on the
 * PdfSession happen while the shared lock mutex is held. Edit coordinates are fractions of the
 * page with the origin at the top left, and each path scales them to pixels or PDF points.
 */
package app.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import app.explorer.BitmapCrop
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.CoverEdit
import com.solvinia.optimizer.data.model.EnhanceEdit
import com.solvinia.optimizer.data.model.FontKind
import com.solvinia.optimizer.data.model.InkEdit
import com.solvinia.optimizer.data.model.PdfEdit
import com.solvinia.optimizer.data.model.PdfEditSession
import com.solvinia.optimizer.data.model.ReplaceLineEdit
import com.solvinia.optimizer.data.model.TextEdit
import com.solvinia.optimizer.data.model.changesPage
import com.solvinia.optimizer.data.model.estimateBackground
import com.solvinia.optimizer.data.model.sanitizeWinAnsi
import com.solvinia.optimizer.data.model.toPdfPoint
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Renders PDF pages with their enhancements and edits baked in, and writes
 * edited PDFs: pages with an enhancement are replaced by a raster image, all
 * other pages get their edits drawn as vector content.
 */
class PdfEditRenderer(
    context: Context,
    internal val ocr: SharedStateHolder,
    private val bitmapFilter: (Bitmap, ScanFilterMode) -> Bitmap,
) {

    /**
     * Serialises the PdfSession page calls made in renderPage and renderBitmap. A coroutine Mutex
     * is not reentrant, so code that already holds it must not call either method, or it will
     * suspend forever.
     */
    internal val lock = Mutex()

    init {
        // PDFBox on Android has to be initialised before it loads its bundled resources, such as
        // the standard fonts that drawPdfText selects. The application context is passed so no
        // shorter-lived context is kept.
        PDFBoxResourceLoader.init(context.applicationContext)
    }

    /** Render one page with enhancements + edits baked; returns the bitmap and its scale. */
    internal suspend fun renderPage(pdf: PdfSession, page: Int, editSession: PdfEditSession): Pair<Bitmap, Float> {
        // Only the page's width and height are read here, on the IO dispatcher and under the lock.
        // They are the base for the scale below.
        val pageSize = withContext(Dispatchers.IO) {
            lock.withLock {
                pdf.withPage(page) { it.width to it.height }.run {
                    first.toFloat() to second.toFloat()
                }
            }
        }
        // The scale is pixels per page unit, clamped to the range 1 to 2.5. A 612-wide page gives
        // 2400/612 ≈ 3.92, which is capped to 2.5, so targetW is 1530. A 3000-wide page gives 0.8,
        // which is raised to 1, so targetW is 3000.
        val scale = (PREVIEW_WIDTH / pageSize.first).coerceIn(1f, MAX_SCALE)
        val targetW = (pageSize.first * scale).toInt()

        // Only the width is passed. The height comes from PdfSession.renderBitmap.
        val base = renderBitmap(pdf, page, targetW)
        val enhance = editSession.enhanceFor(page)
        val enhanced = applyEnhance(base, enhance)
        // Canvas needs a mutable bitmap. applyEnhance can return the base bitmap itself, the
        // filter's output, or a rotated copy, and any of these may be immutable.
        val mutable = if (enhanced.isMutable) enhanced else enhanced.copy(Bitmap.Config.ARGB_8888, true)

        // Cover edits sample the area they paint over, so they are resolved
        // against the enhanced raster before any patch is drawn onto it.
        var edits = editSession.editsFor(page)
        // Without a page-changing enhancement, the colours stored in the edits are used as they
        // are.
        if (enhance != null && enhance.changesPage) {
            edits = applyBackgrounds(mutable, edits)
        }
        // The canvas size is taken after rotation, so with an odd number of quarter turns the
        // fractions map onto the swapped width and height.
        drawEdits(Canvas(mutable), mutable.width.toFloat(), mutable.height.toFloat(), edits, scale)

        // The scale is returned so replaceWithRaster can turn pixel sizes back into page units.
        return mutable to scale
    }

    suspend fun openSession(path: String): Result<PdfSession> =
        withContext(Dispatchers.IO) {
            // Any exception from opening the file becomes a failed Result instead of being thrown
            // to the caller.
            runCatching { PdfSession.open(path) }
        }

    /** Raw page image at [width] pixels — no enhancements, no edits baked in. */
    suspend fun renderBitmap(pdf: PdfSession, page: Int, width: Int): Bitmap =
        withContext(Dispatchers.IO) {
            lock.withLock { pdf.renderBitmap(page, width) }
        }

    /** Writes [session]'s pages into [output]. */
    suspend fun saveEdited(pdf: PdfSession, session: PdfEditSession, output: File): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                // use closes the document after the save, and also when any page step throws.
                pdf.loadDocument().use { doc ->
                    for (index in 0 until pdf.pageCount) {
                        val page = pdf.documentPage(doc, index)
                        val enhance = session.enhanceFor(index)
                        if (enhance != null && enhance.changesPage) {
                            // The new page is inserted before the old one and the old one is then
                            // removed, so the page count and the order of later indices are
                            // unchanged while this loop runs.
                            replaceWithRaster(doc, page, renderPage(pdf, index, session))
                        } else {
                            // Every page that is not rasterised gets a content stream appended,
                            // even when its edit list is empty.
                            drawVectorEdits(doc, page, session.editsFor(index))
                        }
                    }
                    pdf.saveDocument(doc, output)
                }
            }
        }

    fun applyEnhance(base: Bitmap, edit: EnhanceEdit?): Bitmap {
        // When there is nothing to apply, the same base instance is returned. That is why
        // renderPage checks mutability before drawing.
        if (edit == null || !edit.changesPage) return base
        val filtered = bitmapFilter(base, edit.filter)
        // Brings any turn count into the range 0 to 3. For example, -1 gives -1 % 4 = -1, then +4
        // = 3, then % 4 = 3, which is a 270° rotation.
        val turns = ((edit.quarterTurns % 4) + 4) % 4
        if (turns == 0) return filtered
        val matrix = Matrix().apply { postRotate(turns * 90f) }
        // A rotation of 90° or 270° swaps the output's width and height. The last argument turns
        // on bilinear filtering.
        return Bitmap.createBitmap(filtered, 0, 0, filtered.width, filtered.height, matrix, true)
    }

    /**
     * Paints [edits] onto [c]. Coordinates are normalised top-left edit-space;
     * the canvas is assumed to be the page at [width]x[height].
     */
    fun drawEdits(
        c: Canvas,
        width: Float,
        height: Float,
        edits: List<PdfEdit>,
        scale: Float,
    ) {
        // One Paint is reused for all edits, so each branch sets the style and colour it needs.
        // Setting color also sets the alpha from the ARGB value, which clears a highlighter alpha
        // left over from an earlier InkEdit.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        for (edit in edits) {
            when (edit) {
                is CoverEdit -> {
                    paint.style = Paint.Style.FILL
                    paint.color = edit.colorArgb
                    c.drawRect(
                        RectF(
                            edit.left * width, edit.top * height,
                            edit.right * width, edit.bottom * height,
                        ), paint,
                    )
                }
                is ReplaceLineEdit -> {
                    // The original line is covered by its background colour,
                    // the replacement inked over it.
                    val line = edit.line
                    // The padding is a fraction of the page on each side. On a 2400-pixel-wide
                    // raster it adds about 9.6 pixels horizontally. The vector path uses the same
                    // 0.004.
                    val pad = 0.004f
                    paint.style = Paint.Style.FILL
                    paint.color = edit.backgroundArgb
                    c.drawRect(
                        RectF(
                            (line.left - pad) * width, (line.top - pad) * height,
                            (line.right + pad) * width, (line.bottom + pad) * height,
                        ), paint,
                    )
                    // The line's baseline is passed as the vertical position, because
                    // Canvas.drawText places text by its baseline.
                    drawText(
                        paint, scale, c, width, height, line.left, line.baseline,
                        edit.newText, line.fontSizePt, edit.inkArgb, line.font, line.bold,
                    )
                }
                is TextEdit -> drawText(
                    paint, scale, c, width, height, edit.x, edit.baseline, edit.text,
                    edit.sizePt, edit.colorArgb, edit.font, edit.bold,
                )
                is InkEdit -> {
                    if (edit.points.isEmpty()) continue
                    paint.style = Paint.Style.STROKE
                    paint.color = edit.colorArgb
                    // 97/255 ≈ 0.38, which matches the stroking alpha used for highlighters in
                    // drawVectorEdits.
                    paint.alpha = if (edit.highlighter) 97 else 255 // ~38% for markup
                    // The stroke width is in points and is multiplied into pixels. For example, 2
                    // pt at scale 2.5 gives a 5-pixel stroke.
                    paint.strokeWidth = edit.widthPt * scale
                    paint.strokeCap = Paint.Cap.ROUND
                    paint.strokeJoin = Paint.Join.ROUND
                    val path = Path()
                    edit.points.forEachIndexed { i, point ->
                        if (i == 0) path.moveTo(point.x * width, point.y * height)
                        else path.lineTo(point.x * width, point.y * height)
                    }
                    // A tap is one point — give it a nub so Path draws it.
                    if (edit.points.size == 1) path.lineTo(edit.points[0].x * width + 0.5f, edit.points[0].y * height)
                    // The round cap turns the half-pixel nub of a single tap into a visible dot.
                    c.drawPath(path, paint)
                }
                is EnhanceEdit -> Unit // page-level; applied to the bitmap itself
            }
        }
    }

    private fun drawText(
        paint: Paint, scale: Float, canvas: Canvas, width: Float, height: Float, left: Float, top: Float,
        text: String, sizePt: Float, colorArgb: Int, font: FontKind, bold: Boolean,
    ) {
        paint.style = Paint.Style.FILL
        paint.color = colorArgb
        // The alpha is reset because a previous InkEdit may have lowered it, and color only sets
        // it from colorArgb.
        paint.alpha = 255
        // The point size is scaled into pixels the same way as stroke widths.
        paint.textSize = sizePt * scale
        val face = when (font) {
            FontKind.SANS -> Typeface.SANS_SERIF
            FontKind.SERIF -> Typeface.SERIF
            FontKind.MONO -> Typeface.MONOSPACE
        }
        // The family typeface is combined with the bold or normal style.
        paint.typeface = Typeface.create(face, if (bold) Typeface.BOLD else Typeface.NORMAL)
        canvas.drawText(text, left * width, top * height, paint)
    }

    // ── vector save path ─────────────────────────────────────────────

    /** Appends [edits] to [page] as vector content. */
    internal fun drawVectorEdits(doc: PDDocument, page: PDPage, edits: List<PdfEdit>) {
        // Edits are placed relative to the crop box. Its origin and size are passed to toPdfPoint
        // for every coordinate.
        val box = page.cropBox
        val boxX = box.lowerLeftX
        val boxY = box.lowerLeftY
        val boxWidth = box.width
        val boxHeight = box.height
        // The stream is appended with compression on and the context reset. PDFBox wraps the
        // page's existing content in a save/restore pair, so graphics state left by that content
        // does not affect the edits drawn here.
        PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true, true).use { cs ->
            for (edit in edits) {
                when (edit) {
                    is CoverEdit -> fillPdfRect(
                        cs, boxX, boxY, boxWidth, boxHeight,
                        edit.left, edit.top, edit.right, edit.bottom, edit.colorArgb,
                    )
                    is ReplaceLineEdit -> {
                        val line = edit.line
                        fillPdfRect(
                            cs, boxX, boxY, boxWidth, boxHeight,
                            line.left - 0.004f, line.top - 0.004f, line.right + 0.004f, line.bottom + 0.004f,
                            edit.backgroundArgb,
                        )
                        drawPdfText(
                            cs, boxX, boxY, boxWidth, boxHeight, line.left, line.baseline,
                            edit.newText, line.fontSizePt, edit.inkArgb, line.font, line.bold,
                        )
                    }
                    is TextEdit -> drawPdfText(
                        cs, boxX, boxY, boxWidth, boxHeight, edit.x, edit.baseline,
                        edit.text, edit.sizePt, edit.colorArgb, edit.font, edit.bold,
                    )
                    is InkEdit -> {
                        if (edit.points.isEmpty()) continue
                        // Saving and restoring the state keeps the highlighter alpha, colour and
                        // line settings from leaking into later edits.
                        cs.saveGraphicsState()
                        if (edit.highlighter) {
                            // Highlighter strokes are drawn at 38% opacity via a graphics state.
                            val state = PDExtendedGraphicsState()
                            // Only the stroking alpha is set, which is the only alpha a stroked
                            // path uses.
                            state.strokingAlphaConstant = 0.38f
                            cs.setGraphicsStateParameters(state)
                        }
                        // Only red, green and blue reach the PDF. The alpha byte of colorArgb is
                        // not used on this path.
                        cs.setStrokingColor(
                            Color.red(edit.colorArgb) / 255f,
                            Color.green(edit.colorArgb) / 255f,
                            Color.blue(edit.colorArgb) / 255f,
                        )
                        // The width is used unscaled, because PDF user space is measured in
                        // points.
                        cs.setLineWidth(edit.widthPt)
                        // In the PDF line styles, value 1 means a round cap and a round join,
                        // matching the canvas path.
                        cs.setLineCapStyle(1)
                        cs.setLineJoinStyle(1)
                        val (startX, startY) = toPdfPoint(
                            edit.points.first().x, edit.points.first().y,
                            boxX, boxY, boxWidth, boxHeight,
                        )
                        cs.moveTo(startX, startY)
                        // A tap is one point — give it a nub so it strokes.
                        if (edit.points.size == 1) {
                            // The 0.1-point segment gives a single tap something to stroke, and
                            // the round cap draws it as a dot.
                            cs.lineTo(startX + 0.1f, startY)
                        }
                        // For a single point, drop(1) is empty, so only the nub is stroked.
                        for (point in edit.points.drop(1)) {
                            val (x, y) = toPdfPoint(point.x, point.y, boxX, boxY, boxWidth, boxHeight)
                            cs.lineTo(x, y)
                        }
                        cs.stroke()
                        cs.restoreGraphicsState()
                    }
                    is EnhanceEdit -> Unit
                }
            }
        }
    }

    private fun fillPdfRect(
        cs: PDPageContentStream, boxX: Float, boxY: Float, boxWidth: Float, boxHeight: Float,
        left: Float, top: Float, right: Float, bottom: Float, colorArgb: Int,
    ) {
        // (left, bottom) becomes the corner that addRect takes as its origin. (right, top) gives
        // the opposite corner, from which the width and height are computed.
        val (x0, y0) = toPdfPoint(left, bottom, boxX, boxY, boxWidth, boxHeight)
        val (x1, y1) = toPdfPoint(right, top, boxX, boxY, boxWidth, boxHeight)
        // The rectangle is filled with the colour's RGB only, so any alpha in colorArgb is
        // ignored.
        cs.setNonStrokingColor(Color.red(colorArgb) / 255f, Color.green(colorArgb) / 255f, Color.blue(colorArgb) / 255f)
        cs.addRect(x0, y0, x1 - x0, y1 - y0)
        cs.fill()
    }

    private fun drawPdfText(
        cs: PDPageContentStream, boxX: Float, boxY: Float, boxWidth: Float, boxHeight: Float,
        x: Float, baseline: Float, text: String, sizePt: Float, colorArgb: Int, font: FontKind, bold: Boolean,
    ) {
        // The standard Type 1 fonts below use WinAnsi encoding, and PDFBox's showText throws on
        // characters that encoding lacks. The text is therefore passed through sanitizeWinAnsi
        // first.
        val safe = sanitizeWinAnsi(text)
        // If nothing printable is left, no text object is written at all.
        if (safe.isBlank()) return
        val (pdfX, pdfY) = toPdfPoint(x, baseline, boxX, boxY, boxWidth, boxHeight)
        cs.beginText()
        val pdfFont = when (font) {
            FontKind.SANS -> if (bold) PDType1Font.HELVETICA_BOLD else PDType1Font.HELVETICA
            FontKind.SERIF -> if (bold) PDType1Font.TIMES_BOLD else PDType1Font.TIMES_ROMAN
            FontKind.MONO -> if (bold) PDType1Font.COURIER_BOLD else PDType1Font.COURIER
        }
        // The size stays in points, because this path draws in PDF units.
        cs.setFont(pdfFont, sizePt)
        cs.setNonStrokingColor(Color.red(colorArgb) / 255f, Color.green(colorArgb) / 255f, Color.blue(colorArgb) / 255f)
        // Inside a fresh text object the offset starts from the origin, so this places the
        // baseline start exactly at (pdfX, pdfY).
        cs.newLineAtOffset(pdfX, pdfY)
        cs.showText(safe)
        cs.endText()
    }

    // ── raster save path ─────────────────────────────────────────────

    /** Replaces [page] in [doc] with a new page showing the rendered bitmap. */
    internal fun replaceWithRaster(doc: PDDocument, page: PDPage, rendered: Pair<Bitmap, Float>) {
        val bitmap = rendered.first
        val scale = rendered.second
        // Pixel sizes divided by the render scale give page units again. For example, 1530 pixels
        // at scale 2.5 gives a 612-unit width.
        val width = bitmap.width / scale
        val height = bitmap.height / scale
        // The new page's box starts at (0, 0), and the only content placed on it is the image.
        val newPage = PDPage(PDRectangle(width, height))
        // The bitmap is encoded as a JPEG at quality 0.88.
        val image = JPEGFactory.createFromImage(doc, bitmap, 0.88f)
        // The image is drawn from the origin and stretched over the whole page box.
        PDPageContentStream(doc, newPage).use { cs ->
            cs.drawImage(image, 0f, 0f, width, height)
        }
        // Splice the new page into the parent's kids right before the old one
        // and raise the page count of every ancestor. An old page that is not among its
        // parent's kids throws IllegalArgumentException.
        doc.pages.insertBefore(newPage, page)
        // Then drop the old page and lower the counts above it.
        doc.pages.remove(page)
        // The bitmap is no longer used once it is encoded, so its pixels are freed here. Callers
        // must not reuse the rendered pair afterwards.
        bitmap.recycle()
    }

    // ── bake helpers ─────────────────────────────────────────────────

    /**
     * Resolve cover and replace-line edits' background colour from the page
     * raster. Everything else passes through untouched.
     */
    fun applyBackgrounds(bitmap: Bitmap, edits: List<PdfEdit>): List<PdfEdit> =
        edits.map { edit ->
            when (edit) {
                is CoverEdit -> edit.copy(
                    colorArgb = estimateBackground(
                        BitmapCrop.crop(bitmap, edit.left, edit.top, edit.right, edit.bottom),
                    ),
                )
                is ReplaceLineEdit -> {
                    // The colour is sampled from the line's own box, without the 0.004 padding
                    // that the draw paths add when they paint over it.
                    val line = edit.line
                    edit.copy(
                        backgroundArgb = estimateBackground(
                            BitmapCrop.crop(bitmap, line.left, line.top, line.right, line.bottom),
                        ),
                    )
                }
                else -> edit
            }
        }

    private companion object {
        /**
         * The target raster width in pixels for a page. renderPage turns it into a scale.
         */
        const val PREVIEW_WIDTH = 2400f
        /**
         * The upper limit on that scale, in pixels per page unit.
         */
        const val MAX_SCALE = 2.5f
    }
}
