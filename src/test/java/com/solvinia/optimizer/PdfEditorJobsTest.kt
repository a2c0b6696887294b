package com.solvinia.optimizer

import android.graphics.Color
import android.os.Environment
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solvinia.optimizer.PdfLibraryJobsTest.Companion.writePdf
import com.solvinia.optimizer.data.model.CoverEdit
import com.solvinia.optimizer.data.model.FontKind
import com.solvinia.optimizer.data.model.TextEdit
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Issue 12: the PDF editor (H16), opened from the viewer's "Editar". */
@RunWith(RobolectricTestRunner::class)
class PdfEditorJobsTest {
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel

    private fun pageText(file: File, page: Int) = PDDocument.load(file).use { doc ->
        PDFTextStripper().apply { startPage = page; endPage = page }.getText(doc)
    }

    // H16: new text on page 2 and a secure redaction on page 1; "Guardar" writes X_editado.pdf, where the covered
    // text is gone from the text layer and the new text is there. (A turned or filtered page is drawn by Android's
    // graphics, which Robolectric's default graphics do not do.)
    @Test
    fun editorSavesAnEditedCopy() {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).apply { mkdirs() }
        val file = writePdf(File(dir, "Luz.pdf"), 2)
        compose.runOnUiThread { vm.openPdf(file.path) }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("1 / 2").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Más").performClick()
        compose.onNodeWithText("Editar").performClick()
        assertEquals(file.path, vm.uiState.value.editingPdfPath)
        compose.runOnUiThread {
            vm.applyPdfEdits(0, listOf(CoverEdit(0, 0f, 0.05f, 1f, 0.2f, Color.WHITE, true)))
            vm.applyPdfEdits(1, listOf(TextEdit(1, 0.1f, 0.5f, "Pagado", 14f, Color.BLACK, FontKind.SANS, false)))
        }
        // The editor's filter row (here the unchanged "Original") applies an enhance edit of the shown page.
        compose.onNodeWithText("Original").performClick()
        compose.onNodeWithText("Guardar").performClick()
        compose.waitUntil(15_000) { (vm.uiState.value.pdfNotice ?: ShadowToast.getTextOfLatestToast()) != null }
        assertEquals("Guardado como Luz_editado.pdf", vm.uiState.value.pdfNotice ?: ShadowToast.getTextOfLatestToast())
        val out = File(dir, "Luz_editado.pdf")
        assertEquals(out.path, vm.uiState.value.viewingPdfPath)
        assertFalse(pageText(out, 1).contains("Total 1 euros"))
        assertTrue(pageText(out, 2).contains("Pagado") && pageText(out, 2).contains("Total 2 euros"))
    }
}
