package com.solvinia.optimizer

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.storage.SignaturePlacement
import app.storage2.ScanProgress
import app.ui.explorer.SignatureActionHandler
import com.solvinia.optimizer.data.model.PageRef
import com.solvinia.optimizer.PdfLibraryJobsTest.Companion.writePdf
import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle
import com.solvinia.optimizer.data.model.PdfToolMode
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.PDResources
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDAcroForm
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDTextField
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.tom_roush.pdfbox.text.PDFTextStripperByArea
import com.tom_roush.pdfbox.util.Matrix
import compression.CompressionPreset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The PDF tools of the viewer (the root's PdfToolMode dialogs) and the library's merge. */
@RunWith(RobolectricTestRunner::class)
class PdfToolsJobsTest {
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel
    private val dir by lazy { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).apply { mkdirs() } }

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000) { condition() }

    /** Opens [file] in the viewer, picks [mode] as the tool menu does, runs what its dialog calls; gives the notice it shows. */
    private fun runTool(file: File, mode: PdfToolMode, dialogAction: (String) -> Unit): String {
        compose.runOnUiThread { vm.openPdf(file.path); vm.openPdfTool(mode) }
        compose.waitForIdle()
        compose.runOnUiThread { dialogAction(file.path) }
        waitFor { notice() != null }
        return notice()!!
    }

    /** The tool's notice, in the state or already shown as a toast. */
    private fun notice(): String? = vm.uiState.value.pdfNotice ?: ShadowToast.getTextOfLatestToast()

    private fun text(file: File, password: String = "") = PDDocument.load(file, password).use { PDFTextStripper().getText(it) }
    private fun pages(file: File) = PDDocument.load(file).use { it.numberOfPages }

    // H6: "Unir" in the library merges the selected PDFs into Unidos/Unido_<stamp>.pdf; one PDF is refused.
    @Test
    fun mergeJoinsTheSelectedPdfs() {
        writePdf(File(dir, "A.pdf"), 2); writePdf(File(dir, "B.pdf"), 1)
        compose.onNodeWithText(ScanProgress.SCANNER.label).performClick()
        waitFor { vm.uiState.value.pdfLibrary.size >= 2 }
        val picked = vm.uiState.value.pdfLibrary.filter { it.name == "A.pdf" || it.name == "B.pdf" }
        compose.runOnUiThread { vm.mergePdfs(picked.take(1)) }
        assertEquals("Selecciona al menos 2 PDF para unir.", vm.uiState.value.snackbarMessage)
        compose.runOnUiThread { vm.mergePdfs(picked) }
        waitFor { vm.uiState.value.pdfLibrary.any { it.name.startsWith("Unido_") } }
        val merged = File(vm.uiState.value.pdfLibrary.first { it.name.startsWith("Unido_") }.path)
        assertEquals("Unidos", merged.parentFile!!.name)
        assertEquals(3, pages(merged))
        compose.onAllNodesWithText("PDF unido: ${merged.name} · 3 pág.").fetchSemanticsNodes().isNotEmpty()
    }

    // H9: the drawn signature is stamped on the page as an image in X_firmado.pdf.
    @Test
    fun signStampsTheSignature() {
        val signature = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888)
        val notice = runTool(writePdf(File(dir, "Contrato.pdf"), 1), PdfToolMode.SIGN) {
            vm.signPdf(it, signature, SignaturePlacement(0.5f, 0.8f, 0.3f, 0.1f, 0))
        }
        assertEquals("Guardado Contrato_firmado.pdf", notice)
        PDDocument.load(File(dir, "Contrato_firmado.pdf")).use { doc ->
            val resources = doc.getPage(0).resources
            assertTrue(resources.xObjectNames.any { resources.getXObject(it) is PDImageXObject })
        }
    }

    // H10: a PDF with nothing to shrink is refused and no copy is left.
    @Test
    fun compressRefusesAnOptimisedPdf() {
        val notice = runTool(writePdf(File(dir, "Texto.pdf"), 2), PdfToolMode.COMPRESS) { vm.compressPdf(it, CompressionPreset.STRONG) }
        assertEquals("Este PDF ya está optimizado: no se puede reducir más.", notice)
        assertTrue(!File(dir, "Texto_comprimido.pdf").exists())
    }

    // H11: "Página n de N" at the bottom of every page but the cover, which is not counted.
    @Test
    fun numberPagesSkipsTheCover() {
        val notice = runTool(writePdf(File(dir, "Libro.pdf"), 3), PdfToolMode.NUMBER) {
            vm.numberPages(it, NumberStyle.PAGE_OF, NumberPosition.BOTTOM_CENTER, true)
        }
        assertEquals("Guardado Libro_numerado.pdf", notice)
        val out = text(File(dir, "Libro_numerado.pdf"))
        assertTrue(out, out.contains("Página 1 de 2") && out.contains("Página 2 de 2") && out.split("Página").size == 3)
    }

    // H11: on a page whose own content leaves a scale in force, the number still lands at the bottom centre.
    @Test
    fun pageNumberKeepsItsPlaceOnAScaledPage() {
        val file = File(dir, "Escala.pdf")
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle.A4).also { doc.addPage(it) }
            PDPageContentStream(doc, page).use { it.transform(Matrix(2f, 0f, 0f, 2f, 0f, 0f)) }
            doc.save(file)
        }
        runTool(file, PdfToolMode.NUMBER) { vm.numberPages(it, NumberStyle.PAGE_OF, NumberPosition.BOTTOM_CENTER, false) }
        val footer = PDFTextStripperByArea().apply { addRegion("pie", RectF(150f, 742f, 445f, 842f)) }
        PDDocument.load(File(dir, "Escala_numerado.pdf")).use { footer.extractRegions(it.getPage(0)) }
        assertEquals("Página 1 de 1", footer.getTextForRegion("pie").trim())
    }

    // H12: the chosen pages become JPEGs in Pictures/SolviNia_PDF/<name>/.
    @Test
    fun pdfToPhotosSavesJpegs() {
        val notice = runTool(writePdf(File(dir, "Fotos.pdf"), 2), PdfToolMode.TO_IMAGES) { vm.extractPages(it, listOf(0, 1)) }
        assertTrue(notice, notice.startsWith("Fotos guardadas en"))
        val saved = File(Environment.getExternalStorageDirectory(), "Pictures/SolviNia_PDF/Fotos").list().orEmpty().sorted()
        assertEquals(listOf("Fotos_p1.jpg", "Fotos_p2.jpg"), saved)
    }

    // H13: "Poner contraseña" (at least 4 characters, typed twice) saves an encrypted X_con_clave.pdf.
    @Test
    fun protectAddsAPassword() {
        val file = writePdf(File(dir, "Banco.pdf"), 1)
        compose.runOnUiThread { vm.openPdf(file.path) }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("1 / 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Más").performClick()
        compose.onNodeWithText("Herramientas").performClick()
        compose.onNodeWithText("Poner contraseña").performClick()
        compose.onNode(hasSetTextAction() and hasText("Contraseña")).performTextInput("abcd")
        compose.onNode(hasSetTextAction() and hasText("Confirmar")).performTextInput("abce")
        compose.onNodeWithText("Las claves no coinciden.", substring = true).assertExists()
        compose.onNode(hasSetTextAction() and hasText("Confirmar")).performTextReplacement("abcd")
        compose.onNodeWithText("Proteger").performClick()
        val out = File(dir, "Banco_con_clave.pdf")
        waitFor { out.isFile && !vm.uiState.value.isPdfJobRunning }
        assertTrue(runCatching { PDDocument.load(out).close() }.isFailure)
        PDDocument.load(out, "abcd").use { assertTrue(it.isEncrypted) }
    }

    // H15: the form's fields are read, filled and saved as X_llenado.pdf; a PDF without fields is refused.
    @Test
    fun fillFormSavesTheAnswers() {
        val notice = runTool(writePdf(File(dir, "Sin.pdf"), 1), PdfToolMode.FORM) {}
        assertEquals("Este PDF no tiene campos para llenar.", notice)
        val form = formPdf(File(dir, "Solicitud.pdf"))
        compose.runOnUiThread { vm.openPdf(form.path); vm.openPdfTool(PdfToolMode.FORM) }
        waitFor { vm.uiState.value.pdfForm != null }
        ShadowToast.reset()
        compose.runOnUiThread { vm.onToastShown(); vm.fillPdfForm(form.path, mapOf("nombre" to "Ana"), false) }
        waitFor { notice() != null }
        assertEquals("Guardado Solicitud_llenado.pdf", notice())
        PDDocument.load(File(dir, "Solicitud_llenado.pdf")).use { assertEquals("Ana", it.documentCatalog.acroForm.getField("nombre").valueAsString) }
    }

    /** Opens [file] in the page organiser (tool ORGANIZE) and waits for its pages. */
    private fun openOrganizer(file: File, pages: Int) {
        waitFor { StartApp.startScanDone(vm) }
        compose.runOnUiThread { vm.openPdf(file.path); vm.openPdfTool(PdfToolMode.ORGANIZE) }
        waitFor { compose.onAllNodesWithText("$pages páginas · toca para marcar").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The text of [page] (1-based), without spaces or line breaks (a turned page breaks its lines). */
    private fun pageText(doc: PDDocument, page: Int) = PDFTextStripper().apply { startPage = page; endPage = page }.getText(doc).filterNot { it.isWhitespace() }

    // H7: in the organiser the last page is marked, moved to the front and turned; "Guardar" keeps that order.
    @Test
    fun organizeReordersAndTurnsPages() {
        openOrganizer(writePdf(File(dir, "Orden.pdf"), 3), 3)
        compose.onAllNodes(hasScrollToIndexAction()).onLast().onChildren()[2].performClick()
        compose.onNodeWithText("1 marcada").assertExists()
        compose.onNodeWithText("Antes").performClick()
        compose.onNodeWithText("Antes").performClick()
        compose.onNodeWithText("Girar").performClick()
        compose.onNodeWithText("Guardar").performClick()
        waitFor { notice() != null }
        assertEquals("Guardado Orden_organizado.pdf · 3 pág.", notice())
        PDDocument.load(File(dir, "Orden_organizado.pdf")).use { doc ->
            assertEquals(listOf("Total3euros", "Total1euros", "Total2euros"), (1..3).map { pageText(doc, it) })
            assertEquals(listOf(90, 0, 0), doc.pages.map { it.rotation })
        }
    }

    // H8: "Separar todas" writes one PDF per page, X_hojaN.pdf beside the source.
    @Test
    fun splitWritesOnePdfPerPage() {
        openOrganizer(writePdf(File(dir, "Actas.pdf"), 3), 3)
        compose.onNodeWithText("Separar todas").performClick()
        waitFor { notice() != null }
        assertEquals("3 PDF creados en Documents", notice())
        for (n in 1..3) PDDocument.load(File(dir, "Actas_hoja$n.pdf")).use {
            assertEquals(1, it.numberOfPages)
            assertEquals("Total${n}euros", pageText(it, 1))
        }
    }

    // H14: a PDF unlocked in the viewer is saved without its password ("Quitar contraseña") beside the original.
    @Test
    fun removePasswordSavesAnOpenCopy() {
        val file = writePdf(File(dir, "Nomina.pdf"), 2, password = "clave1")
        compose.runOnUiThread { vm.openPdf(file.path) }
        waitFor { vm.uiState.value.pdfLockedPath == file.path }
        compose.runOnUiThread { vm.unlockPdf("clave1") }
        waitFor { compose.onAllNodesWithText("1 / 2").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Más").performClick()
        compose.onNodeWithText("Herramientas").performClick()
        compose.onNodeWithText("Quitar contraseña").performScrollTo().performClick()
        waitFor { notice() != null }
        assertEquals("Guardado sin contraseña: Nomina_sin_clave.pdf", notice())
        PDDocument.load(File(dir, "Nomina_sin_clave.pdf")).use {
            assertTrue(!it.isEncrypted)
            assertEquals("Total2euros", pageText(it, 2))
        }
    }

    // H7's rule: the organiser saves nothing once every page is deleted.
    @Test
    fun organizeKeepsAtLeastOnePage() {
        openOrganizer(writePdf(File(dir, "Vacio.pdf"), 2), 2)
        compose.onNodeWithText("Todas").performClick()
        compose.onNodeWithText("Eliminar").performClick()
        compose.onNodeWithText("Guardar").performClick()
        waitFor { notice() != null }
        assertEquals("Debe quedar al menos una página.", notice())
        assertTrue(!File(dir, "Vacio_organizado.pdf").exists())
    }

    // H8's rule: a split that fails part way removes the PDFs it already wrote.
    @Test
    fun splitRollsBackOnFailure() {
        val file = writePdf(File(dir, "Roto.pdf"), 1)
        compose.runOnUiThread { vm.openPdf(file.path) }
        compose.runOnUiThread { SignatureActionHandler(2, vm, file.path)(listOf(file.path), listOf(PageRef(0, 0, 0), PageRef(1, 0, 3))) }
        waitFor { notice() != null }
        assertTrue(File(dir, "Roto_hoja1.pdf").let { !it.exists() } && !File(dir, "Roto_hoja2.pdf").exists())
    }

    // H14/H17's rule: a PDF of the phone without password offers neither "Quitar contraseña" nor "Guardar en mi teléfono".
    @Test
    fun viewerToolsOfferOnlyWhatApplies() {
        compose.runOnUiThread { vm.openPdf(writePdf(File(dir, "Simple.pdf"), 1).path) }
        waitFor { compose.onAllNodesWithText("1 / 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Más").performClick()
        compose.onNodeWithText("Herramientas").performClick()
        compose.onNodeWithText("Poner contraseña").assertExists()
        compose.onNodeWithText("Quitar contraseña").assertDoesNotExist()
        compose.onNodeWithText("Guardar en mi teléfono").assertDoesNotExist()
    }

    private fun formPdf(file: File): File {
        writePdf(file, 1)
        PDDocument.load(file).use { doc ->
            val form = PDAcroForm(doc).apply {
                defaultResources = PDResources().apply { put(COSName.getPDFName("Helv"), PDType1Font.HELVETICA) }
                defaultAppearance = "/Helv 0 Tf 0 g"
            }
            doc.documentCatalog.acroForm = form
            val field = PDTextField(form).apply { partialName = "nombre"; defaultAppearance = "/Helv 12 Tf 0 g" }
            field.widgets[0].apply { rectangle = PDRectangle(72f, 600f, 200f, 20f); page = doc.getPage(0) }
            doc.getPage(0).annotations.add(field.widgets[0])
            form.fields.add(field)
            doc.save(file)
        }
        return file
    }
}
