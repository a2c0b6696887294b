/*
 * Drives the phone's PC explorer end to end under Robolectric: each test starts the bridge on the
 * CONNECT tab, pairs a PcAppServer serving a temporary folder, opens the explorer and then acts
 * through the screen. setUp starts a collector that records every snackbar message and writes the
 * PC folder; tearDown cancels the collector, closes the PC server if one was made and stops the
 * bridge. waitFor idles the main looper in 100 ms steps for up to 20 s, and on timeout it fails
 * with the recorded messages, explorer state and scan label. openDocs depends on openPcExplorer
 * having opened the explorer first.
 */
package com.solvinia.optimizer

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import app.storage2.ActiveTool
import app.storage2.ScanProgress
import app.ui.explorer.EditorActionRunner
import bcfile.PcAppServer
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs L7–L11: the phone as client of the PC app (the stand-in serves a real folder over HTTPS on loopback). */
@RunWith(RobolectricTestRunner::class)
class PcExplorerJobsTest {
    /**
     * Order 0 prepares the host before the order 1 rule launches MainActivity.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel
    private val state get() = vm.uiState.value
    /**
     * A thread-safe list, because the collector may append on another thread while the test thread
     * reads it.
     */
    private val messages = CopyOnWriteArrayList<String>()
    /**
     * Unconfined runs the launched collector at once, up to its first suspension, so collection is
     * already under way when the test starts acting.
     */
    private val recorder = CoroutineScope(Dispatchers.Unconfined)
    private lateinit var pcFolder: File
    /**
     * Set only by openPcExplorer, so tearDown checks isInitialized before closing it.
     */
    private lateinit var pc: PcAppServer

    @Before fun setUp() {
        // Only non-null snackbar values are kept. Because StateFlow is conflated, a message that
        // is replaced before the collector runs is never recorded.
        recorder.launch { vm.uiState.collect { s -> s.snackbarMessage?.let(messages::add) } }
        // Rebuilt for each test; the text of nota.txt is what the preview and download tests
        // compare against.
        pcFolder = File(compose.activity.cacheDir, "pc-disk").apply { File(this, "Docs").mkdirs() }
        File(pcFolder, "Docs/nota.txt").writeText("hola desde la PC")
    }

    /**
     * The collector is cancelled first, so the teardown's own state changes are not recorded.
     */
    @After fun tearDown() { recorder.cancel(); if (::pc.isInitialized) pc.close(); vm.directTransport.stop() }

    /**
     * Each poll advances the main looper by 100 ms, so posted work and delays move forward while
     * the test waits.
     */
    private fun waitFor(condition: () -> Boolean) = runCatching {
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }
    }.getOrElse { throw AssertionError("$messages | ${state.pcExplorer} | ${state.lastScanStatusLabel}") }

    /**
     * Does not scroll, and onNodeWithText fails unless exactly one node has the text, so each
     * label clicked must be unique on screen.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /** The bridge started from the CONNECT tab, the PC app paired with its PIN, then "Explorar archivos de la PC". */
    private fun openPcExplorer(readWrite: Boolean = true) {
        // readWrite is passed to the server; false gives the read-only pairing used by the refusal
        // test.
        pc = PcAppServer(pcFolder, readWrite)
        // Fixes the PIN in state, so pair below can send a known value.
        vm.uiState.update { it.copy(linkStatus = it.linkStatus.copy(pairingPin = "482913")) }
        vm.selectTab(ScanProgress.CONNECT)
        // Scrolls the CONNECT list so that "Iniciar" has a node to click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Iniciar"))
        click("Iniciar")
        waitFor { state.linkStatus.serverRunning }
        // pair returns the HTTP status of the pairing request.
        assertEquals(200, pc.pair("http://localhost:8787", "482913"))
        waitFor { state.pcExplorer.peer != null }
        click("Explorar archivos de la PC")
        // A non-empty roots list is the sign that the explorer loaded its drives and folders.
        waitFor { state.pcExplorer.roots.isNotEmpty() }
        assertEquals(ActiveTool.PC_EXPLORER, state.activeTool)
    }

    private fun openDocs() {
        click("Docs")
        // Waiting for nota.txt confirms that the Docs listing, not just the click, has arrived.
        waitFor { state.pcExplorer.entries.any { it.name == "nota.txt" } }
    }

    // L7: drives and folders, a folder, grid/list, search, then back: search, folder, the drives.
    @Test
    fun exploreFoldersSearchAndBack() {
        openPcExplorer()
        compose.onNodeWithText("Discos de la PC").assertExists()
        compose.onNodeWithText("Carpetas de la PC").assertExists()
        openDocs()
        compose.onNodeWithText("nota.txt").assertExists()
        // The captured mode is negated so the check holds whichever view is the default.
        val grid = state.pcExplorer.gridMode
        compose.onNodeWithContentDescription("Cambiar vista").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(!grid, state.pcExplorer.gridMode)
        compose.onNodeWithText("Buscar en la PC...").performTextInput("nota")
        waitFor { state.pcExplorer.searchResults.map { it.name } == listOf("nota.txt") }
        click("Atrás") // clears the search
        click("Atrás")
        // Leaving Docs returns to pcFolder, its parent.
        waitFor { state.pcExplorer.currentPath == pcFolder.path }
        click("Atrás")
        // A null path with roots present is the drives view.
        waitFor { state.pcExplorer.currentPath == null && state.pcExplorer.roots.isNotEmpty() }
        compose.onNodeWithText("Discos de la PC").assertExists()
    }

    // L8: a text file and an image open in memory in the quick view (back closes it); a PDF is fetched into the viewer.
    @Test
    fun quickViewShowsTextImageAndPdf() {
        // A 4×4 PNG kept in memory, so the preview bytes can be compared byte for byte.
        val png = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        File(pcFolder, "Docs/foto.png").writeBytes(png)
        // A one-page blank PDF written with pdfbox.
        com.tom_roush.pdfbox.pdmodel.PDDocument().use { it.addPage(com.tom_roush.pdfbox.pdmodel.PDPage()); it.save(File(pcFolder, "Docs/informe.pdf")) }
        openPcExplorer()
        openDocs()
        // The indices assume the listing order foto.png, informe.pdf, nota.txt, as the inline
        // comments show.
        val quickView = { i: Int -> compose.onAllNodesWithText("Abrir / Vista previa rápida")[i].performSemanticsAction(SemanticsActions.OnClick) }
        quickView(2) // nota.txt
        waitFor { state.pcExplorer.previewTextContent != null }
        compose.onNodeWithText("hola desde la PC").assertExists()
        click("Atrás")
        waitFor { state.pcExplorer.previewTextContent == null }
        quickView(0) // foto.png
        waitFor { state.pcExplorer.previewImageBytes?.contentEquals(png) == true }
        compose.onNodeWithText("foto.png").assertExists()
        click("Atrás")
        waitFor { state.pcExplorer.previewImageBytes == null }
        quickView(1) // informe.pdf
        // Unlike text and images, the PDF is written to a pc_preview file and opened in the
        // viewer.
        waitFor { state.viewingPdfPath?.endsWith("pc_preview/informe.pdf") == true }
    }

    // L9: a download is kept only when its SHA-256 matches; a damaged transfer is discarded.
    @Test
    fun downloadIsCheckedBySha256() {
        openPcExplorer()
        openDocs()
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BCFile_Desde_PC")
        // Damages only the next transfer; the second click below relies on the one after it being
        // intact.
        pc.corruptNextDownload = true
        click("Descargar al teléfono (SHA-256)")
        waitFor { state.lastScanStatusLabel == "Integridad SHA-256 fallida; descarga descartada por seguridad" }
        // orEmpty covers a folder that was never created, where listFiles returns null.
        assertTrue(dir.listFiles().orEmpty().isEmpty())
        click("Descargar al teléfono (SHA-256)")
        waitFor { state.lastScanStatusLabel.orEmpty().startsWith("Guardado (SHA-256 OK): Downloads/BCFile_Desde_PC/") }
        // single() also proves the discarded attempt left no file behind.
        assertEquals("hola desde la PC", dir.listFiles()!!.single().readText())
    }

    // L10: "Subir a la PC" picks a phone file (the picker's result is supplied) and it lands in the open PC folder.
    @Test
    fun uploadGoesToTheOpenFolder() {
        openPcExplorer()
        openDocs()
        click("Subir a la PC")
        val phoneFile = File(compose.activity.cacheDir, "recibo.txt").apply { writeText("recibo del móvil") }
        // The authority must match a declared FileProvider, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(compose.activity, "${compose.activity.packageName}.fileprovider", phoneFile)
        // Captures the picker that "Subir a la PC" launched; this must follow the click, and the
        // result is fed back as if the file had been picked.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor { messages.any { it.startsWith("Subido a la PC: ") } }
        // The upload lands in Docs because that is the folder open in the explorer.
        assertEquals("recibo del móvil", File(pcFolder, "Docs/recibo.txt").readText())
    }

    // L11: "Nueva carpeta en la PC" creates the folder and the listing shows it.
    @Test
    fun newFolderOnThePc() {
        openPcExplorer()
        openDocs()
        click("Nueva carpeta en la PC")
        compose.onNodeWithText("Nombre de carpeta").performTextInput("Facturas")
        click("Crear")
        // Waits for both the message and the refreshed listing, which can arrive separately.
        waitFor { "Carpeta creada en la PC: Facturas" in messages && state.pcExplorer.entries.any { it.name == "Facturas" } }
        assertTrue(File(pcFolder, "Docs/Facturas").isDirectory)
    }

    // Rules: read-only access refuses uploads before any transfer; a missing folder is an error on screen; no PC, no explorer.
    @Test
    fun readOnlyRefusesUploadAndErrorsShow() {
        // Sets the tab directly in state, before any bridge or pairing exists.
        vm.uiState.update { it.copy(selectedTab = ScanProgress.CONNECT) }
        // Run with no PC paired, the action posts the connect hint instead of opening an explorer.
        EditorActionRunner(vm, 18)()
        assertTrue("Conecta BCFile desde tu PC con el PIN para explorar sus archivos." in messages)
        openPcExplorer(readWrite = false)
        openDocs()
        click("Subir a la PC")
        val uri = FileProvider.getUriForFile(compose.activity, "${compose.activity.packageName}.fileprovider",
            File(compose.activity.cacheDir, "x.txt").apply { writeText("x") })
        // Same picker flow as the upload test, but with a read-only pairing.
        shadowOf(compose.activity).receiveResult(shadowOf(compose.activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor { "Activa 'Lectura + subida' en BCFile en tu PC para subir archivos." in messages }
        // No file exists, so the refusal came before any data was written.
        assertFalse(File(pcFolder, "Docs/x.txt").exists())
        // Called directly with a path that does not exist on disk, to make the peer answer with an
        // error.
        vm.loadPeerFolder(File(pcFolder, "no-existe").path)
        waitFor { state.pcExplorer.error == "Carpeta no encontrada" }
        compose.onAllNodesWithText("Carpeta no encontrada").fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
    }
}
