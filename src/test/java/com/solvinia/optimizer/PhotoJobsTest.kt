package com.solvinia.optimizer

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.storage.MediaIndexer
import app.storage2.ActiveTool
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.StorageOverview
import java.awt.image.BufferedImage
import java.io.File
import java.util.Calendar
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs J1, J2, J3, J5 and K1: the gallery, Photo AI, the visual index, the photo editor and the compressor. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PhotoJobsTest {
    private lateinit var photos: List<ScannedFile>
    private val root get() = Environment.getExternalStorageDirectory()

    // The photos are real files; the last scan (with them) is saved, so the app starts from it.
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() {
            StartApp.prepareHost()
            val yearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis
            val day = 86_400_000L
            val now = System.currentTimeMillis()
            photos = listOf(
                photo("DCIM/Camera/rafaga_1.jpg", now - day) { x, y -> if ((x / 15 + y / 15) % 2 == 0) 0x707070 else 0x202020 },
                photo("DCIM/Camera/rafaga_2.jpg", now - day) { x, y -> if ((x / 15 + y / 15) % 2 == 0) 0xA0A0A0 else 0x202020 },
                photo("DCIM/Camera/oscura.jpg", now - 2 * day) { _, _ -> 0x000000 },
                photo("DCIM/Camera/grande.bmp", now - 3 * day, 1200, 900) { _, _ -> 0x505050 },
                photo("DCIM/Camera/recuerdo.jpg", yearAgo) { x, _ -> (x % 112) * 0x010101 },
                photo("Pictures/Screenshots/Screenshot_20240101.png", now - 60 * day) { x, y -> if (y < 20) 0x3050F0 else if (x % 40 < 20) 0x606060 else 0x404040 },
            )
            MediaIndexer(ApplicationProvider.getApplicationContext<Application>())
                .saveSnapshot(StorageOverview(totalBytes = 64L shl 30, usedBytes = 32L shl 30, freeBytes = 32L shl 30, allScannedFiles = photos, localPhotos = photos))
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val state get() = compose.activity.viewModel.uiState.value

    private fun photo(path: String, time: Long, w: Int = 160, h: Int = 120, color: (Int, Int) -> Int): ScannedFile {
        val file = File(root, path).apply { parentFile!!.mkdirs() }
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until w) for (y in 0 until h) image.setRGB(x, y, color(x, y))
        if (file.extension != "jpg") ImageIO.write(image, file.extension, file) else {
            // Full-quality JPEG, as cameras save them.
            val writer = ImageIO.getImageWritersByFormatName("jpeg").next()
            val params = writer.defaultWriteParam.apply { compressionMode = ImageWriteParam.MODE_EXPLICIT; compressionQuality = 1f }
            ImageIO.createImageOutputStream(file).use { writer.output = it; writer.write(null, IIOImage(image, null, null), params) }
        }
        file.setLastModified(time)
        val mime = if (file.extension == "jpg") "image/jpeg" else "image/" + file.extension
        return ScannedFile("img_${file.name}", file.name, file.path, file.length(), time, mime, StorageCategory.PHOTOS, "Cámara")
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    // Like MainActivityTest: the main looper runs while the view model's work goes on in the background.
    private fun until(timeoutMs: Long = 120_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "not reached; screen: " + StartApp.screenTexts(compose.activity.window.decorView) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(25)
        }
    }

    private fun waitFor(text: String) = until { shows(text) }

    // The start restores the saved scan and then scans; once that scan is in, the same photos are
    // published again through the view model when the overview differs from them.
    private fun loaded() {
        until(60_000) { state.lastScanStatusLabel.startsWith("Actualizado") && !state.isScanning }
        if (state.overview.localPhotos.map { it.path } != photos.map { it.path }) {
            compose.activity.viewModel.uiState.update { it.copy(overview = it.overview.copy(allScannedFiles = photos, localPhotos = photos)) }
            runBlocking { compose.activity.viewModel.applyPhotoChanges(emptySet(), emptySet()) }
        }
    }

    private fun openGallery() {
        loaded()
        compose.onNodeWithText("Carpetas").performClick()
        compose.onNodeWithText("Fotos").performClick()
        waitFor("${photos.size} foto(s)")
    }

    private fun openDashboardCard(title: String) {
        loaded()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(title, substring = true))
        compose.onNodeWithText(title, substring = true).performClick()
    }

    // J1: the gallery shows the timeline with its memory "Hace 1 año", the albums by folder and the favourites.
    @Test
    fun galleryShowsMemoriesAlbumsAndFavourites() {
        openGallery()
        waitFor("Recuerdos")
        assertTrue(shows("Hace 1 año"))
        compose.onNodeWithText("Álbumes (2)").performClick()
        assertTrue(shows("Camera") && shows("Screenshots"))
        compose.onNodeWithText("Favoritos").performClick()
        waitFor("Sin fotos favoritas aún")
    }

    // J2: Photo AI finds the burst, the dark photo and the old screenshot; "Dejar mejor" keeps one photo of the burst.
    @Test
    fun photoAiFindsBurstsDarkPhotosAndOldShots() {
        openDashboardCard("Foto-Inteligencia On-Device")
        assertEquals(ActiveTool.PHOTO_AI, state.activeTool)
        until(20_000) { state.photoAiReport.analyzedCount == photos.size }
        val report = state.photoAiReport
        assertTrue(report.blurryPhotos.any { it.file.name == "oscura.jpg" && it.reason.startsWith("Muy oscura") })
        assertEquals(listOf("Screenshot_20240101.png"), report.oldScreenshots.map { it.name })
        val burst = report.similarGroups.first { g -> g.files.any { it.name == "rafaga_1.jpg" } }
        assertTrue(burst.files.any { it.name == "rafaga_2.jpg" })
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(burst.title, substring = true))
        val index = report.similarGroups.indexOf(burst)
        compose.onAllNodes(hasText("Dejar mejor"))[index].performClick()
        until(10_000) { burst.files.count { File(it.path).exists() } == 1 }
        assertTrue(File(burst.files.first { it.id == burst.bestFileId }.path).exists())
    }

    // J3: the photos are indexed (labels, text, the face heuristic) and the search finds the screenshot by "pantalla".
    @Test
    fun visualIndexLetsTheGallerySearchByContent() {
        openGallery()
        compose.onNode(hasText("fotos restantes con IA", substring = true)).performClick()
        waitFor("Índice visual IA: ${photos.size} de ${photos.size} fotos")
        assertTrue(state.photoSemanticIndex.getValue(photos[5].path).labels.contains("Captura"))
        compose.onNodeWithContentDescription("Buscar").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("pantalla")
        until(10_000) { compose.onAllNodes(hasContentDescription("Screenshot_20240101.png")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasContentDescription("rafaga_1.jpg")).fetchSemanticsNodes().isEmpty())
    }

    // J5: a photo opened from an album is turned right and saved as an edited copy beside it.
    @Test
    fun editedPhotoIsSavedAsACopy() {
        openGallery()
        // A tap that lands while the gallery re-publishes the photos is lost: tap until the albums show.
        until { compose.onNodeWithText("Álbumes (2)").performClick(); shows("Screenshots") }
        compose.onNodeWithText("Screenshots").performClick()
        until(10_000) { compose.onAllNodes(hasContentDescription("Screenshot_20240101.png")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription("Screenshot_20240101.png"))[0].performClick()
        compose.onNodeWithText("Editar foto").performClick()
        until(10_000) { shows("Girar der.") }
        compose.onNodeWithText("Girar der.").performClick()
        compose.waitForIdle()
        // The save button (an icon) is the rightmost one of the editor's top bar.
        val buttons = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val save = buttons.filter { it.boundsInRoot.top < 200f }.maxBy { it.boundsInRoot.right }
        compose.onAllNodes(hasClickAction())[buttons.indexOf(save)].performClick()
        waitFor("Foto editada guardada como copia: Screenshot_20240101_editado_")
        val copy = state.overview.localPhotos.single { it.name.startsWith("Screenshot_20240101_editado_") }
        assertEquals(File(photos[5].path).parent, File(copy.path).parent)
        assertTrue(File(copy.path).isFile && File(photos[5].path).isFile)
    }

    // K1: the compressor lists before/after estimates; compressing with "Mover original" keeps a WebP copy and trashes the original;
    // a second tap on "Mover original" turns it off.
    @Test
    fun compressorSavesAWebpCopyAndTrashesTheOriginal() {
        openDashboardCard("Compresor Hardware (HEVC / WebP)")
        until(20_000) { state.compressionPreviews.size == photos.size }
        assertTrue(state.compressionPreviews.all { it.qualityPercent == 80 && it.originalBytes > 0 })
        compose.onNodeWithText("Mover original").performClick()
        compose.onNodeWithText("grande.bmp").performClick()
        waitFor("Comprimido real")
        assertFalse(File(photos[3].path).exists())
        val done = state.compressionPreviews.single { it.sourceFile.name == "grande.bmp" }
        assertTrue("$done", done.completed && done.outputPath!!.endsWith("_solvinia.webp") && File(done.outputPath!!).length() < done.originalBytes)
        assertTrue(state.trashEntries.any { it.originalPath == photos[3].path })
        assertFalse(state.overview.localPhotos.any { it.path == photos[3].path })
        compose.onNodeWithText("Mover original").performClick()
        compose.waitForIdle()
        assertFalse(state.compressMoveOriginalToTrash)
    }

    // The rules the jobs rest on: the quality stays within 45-95 and the estimates follow it; Photo AI
    // lists only screenshots older than 30 days (a changed photo is read again) and nothing for an empty gallery.
    @Test
    fun compressorAndPhotoAiRules() {
        val viewModel = compose.activity.viewModel
        loaded()
        viewModel.openTool(ActiveTool.COMPRESSOR)
        viewModel.setCompressionQuality(10)
        assertEquals(45, state.compressionQuality)
        viewModel.setCompressionQuality(100)
        assertEquals(95, state.compressionQuality)
        until(20_000) { state.compressionPreviews.size == photos.size && state.compressionPreviews.all { it.qualityPercent == 95 } }
        // A changed photo is read again: the screenshot taken today is not an old one.
        File(photos[5].path).setLastModified(System.currentTimeMillis())
        runBlocking { viewModel.applyPhotoChanges(emptySet(), setOf(photos[5].path)) }
        assertEquals(photos.size, state.photoAiReport.analyzedCount)
        assertTrue(state.photoAiReport.oldScreenshots.isEmpty())
        viewModel.uiState.update { it.copy(overview = it.overview.copy(localPhotos = emptyList(), allScannedFiles = emptyList())) }
        runBlocking { viewModel.applyPhotoChanges(emptySet(), emptySet()) }
        assertEquals(0, state.photoAiReport.analyzedCount)
        assertTrue(state.photoAiReport.similarGroups.isEmpty())
    }

    // J1: a photo starred in the viewer appears in the "Favoritos" tab.
    @Test
    fun starredPhotoShowsInFavourites() {
        openGallery()
        until(10_000) { runCatching { compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasContentDescription("oscura.jpg")) }.isSuccess }
        compose.onAllNodes(hasContentDescription("oscura.jpg"))[0].performClick()
        compose.onNodeWithContentDescription("Favorita").performClick()
        until(10_000) { "oscura.jpg".let { n -> state.favoritePaths.any { it.endsWith(n) } } }
        compose.onNodeWithContentDescription("Cerrar").performClick()
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Favoritos"))
        compose.onNodeWithText("Favoritos").performClick()
        until(10_000) { compose.onAllNodes(hasContentDescription("oscura.jpg")).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(shows("Sin fotos favoritas aún"))
        assertTrue(compose.onAllNodes(hasContentDescription("rafaga_1.jpg")).fetchSemanticsNodes().isEmpty())
    }

    // H18: photos selected in the gallery become one A4 PDF ("PDF" → "Crear"), which the viewer opens.
    @Test
    fun selectedPhotosBecomeAPdf() {
        openGallery()
        compose.onNodeWithContentDescription("Seleccionar").performClick()
        compose.onNodeWithText("Todo").performClick()
        compose.onNodeWithText("PDF").performClick()
        compose.onNodeWithText("Crear").performClick()
        until(30_000) { state.snackbarMessage?.startsWith("Guardado Fotos_") == true }
        val pdf = File(state.viewingPdfPath!!)
        assertEquals("Guardado ${pdf.name} · ${photos.size} pág.", state.snackbarMessage)
        com.tom_roush.pdfbox.pdmodel.PDDocument.load(pdf).use { doc ->
            assertEquals(photos.size, doc.numberOfPages)
            assertEquals(com.tom_roush.pdfbox.pdmodel.common.PDRectangle.A4.width, doc.getPage(0).mediaBox.width, 0.1f)
        }
    }
}
