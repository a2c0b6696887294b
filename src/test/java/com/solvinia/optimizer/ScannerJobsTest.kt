/*
 * Drives the document scanner through MainActivity under Robolectric. A test taps a scanner-tab
 * button, then answers the launched scanner or picker by dispatching a result straight into the
 * activity's result registry. It waits until the view model holds the pages and OCR has finished,
 * then checks the pages, their edits and annotations, the folder and the exported PDF. Page images
 * are PNGs drawn with java.awt into the cache directory and passed as file URIs.
 */
package com.solvinia.optimizer

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import app.ui.explorer.TextAnnotationAdder
import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.InkStroke
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.ScanFilterMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

// The document scanner (I1-I4, I6-I8), from the SCANNER tab's buttons through the launchers'
// results to the pages, their edits and the saved PDF.
@RunWith(RobolectricTestRunner::class)
class ScannerJobsTest {
    /**
     * Order 0 runs prepareHost before the order-1 rule starts the activity.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val activity get() = compose.activity
    /**
     * Re-read on each access, so checks after an action see the view model's newest state.
     */
    private val state get() = activity.viewModel.uiState.value

    /**
     * Polls for up to 120 seconds. Any failure, whether a timeout or an exception from the
     * condition, is rethrown as an AssertionError listing the page count, OCR flag, snackbar,
     * documents and export flag, which shows where the flow stopped.
     */
    private fun waitFor(condition: () -> Boolean) = try { compose.waitUntil(120_000) { condition() } } catch (e: Throwable) {
        throw AssertionError("pages=${state.pendingScanPages.size} ocr=${state.isRunningOcr} msg=${state.snackbarMessage} docs=${state.scannedDocuments} exporting=${state.isExportingPdf}", e)
    }

    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Needs the running activity for its cache directory, so it can only be called once the
     * compose rule has started it.
     */
    private fun page(name: String, vararg lines: String): Uri = Uri.fromFile(writeTextImage(File(activity.cacheDir, name), *lines))

    private fun openScanner() = compose.onNodeWithText("Escáner").performClick()

    // The scanner stand-in's IntentSender was launched; its answer carries the page images.
    private fun answerScanner(vararg pages: Uri) {
        // Lets the preceding tap finish launching the scanner, so the request read next is the one
        // it made.
        compose.waitForIdle()
        val request = shadowOf(activity).lastIntentSenderRequest
        // The first URI creates the ClipData and the rest are appended as items in order, so pages
        // arrive in argument order; at least one URI is required, since pages[0] is read.
        val data = Intent().apply { clipData = ClipData.newRawUri("p", pages[0]).also { c -> pages.drop(1).forEach { c.addItem(ClipData.Item(it)) } } }
        // Runs on the UI thread, where the registry delivers the result to the launcher that holds
        // that request code.
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, data) }
    }

    private fun answerPicker(data: Intent?) {
        compose.waitForIdle()
        // Takes the recorded start-for-result, whose request code routes the answer to the
        // launcher that made it.
        val started = shadowOf(activity).nextStartedActivityForResult
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, data) }
    }

    private fun scanPages(vararg pages: Uri) {
        openScanner()
        compose.onNodeWithText("Escanear").performClick()
        answerScanner(*pages)
        // Both conditions are needed: the pages can be present while OCR is still running on them.
        waitFor { state.pendingScanPages.size == pages.size && !state.isRunningOcr }
    }

    // I1: "Escanear" starts the scanner; its pages land in the review with their page chips.
    @Test
    fun autoScanPagesAppearInTheReview() {
        scanPages(page("a.png", "Contrato de alquiler"), page("b.png", "Cláusula segunda"))
        compose.onNodeWithText("Exportar").assertExists()
        compose.onNodeWithText("Página 2 de 2").assertExists()
        // The last imported page is the active one: index 1 of two, matching "Página 2 de 2".
        assertEquals(1, state.activeScanPageIndex)
    }

    // I2: DNI mode scans two pages and saves both sides on one A4 page.
    @Test
    fun dniScanSavesFrontAndBackOnOneSheet() {
        openScanner()
        // No "Escanear" tap follows, so this tap must itself launch the scanner; otherwise
        // answerScanner finds no request to answer.
        compose.onNodeWithText("DNI").performClick()
        assertTrue(state.scanDniMode)
        answerScanner(page("front.png", "DNI frente"), page("back.png", "DNI reverso"))
        waitFor { state.pendingScanPages.size == 2 && !state.isRunningOcr }
        compose.onNodeWithText("Exportar").performClick()
        waitForText("PDF guardado")
        val doc = state.scannedDocuments.single()
        // Two scanned sides give a one-page PDF.
        assertEquals(1, doc.pageCount)
        assertTrue(File(doc.pdfPath).isFile)
    }

    // I3: "Cámara" takes a picture into cache/scanner_captures; the photo becomes a page.
    @Test
    fun cameraCaptureBecomesAPage() {
        openScanner()
        compose.onNodeWithText("Cámara").performClick()
        // The tap sets captureFile before the camera result; the test writes the photo there
        // itself.
        val capture = activity.captureFile!!
        assertEquals("scanner_captures", capture.parentFile!!.name)
        writeTextImage(capture, "Recibo de luz")
        // The camera answer carries no data, so the page can only come from the image already
        // written to captureFile.
        answerPicker(null)
        waitFor { state.pendingScanPages.size == 1 && !state.isRunningOcr }
        assertTrue(state.pendingScanOcrText.contains("Recibo"))
    }

    // I4: "Galería" imports the picked images as pages; an unreadable one is counted.
    @Test
    fun galleryImagesBecomePagesAndBadOnesAreCounted() {
        openScanner()
        compose.onNodeWithText("Galería").performClick()
        // This file is never written, so opening it fails.
        val missing = Uri.fromFile(File(activity.cacheDir, "missing.png"))
        answerPicker(Intent().apply { clipData = ClipData.newRawUri("p", page("g.png", "Examen final")).also { it.addItem(ClipData.Item(missing)) } })
        waitForText("No se pudieron abrir 1 imagen(es).")
        // Only the readable image becomes a page; the other is just counted in the message.
        assertEquals(1, state.pendingScanPages.size)
    }

    // I6: the page tools: rotate, crop, filter, restore, reorder and remove.
    @Test
    fun pageEditsChangeThePages() {
        scanPages(page("p1.png", "Primera hoja"), page("p2.png", "Segunda hoja"))
        val vm = activity.viewModel
        // Page 2 is the active one after the scan, so the tools below act on index 1.
        val before = state.pendingScanPages[1].workingBitmap
        compose.onNodeWithText("Girar").performClick()
        // Turning by a quarter swaps the sides: the new width is the old height.
        waitFor { state.pendingScanPages[1].workingBitmap.width == before.height }
        // Crop bounds are fractions of the page, here its top-left quarter.
        compose.runOnUiThread { vm.cropScanPage(CropBounds(0f, 0f, 0.5f, 0.5f)) }
        waitForText("Recorte aplicado a página 2")
        // After turning, the width is before.height, and a crop to half leaves before.height / 2.
        assertEquals(before.height / 2, state.pendingScanPages[1].workingBitmap.width)
        // The filter is chosen before the reset. The filter stays active, but the page's width
        // returns to before.width, so the rotation and crop are undone.
        compose.runOnUiThread { vm.selectScanFilter("Grises"); vm.resetScanPage() }
        assertEquals(ScanFilterMode.GRAYSCALE, state.activeScanFilter)
        assertEquals(before.width, state.pendingScanPages[1].workingBitmap.width)
        val second = state.pendingScanPages[1].id
        compose.onNodeWithText("Mover").performScrollTo().performClick()
        // "Mover" brings the active second page to the front.
        assertEquals(second, state.pendingScanPages[0].id)
        compose.onNodeWithText("Quitar").performScrollTo().performClick()
        // The moved page is now at index 0, so removing it reports "Página 1".
        waitForText("Página 1 quitada")
        assertEquals(1, state.pendingScanPages.size)
    }

    // I7: pen strokes and texts go on the active page; undo and clear take them off.
    @Test
    fun annotationsAreAddedUndoneAndCleared() {
        scanPages(page("n.png", "Nota firmada"))
        val vm = activity.viewModel
        compose.runOnUiThread {
            val stroke = InkStroke(listOf(NormalizedPoint(0.1f, 0.1f), NormalizedPoint(0.5f, 0.5f)), 0xFF1D4ED8.toInt())
            // Two identical strokes are added and then the last one is dropped, leaving exactly
            // one; a null message shows no snackbar.
            vm.editScanAnnotations(null) { it.copy(strokes = it.strokes + stroke + stroke) }
            vm.editScanAnnotations(null) { it.copy(strokes = it.strokes.dropLast(1)) }
            // The padded text is stored trimmed. An x of 1f is stored as 0.85f, as asserted below.
            TextAnnotationAdder(vm)("  Firmado  ", 1f, 0f, 0, 1f)
            // A blank text adds nothing, so textAnnotations stays a single entry.
            TextAnnotationAdder(vm)(" ", 0.5f, 0.5f, 0, 1f)
        }
        val annotated = state.pendingScanPages[0]
        assertEquals(1, annotated.strokes.size)
        assertEquals("Firmado", annotated.textAnnotations.single().text)
        assertEquals(0.85f, annotated.textAnnotations.single().x)
        // Given a message, the edit also shows it as a snackbar, which waitForText then finds.
        compose.runOnUiThread { vm.editScanAnnotations("Trazos y textos borrados de la página") { it.copy(strokes = emptyList(), textAnnotations = emptyList()) } }
        waitForText("Trazos y textos borrados de la página")
        assertTrue(state.pendingScanPages[0].strokes.isEmpty() && state.pendingScanPages[0].textAnnotations.isEmpty())
    }

    // I7: two strokes drawn with "Lapicero" in the page editor both stay on the page.
    @Test
    fun penStrokesDrawnInTheEditorAllStay() {
        scanPages(page("t.png", "Dos trazos"))
        // Opens the page editor as a dialog, where the swipes below draw.
        compose.onNodeWithText("Lapicero").performScrollTo().performClick()
        listOf(-30f, 30f).forEach { dy ->
            compose.onNode(isDialog()).performTouchInput { swipe(Offset(centerX - 60f, centerY + dy), Offset(centerX + 60f, centerY + dy)) }
            // Waits after each swipe so the first stroke is stored before the second starts.
            compose.waitForIdle()
        }
        assertEquals(2, state.pendingScanPages[0].strokes.size)
    }

    // I8: a new folder is made and suggested; "Exportar" saves an A4 PDF there with the page text.
    @Test
    fun exportSavesThePdfInTheNewFolder() {
        scanPages(page("f.png", "Factura F123-4567"))
        compose.onNodeWithText("Nombre").performClick()
        // onLast picks the newest text field, the one in the name dialog just opened.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Impuestos 2026")
        compose.onNodeWithText("Aceptar").performClick()
        waitForText("Carpeta 'Impuestos 2026' creada.")
        compose.runOnUiThread { activity.viewModel.selectScanFilter("B/N Texto") }
        compose.onNodeWithText("Exportar").performClick()
        waitForText("PDF guardado")
        val doc = state.scannedDocuments.single()
        val pdf = File(doc.pdfPath)
        // The folder sits under Documents/SolviNia_Escaneos, with the space in the typed name
        // turned into an underscore.
        assertEquals(File(Environment.getExternalStorageDirectory(), "Documents/SolviNia_Escaneos/Impuestos_2026"), pdf.parentFile)
        // The file name comes from the page text: "Factura F123-4567" becomes
        // Factura_F123-4567.pdf.
        assertEquals("Factura_F123-4567.pdf", pdf.name)
        assertEquals(1, doc.pageCount)
        // A finished export empties the pending pages.
        assertTrue(state.pendingScanPages.isEmpty())
        val layer = PDDocument.load(pdf).use { PDFTextStripper().getText(it) }
        // The extracted text layer is also the failure message, so a miss shows what was read.
        assertTrue(layer, layer.contains("F123-4567"))
    }

    // I2: the review's DNI hint asks for the back; "Escanear reverso" scans it and the hint says both
    // sides go on one A4 sheet.
    @Test
    fun dniReviewAsksForTheBackAndShowsOneSheet() {
        openScanner()
        compose.onNodeWithText("DNI").performClick()
        answerScanner(page("front.png", "DNI frente"))
        waitFor { state.pendingScanPages.size == 1 && !state.isRunningOcr }
        // The hint and button are in a lazy list and may not be composed until it is scrolled to
        // them.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Escanear reverso"))
        compose.onNodeWithText("Falta el reverso. Se guardará en una hoja A4.").assertExists()
        compose.onNodeWithText("Escanear reverso").performScrollTo().performClick()
        answerScanner(page("back.png", "DNI reverso"))
        waitForText("Frente y reverso listos en una hoja A4.")
        // The back is appended to the front already scanned, giving two pages.
        assertEquals(2, state.pendingScanPages.size)
    }

    companion object {
        /**
         * A white PNG with black text lines (Robolectric's Canvas draws no pixels; java.awt does). The text
         * sits in the top-left quarter: Robolectric's decoder keeps that part when it samples by 2.
         */
        fun writeTextImage(file: File, vararg lines: String): File {
            // The height is twice the text block, so every line's baseline stays in the top half.
            // With two lines: height 2 × (120 + 220) = 680, last baseline 130 + 110 = 240, below
            // 340.
            val image = BufferedImage(2000, 2 * (120 + 110 * lines.size), BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply {
                color = Color.WHITE
                fillRect(0, 0, image.width, image.height)
                color = Color.BLACK
                font = Font(Font.SANS_SERIF, Font.PLAIN, 72)
                // Baselines start at 130 and step by 110, at x 40, in a 72-point font.
                lines.forEachIndexed { i, line -> drawString(line, 40, 130 + 110 * i) }
                dispose()
            }
            // The parent is created first, since ImageIO.write does not create directories.
            file.parentFile?.mkdirs()
            ImageIO.write(image, "png", file)
            return file
        }
    }
}
