/*
 * Runs the text-recognition jobs on images of rendered text written by
 * ScannerJobsTest.writeTextImage. A page either enters the scanner through a faked gallery result
 * in importPage, or is injected as a scanned photo through photo. The tests then check the
 * suggestions drawn from the OCR text, the deep OCR and auto-organize flow that moves and trashes
 * files, and the sending and copying of the text to the clipboard marked sensitive. Every wait
 * allows up to 120 s.
 */
package com.solvinia.optimizer

import android.app.Activity
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SmartFolderDestination
import com.solvinia.optimizer.data.model.StorageCategory
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

// Text recognition (real OCR of rendered text) behind the scan suggestions (I5), the smart
// folders of the FOLDERS tab (G13) and the OCR text sent to Gemini (I9).
@RunWith(RobolectricTestRunner::class)
class OcrJobsTest {
    /**
     * Rule order 0 runs prepareHost before the order-1 rule launches MainActivity.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val activity get() = compose.activity
    private val state get() = activity.viewModel.uiState.value

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(120_000) { condition() }

    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * "Galería" starts an activity for result. After waitForIdle, the shadow yields that request's
     * code, and the test answers it with RESULT_OK and a file URI to the rendered page. The wait
     * then needs exactly one pending page and OCR no longer running.
     */
    private fun importPage(vararg lines: String) {
        compose.onNodeWithText("Escáner").performClick()
        compose.onNodeWithText("Galería").performClick()
        compose.waitForIdle()
        val started = shadowOf(activity).nextStartedActivityForResult
        val uri = Uri.fromFile(ScannerJobsTest.writeTextImage(File(activity.cacheDir, "page.png"), *lines))
        // The result is dispatched on the UI thread through the activity's result registry.
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, Intent().setData(uri)) }
        waitFor { state.pendingScanPages.size == 1 && !state.isRunningOcr }
    }

    /**
     * The file path fills both the first and third fields. The size and date are read from the
     * written PNG, and the category is PHOTOS.
     */
    private fun photo(name: String, vararg lines: String): ScannedFile {
        val file = ScannerJobsTest.writeTextImage(File(Environment.getExternalStorageDirectory(), "Pictures/$name"), *lines)
        return ScannedFile(file.path, file.name, file.path, file.length(), file.lastModified(), "image/png", StorageCategory.PHOTOS)
    }

    // I5: a scanned page is read; its keywords and receipt number give the tags, name and folder.
    @Test
    fun scannedPageSuggestsNameFolderAndTags() {
        // From these lines the suggestions are the keyword plus receipt number as title,
        // Factura_F123-4567, and the folder Boletas_y_Pagos.
        importPage("FACTURA F123-4567", "RUC 20123456789", "Total S/ 50.00")
        // The OCR text is the assertion message, so a failure shows what was read.
        assertTrue(state.pendingScanOcrText, state.pendingScanOcrText.contains("F123-4567"))
        assertEquals("Factura_F123-4567", state.pendingScanSuggestedTitle)
        assertEquals("Boletas_y_Pagos", state.pendingScanSuggestedFolder)
        assertTrue(state.pendingScanOcrTags.containsAll(listOf("Factura", "RUC", "Importe")))
    }

    // G13: "OCR Profundo" reads the photos and suggests folders; one is changed by hand to the trash,
    // and "Auto-organizar" moves the other into SolviNia_Organizado and trashes the first.
    @Test
    fun deepOcrSuggestsFoldersAndApplyMovesThem() {
        val receipt = photo("boleta.png", "BOLETA DE VENTA", "Total S/ 25.00")
        val blurry = photo("nota.png", "Clase de historia")
        // The injected list is set only after the start scan has finished.
        compose.waitUntil(20_000) { StartApp.startScanDone(activity.viewModel) }
        // allScannedFiles is replaced with just the two photos, so deep OCR reads only them.
        activity.viewModel.uiState.update { it.copy(overview = it.overview.copy(allScannedFiles = listOf(receipt, blurry))) }
        compose.onNodeWithText("Carpetas").performClick()
        compose.onNodeWithText("Auto-organizar").performClick()
        compose.onNodeWithText("OCR Profundo").performClick()
        waitForText("OCR profundo completado y guardado en caché")
        assertTrue(activity.viewModel.preferences.ocrCacheFile.readText().contains("BOLETA"))
        compose.onNodeWithText("boleta.png").assertExists()
        val forTrash = state.imageSuggestions.first { it.file.id == blurry.id }
        // The blurry photo's destination is overridden to CLEANUP_TRASH on the UI thread before
        // applying.
        compose.runOnUiThread { activity.viewModel.overrideDestination(forTrash, SmartFolderDestination.CLEANUP_TRASH) }
        // The receipt's target is read before applying and is resolved below against the external
        // storage root.
        val target = state.imageSuggestions.first { it.file.id == receipt.id }.effectiveTargetPath
        // "Auto-organizar" appears more than once, and the last match is the apply action.
        compose.onAllNodesWithText("Auto-organizar").onLast().performClick()
        waitForText("¡Listo! 2 imagen(es) clasificadas en sus carpetas")
        assertTrue(File(Environment.getExternalStorageDirectory(), "$target/boleta.png").isFile)
        // Neither original remains, because the receipt was moved and the blurry photo was
        // trashed.
        assertFalse(File(receipt.path).exists() || File(blurry.path).exists())
        assertTrue(state.imageSuggestions.all { it.applied })
    }

    // I9: the page's OCR text goes to Gemini (here the chooser) and to the clipboard, marked sensitive.
    @Test
    fun ocrTextGoesToGeminiAndTheClipboard() {
        importPage("Contrato de alquiler")
        // The list is scrolled until the Gemini row is composed, then that row is brought into
        // view and clicked.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Gemini"))
        compose.onNodeWithText("Gemini").performScrollTo().performClick()
        // The started activity is the chooser, and the intent it wraps carries the OCR text as
        // EXTRA_TEXT.
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Contrato de alquiler", sent.getStringExtra(Intent.EXTRA_TEXT))
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("Contrato de alquiler", clip.getItemAt(0).text)
        // The sensitive flag is read from the clip description's extras.
        assertTrue(clip.description.extras.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE))
        waitForText("Elige Gemini para enviar tu consulta")
    }

    // I9: the review's "Copiar" puts the page's OCR text on the clipboard, marked sensitive.
    @Test
    fun reviewCopyPutsOcrTextOnTheClipboard() {
        importPage("Recibo de luz")
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Copiar"))
        compose.onNodeWithText("Copiar").performScrollTo().performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // trim() allows whitespace around the recognized text.
        assertEquals("Recibo de luz", clip.getItemAt(0).text.trim())
        assertTrue(clip.description.extras.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE))
        waitForText("Texto copiado al portapapeles (oculto)")
    }
}
