package com.solvinia.optimizer

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintDocumentAdapter
import android.provider.OpenableColumns
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.storage.PdfPrintAdapter
import app.storage2.ScanProgress
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedDocumentRecord
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The PDF library and viewer (A4, H1-H5), through MainActivity's root screen. */
@RunWith(RobolectricTestRunner::class)
class PdfLibraryJobsTest {
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(15_000) { condition() }

    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun downloads() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }

    // H1: the Scanner tab lists the PDFs on the phone, not the other files beside them; the search hides what does not match.
    @Test
    fun libraryListsThePdfsOnThePhone() {
        val file = writePdf(File(downloads(), "Factura.pdf"), 2)
        File(downloads(), "notas.txt").writeText("notas")
        compose.onNodeWithText(ScanProgress.SCANNER.label).performClick()
        waitFor { vm.uiState.value.pdfLibrary.any { it.path == file.path } }
        compose.onNodeWithText("Teléfono (1)").performClick()
        compose.onNodeWithText("Factura.pdf").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("recibo")
        compose.onNodeWithText("Factura.pdf").assertDoesNotExist()
    }

    // H2: a tapped PDF opens in the viewer (page x/y); the text search finds the word and its page.
    @Test
    fun viewerShowsPagesAndFindsText() {
        writePdf(File(downloads(), "Luz.pdf"), 3)
        compose.onNodeWithText(ScanProgress.SCANNER.label).performClick()
        waitForText("Teléfono (1)")
        compose.onNodeWithText("Teléfono (1)").performClick()
        compose.onNodeWithText("Luz.pdf").performClick()
        waitForText("1 / 3")
        compose.onNodeWithContentDescription("Buscar").performClick()
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Total 3")
        waitForText("1/1")
        compose.onNodeWithText("Total 3 euros", substring = true).assertExists()
    }

    // H3: a protected PDF asks for its password; a wrong one is refused, the right one shows it, and
    // the unlocked copy is removed when the viewer closes.
    @Test
    fun protectedPdfOpensWithItsPassword() {
        val file = writePdf(File(downloads(), "Nomina.pdf"), 2, password = "clave1")
        compose.runOnUiThread { vm.openPdf(file.path) }
        waitForText("Desbloquear")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("mala")
        compose.onNodeWithText("Desbloquear").performClick()
        waitForText("Contraseña incorrecta.")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("clave1")
        compose.onNodeWithText("Desbloquear").performClick()
        waitForText("1 / 2")
        val unlocked = File(vm.uiState.value.viewingPdfPath!!)
        assertTrue(unlocked.path, unlocked.path.contains("/no_backup/pdf_unlocked/") && unlocked.isFile)
        compose.onNodeWithContentDescription("Volver").performClick()
        waitFor { vm.uiState.value.viewingPdfPath == null }
        assertFalse(unlocked.exists())
    }

    // H4: "Imprimir" hands the PDF to the print framework; its adapter writes the whole file.
    @Test
    fun printWritesTheFileThroughTheAdapter() {
        val file = writePdf(File(downloads(), "Carta.pdf"), 1)
        compose.runOnUiThread { vm.openPdf(file.path) }
        waitForText("1 / 1")
        compose.onNodeWithContentDescription("Más").performClick()
        compose.onNodeWithText("Imprimir").performClick()
        compose.waitForIdle()
        assertNull(vm.uiState.value.snackbarMessage)
        val out = File(compose.activity.cacheDir, "printed.pdf")
        val done = CountDownLatch(1)
        PdfPrintAdapter(file).onWrite(arrayOf(PageRange.ALL_PAGES), ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY), null,
            object : PrintDocumentAdapter.WriteResultCallback() { override fun onWriteFinished(pages: Array<out PageRange>?) = done.countDown() })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertArrayEquals(file.readBytes(), out.readBytes())
    }

    // H5: the pencil on a library PDF's row opens "Renombrar PDF" with the name without ".pdf"; the same
    // name is refused, a new one renames the file (same bytes) and the library lists it under it; its scanned record is stored with the new path.
    @Test
    fun renamePdfRenamesTheFile() {
        val file = writePdf(File(downloads(), "Recibo.pdf"), 1)
        val bytes = file.readBytes()
        compose.onNodeWithText(ScanProgress.SCANNER.label).performClick()
        waitForText("Teléfono (1)")
        compose.onNodeWithText("Teléfono (1)").performClick()
        val pencil = hasClickAction() and hasAnyAncestor(hasText("Recibo.pdf"))
        compose.onAllNodes(pencil)[1].performClick()
        waitForText("Renombrar PDF")
        compose.onAllNodes(hasSetTextAction()).onLast().assert(hasText("Recibo"))
        compose.onNodeWithText("Renombrar").performClick()
        waitForText("Escribe un nombre distinto.")
        assertTrue(file.isFile)
        vm.uiState.update { it.copy(scannedDocuments = listOf(ScannedDocumentRecord("r1", "Recibo", file.path, "Documents", 1, 0L, bytes.size.toLong(), ScanFilterMode.ORIGINAL, 0L))) }
        compose.onAllNodes(pencil)[1].performClick()
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("Recibo enero")
        compose.onNodeWithText("Renombrar").performClick()
        waitForText("Renombrado a Recibo enero.pdf")
        waitForText("Recibo enero.pdf")
        assertFalse(file.exists())
        assertArrayEquals(bytes, File(downloads(), "Recibo enero.pdf").readBytes())
        // The scanned record follows the file, in the stored records too.
        assertEquals(File(downloads(), "Recibo enero.pdf").absolutePath, vm.preferences.loadScannedDocuments().single().pdfPath)
    }

    // A4: a PDF opened from another app (content://) is copied to cache/incoming and shown; file://,
    // the app's own authority and (at the start) a file that is not a PDF are refused.
    @Test
    fun externalPdfIsImportedAndShown() {
        Robolectric.setupContentProvider(OtherAppFiles::class.java, "other.app.files")
        val source = writePdf(File(compose.activity.filesDir, "Recibido.pdf"), 2)
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("content://other.app.files${source.path}"))).setup()
        val activity = controller.get()
        idleUntil { activity.viewModel.uiState.value.viewingPdfPath != null }
        val shown = File(activity.viewModel.uiState.value.viewingPdfPath!!)
        assertTrue(shown.path.startsWith(activity.viewModel.incomingDir.path) && shown.name == "Recibido.pdf")
        assertArrayEquals(source.readBytes(), shown.readBytes())
        controller.pause().stop().destroy()

        assertNull(activity.extractExternalUri(Intent(Intent.ACTION_VIEW, Uri.fromFile(source))))
        assertNull(activity.extractExternalUri(Intent(Intent.ACTION_VIEW, Uri.parse("content://${activity.packageName}.fileprovider/x.pdf"))))
        val notPdf = File(compose.activity.filesDir, "nota.pdf").apply { writeText("hola") }
        val other = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("content://other.app.files${notPdf.path}"))).setup().get()
        idleUntil { other.viewModel.uiState.value.snackbarMessage != null }
        assertEquals("El archivo recibido no es un PDF válido.", other.viewModel.uiState.value.snackbarMessage)
        assertNull(other.viewModel.uiState.value.viewingPdfPath)
        other.finish()
    }

    // H1: every PDF on the phone is listed with its page count and date, not only the scanned ones.
    @Test
    fun libraryShowsThePageCountOfEveryPdf() {
        val file = writePdf(File(downloads(), "Contrato.pdf"), 3)
        compose.onNodeWithText(ScanProgress.SCANNER.label).performClick()
        waitFor { vm.uiState.value.pdfLibrary.any { it.path == file.path } }
        assertEquals(3, vm.uiState.value.pdfLibrary.first { it.path == file.path }.pageCount)
        compose.onNodeWithText("Teléfono (1)").performClick()
        compose.onNodeWithText("3 pág. · ", substring = true).assertExists()
    }

    // H17: a PDF received from another app (cache/incoming) is saved to the phone from the viewer's tools.
    @Test
    fun receivedPdfIsSavedToThePhone() {
        val received = writePdf(File(vm.incomingDir.apply { mkdirs() }, "Recibido.pdf"), 2)
        compose.runOnUiThread { vm.openPdf(received.path) }
        waitForText("1 / 2")
        compose.onNodeWithContentDescription("Más").performClick()
        compose.onNodeWithText("Herramientas").performClick()
        compose.onNodeWithText("Guardar en mi teléfono").performScrollTo().performClick()
        // The notice is in the state until the root shows it as a toast.
        val notice = { vm.uiState.value.pdfNotice ?: ShadowToast.getTextOfLatestToast() }
        waitFor { notice() != null }
        assertEquals("Guardado en Recibidos", notice())
        val saved = File(vm.scanRenderer.outputDir(), "Recibidos/Recibido.pdf")
        assertEquals(2, PDDocument.load(saved).use { it.numberOfPages })
        assertTrue(received.isFile)
    }

    /** For the activities a test starts itself (as MainActivityTest does). */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not reached", condition())
    }

    /** Another app's files, served by content:// URIs whose path is the file's path. */
    class OtherAppFiles : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "application/pdf"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /** A PDF of [pages] pages; page n says "Total n euros". */
        fun writePdf(file: File, pages: Int, password: String? = null): File {
            PDFBoxResourceLoader.init(org.robolectric.RuntimeEnvironment.getApplication())
            PDDocument().use { doc ->
                repeat(pages) { index ->
                    val page = PDPage().also { doc.addPage(it) }
                    PDPageContentStream(doc, page).use {
                        it.beginText(); it.setFont(PDType1Font.HELVETICA, 14f); it.newLineAtOffset(72f, 700f)
                        it.showText("Total ${index + 1} euros"); it.endText()
                    }
                }
                if (password != null) doc.protect(StandardProtectionPolicy(password, password, AccessPermission()).apply { encryptionKeyLength = 128 })
                doc.save(file)
            }
            return file
        }
    }
}
