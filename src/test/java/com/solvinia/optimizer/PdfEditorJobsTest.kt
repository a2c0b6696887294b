package com.solvinia.optimizer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.Environment
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.swipe
import app.scan.ui2.EditorPanelState
import app.scan.ui2.LineMarker
import app.scan.ui2.buildResult
import app.scan.ui2.requestClose
import app.scan.ui2.tapTarget
import com.solvinia.optimizer.PdfLibraryJobsTest.Companion.writePdf
import com.solvinia.optimizer.data.model.EnhanceEdit
import com.solvinia.optimizer.data.model.InkEdit
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.PdfEditSession
import com.solvinia.optimizer.data.model.PdfTextLine
import com.solvinia.optimizer.data.model.FontKind
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import kotlinx.coroutines.runBlocking
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.tom_roush.pdfbox.text.PDFTextStripperByArea
import com.tom_roush.pdfbox.util.Matrix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** The PDF editor (H16), opened from the viewer's "Editar". */
@RunWith(RobolectricTestRunner::class)
class PdfEditorJobsTest {
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel

    private fun pageText(file: File, page: Int) = PDDocument.load(file).use { doc ->
        PDFTextStripper().apply { startPage = page; endPage = page }.getText(doc)
    }

    private fun documents() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).apply { mkdirs() }

    /** A one-page A4 PDF whose page is only a photo of [lines] (no text layer), and that photo. */
    private fun writeScannedPdf(file: File, vararg lines: String): Pair<File, File> {
        val photo = ScannerJobsTest.writeTextImage(File(compose.activity.cacheDir, "scan.png"), *lines)
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(ImageIO.read(photo), "jpg", it) }.toByteArray()
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle.A4).also { doc.addPage(it) }
            val image = JPEGFactory.createFromByteArray(doc, jpeg)
            val height = 595f * image.height / image.width
            PDPageContentStream(doc, page).use { it.drawImage(image, 0f, 842f - height, 595f, height) }
            doc.save(file)
        }
        return file to photo
    }

    /** The viewer's "Más" → "Editar", then waits for the first page and its line boxes. */
    private fun openEditor(file: File, pages: Int) {
        compose.waitUntil(30_000) { StartApp.startScanDone(vm) }
        compose.runOnUiThread { vm.openPdf(file.path) }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("1 / $pages").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Más").performClick()
        compose.onNodeWithText("Editar").performClick()
        assertEquals(file.path, vm.uiState.value.editingPdfPath)
        waitForPage(1)
    }

    /** Nodes of the editor (its tool row has "Mover"), not of the viewer under it. */
    private fun inEditor(matcher: SemanticsMatcher) = matcher and hasAnySibling(hasText("Mover"))

    /** Waits for the editor's page [page] and the end of its loading. */
    private fun waitForPage(page: Int) = compose.waitUntil(60_000) {
        compose.onAllNodes(inEditor(hasContentDescription("Página $page"))).fetchSemanticsNodes().isNotEmpty() &&
            compose.onAllNodes(inEditor(hasProgress)).fetchSemanticsNodes().isEmpty()
    }

    private val hasProgress = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)

    /** The editor's icon buttons: 0 back, 1 save (then undo, redo). */
    private fun topButton(index: Int) =
        compose.onAllNodes(inEditor(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)))[index]

    private fun page(n: Int) = compose.onNode(inEditor(hasContentDescription("Página $n")))

    private fun saveAndWait(name: String): File {
        topButton(1).performClick()
        compose.waitUntil(15_000) { (vm.uiState.value.pdfNotice ?: ShadowToast.getTextOfLatestToast()) != null }
        val saved = name.removeSuffix(".pdf") + "_editado.pdf"
        assertEquals("Guardado como $saved", vm.uiState.value.pdfNotice ?: ShadowToast.getTextOfLatestToast())
        assertNull(vm.uiState.value.editingPdfPath)
        return File(documents(), saved)
    }

    // H16: a secure redaction ("Tapar" with "Borrado seguro") on page 1 and a new text ("Texto") on page 2; saving
    // writes X_editado.pdf, where the covered text is gone from the text layer and the new text is there.
    @Test
    fun editorSavesAnEditedCopy() {
        val file = writePdf(File(documents(), "Luz.pdf"), 2)
        openEditor(file, 2)
        compose.onNodeWithText("Tapar").performClick()
        compose.onNode(isToggleable()).performClick()
        page(1).performTouchInput { swipe(Offset(0f, height * 0.05f), Offset(width.toFloat(), height * 0.2f), 400) }
        compose.onNodeWithText("2").performClick()
        waitForPage(2)
        compose.onNodeWithText("Texto").performClick()
        page(2).performTouchInput { click(Offset(width * 0.1f, height * 0.5f)) }
        compose.onNodeWithText("Texto nuevo").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("Pagado")
        compose.onNodeWithText("Aplicar").performClick()
        val out = saveAndWait("Luz.pdf")
        assertEquals(out.path, vm.uiState.value.viewingPdfPath)
        assertFalse(pageText(out, 1).contains("Total 1 euros"))
        assertTrue(pageText(out, 2).contains("Pagado") && pageText(out, 2).contains("Total 2 euros"))
    }

    // H16: "Editar línea": with the line tool (the editor's first), a tap on the line's box opens it with its text;
    // the changed line is in the saved copy.
    @Test
    fun editorChangesATextLine() {
        val file = writePdf(File(documents(), "Recibo.pdf"), 1)
        openEditor(file, 1)
        // The line "Total 1 euros" stands at 72 pt from the left, its baseline 92 pt from the top of a 612 x 792 page.
        page(1).performTouchInput { click(Offset(width * 0.15f, height * 0.11f)) }
        compose.onNodeWithText("Editar línea").assertExists()
        compose.onNodeWithText("Total 1 euros").performTextReplacement("Total 9 euros")
        compose.onNodeWithText("Aplicar").performClick()
        val out = saveAndWait("Recibo.pdf")
        // The new line is drawn over the covered old one: the stripper's merge of overlapping glyphs is turned off.
        val text = PDDocument.load(out).use { PDFTextStripper().apply { suppressDuplicateOverlappingText = false }.getText(it) }
        assertTrue(text, text.contains("Total 9 euros"))
    }

    // H16: ink: a stroke with "Lápiz" is saved as a round-capped stroked path in the page's content.
    @Test
    fun editorSavesInk() {
        val file = writePdf(File(documents(), "Firma.pdf"), 1)
        openEditor(file, 1)
        compose.onNodeWithText("Lápiz").performClick()
        page(1).performTouchInput { swipe(Offset(width * 0.2f, height * 0.6f), Offset(width * 0.7f, height * 0.7f), 400) }
        val out = saveAndWait("Firma.pdf")
        val content = PDDocument.load(out).use { it.getPage(0).contents.readBytes().decodeToString() }
        assertTrue(content.contains(" RG") && content.contains("1 J") && content.contains("\nS"))
        assertTrue(pageText(out, 1).contains("Total 1 euros"))
    }

    // H16: on a page whose own content leaves a scale in force, a new text still lands where it was placed.
    @Test
    fun editorPlacesTextOnAScaledPage() {
        val file = File(documents(), "Escala.pdf")
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle(612f, 792f)).also { doc.addPage(it) }
            PDPageContentStream(doc, page).use { it.transform(Matrix(2f, 0f, 0f, 2f, 0f, 0f)) }
            doc.save(file)
        }
        openEditor(file, 1)
        compose.onNodeWithText("Texto").performClick()
        page(1).performTouchInput { click(Offset(width * 0.1f, height * 0.5f)) }
        compose.onNode(hasSetTextAction()).performTextInput("Pagado")
        compose.onNodeWithText("Aplicar").performClick()
        val middle = PDFTextStripperByArea().apply { addRegion("medio", RectF(0f, 300f, 306f, 500f)) }
        PDDocument.load(saveAndWait("Escala.pdf")).use { middle.extractRegions(it.getPage(0)) }
        assertTrue(middle.getTextForRegion("medio").contains("Pagado"))
    }

    // H16: "Mejorar" on a scanned page (no text layer): a filter and a quarter turn; the saved page is the turned
    // raster (landscape A4). Robolectric's default graphics draw no pixels, so the page size is what is checked.
    @Test
    fun editorEnhancesAScannedPage() {
        val (file, _) = writeScannedPdf(File(documents(), "Escaneo.pdf"), "Factura 42")
        openEditor(file, 1)
        compose.onNodeWithText("Mejorar").performClick()
        compose.onNodeWithText("B/N Texto").performClick()
        waitForPage(1)
        compose.onNodeWithText("Girar").performClick()
        waitForPage(1)
        val out = saveAndWait("Escaneo.pdf")
        PDDocument.load(out).use { doc ->
            val box = doc.getPage(0).mediaBox
            assertEquals(842f, box.width, 3f)
            assertEquals(595f, box.height, 3f)
            assertTrue(doc.getPage(0).resources.xObjectNames.any())
        }
    }

    // H16: leaving with edits asks "¿Salir del editor?": "Seguir editando" stays, "Salir" drops the edits unsaved.
    @Test
    fun editorAsksBeforeDiscardingEdits() {
        val file = writePdf(File(documents(), "Nota.pdf"), 1)
        openEditor(file, 1)
        compose.onNodeWithText("Lápiz").performClick()
        page(1).performTouchInput { swipe(Offset(width * 0.2f, height * 0.6f), Offset(width * 0.7f, height * 0.7f), 400) }
        topButton(0).performClick()
        compose.onNodeWithText("Tienes cambios sin guardar.").assertExists()
        compose.onNodeWithText("Seguir editando").performClick()
        assertEquals(file.path, vm.uiState.value.editingPdfPath)
        topButton(0).performClick()
        compose.onNodeWithText("Salir").performClick()
        compose.waitForIdle()
        assertNull(vm.uiState.value.editingPdfPath)
        assertFalse(File(documents(), "Nota_editado.pdf").exists())
    }

    // Line boxes: a page's own text lines; on a scanned page (no text layer) the OCR lines of its image.
    @Test
    fun lineBoxesComeFromTheTextLayerOrOcr() {
        val renderer = vm.pdfEditRenderer
        val digital = writePdf(File(documents(), "Texto.pdf"), 1)
        val (scanned, photo) = writeScannedPdf(File(documents(), "Foto.pdf"), "Factura 42", "Total 9 euros")
        val blank = Bitmap.createBitmap(612, 792, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        runBlocking {
            renderer.openSession(digital.path).getOrThrow().use { pdf ->
                val (lines, isScanned) = buildResult(false, pdf, 0, blank, renderer, 792f)
                assertFalse(isScanned)
                assertEquals(listOf("Total 1 euros"), lines.map { it.line.text })
                assertEquals(72f / 612, lines[0].line.left, 0.01f)
                assertEquals(14f, lines[0].line.fontSizePt, 0.5f)
            }
            // Robolectric draws no PDF pixels, so the page's own image stands for its rendering.
            renderer.openSession(scanned.path).getOrThrow().use { pdf ->
                val (lines, isScanned) = buildResult(false, pdf, 0, BitmapFactory.decodeFile(photo.path), renderer, 842f)
                assertTrue(isScanned)
                assertTrue(lines.map { it.line.text }.toString(), lines.any { "Total" in it.line.text } && lines.any { "Factura" in it.line.text })
            }
        }
    }

    // Rules: a tap picks the smallest line box around it (or places new text); leaving asks only when there are
    // edits, and never while saving; an enhancement replaces the page's earlier one.
    @Test
    fun editorRules() {
        val wide = LineMarker(PdfTextLine("Total", 0.1f, 0.1f, 0.9f, 0.3f, 0.28f, 12f, FontKind.SANS, false), Color.BLACK, Color.WHITE)
        val narrow = LineMarker(PdfTextLine("1", 0.2f, 0.15f, 0.3f, 0.2f, 0.19f, 12f, FontKind.SANS, false), Color.BLACK, Color.WHITE)
        assertEquals(narrow, tapTarget(EditorPanelState.LINE, listOf(wide, narrow), 0.25f, 0.17f))
        assertEquals(wide, tapTarget(EditorPanelState.LINE, listOf(wide, narrow), 0.6f, 0.25f))
        assertNull(tapTarget(EditorPanelState.LINE, listOf(wide, narrow), 0.6f, 0.6f))
        assertNull(tapTarget(EditorPanelState.PEN, listOf(wide), 0.6f, 0.25f))
        val session = PdfEditSession()
        val prompt = mutableStateOf(false)
        var closed = 0
        requestClose(false, session, { closed++ }, prompt)
        assertEquals(1, closed)
        session.add(InkEdit(0, listOf(NormalizedPoint(0.1f, 0.1f)), Color.BLACK, 1.6f, false))
        requestClose(true, session, { closed++ }, prompt)
        assertFalse(prompt.value)
        requestClose(false, session, { closed++ }, prompt)
        assertTrue(prompt.value && closed == 1)
        session.add(EnhanceEdit(0, ScanFilterMode.GRAYSCALE, 0))
        session.add(EnhanceEdit(0, ScanFilterMode.BLACK_WHITE, 1))
        assertEquals(EnhanceEdit(0, ScanFilterMode.BLACK_WHITE, 1), session.enhanceFor(0))
        assertEquals(2, session.edits.size)
    }
}
