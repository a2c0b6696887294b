/*
 * Robolectric UI tests for linking a USB-OTG drive and copying large files to it. Before each
 * test, setUp registers UsbDriveProvider over a cache folder, selects the ScanProgress.CONNECT tab
 * and picks the USB_OTG mode row. linkDrive answers the app's ACTION_OPEN_DOCUMENT_TREE request
 * with the provider's root tree URI. A collector started in setUp records every snackbar message
 * from the view model's state. waitFor polls those messages while advancing the main looper, and
 * prints them when it times out. The copy tests put large files straight into the UI state and
 * then check the drive folder's contents on disk.
 */
package com.solvinia.optimizer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import app.storage2.ScanProgress
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import otg.UsbDriveProvider

/** Jobs L12–L13: a USB-OTG drive (the stand-in DocumentsProvider over a folder) linked through the tree picker, then the largest files copied to it. */
@RunWith(RobolectricTestRunner::class)
class UsbOtgJobsTest {
    /**
     * Rule order 0 runs prepareHost before the order-1 compose rule launches MainActivity, so the
     * host is ready when the activity starts.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Read through the activity on each access, so it always reaches the view model of the
     * activity the compose rule launched.
     */
    private val vm get() = compose.activity.viewModel
    private val state get() = vm.uiState.value
    /**
     * Copy-on-write because the collector adds from whatever thread updates the state while the
     * test thread reads and iterates.
     */
    private val messages = CopyOnWriteArrayList<String>()
    /**
     * With Unconfined, the collector runs at once in the caller until it first suspends, so the
     * current state is recorded before setUp goes on.
     */
    private val recorder = CoroutineScope(Dispatchers.Unconfined)
    private lateinit var drive: File

    @Before fun setUp() {
        // uiState is a StateFlow, so a message equal to the previous state's value is not emitted
        // again; only changes in state are recorded.
        recorder.launch { vm.uiState.collect { s -> s.snackbarMessage?.let(messages::add) } }
        // The test later reads this folder back as the drive's contents.
        drive = File(compose.activity.cacheDir, "pendrive").apply { mkdirs() }
        // Assigned before the provider is built on the next line.
        UsbDriveProvider.drive = drive
        // If UsbDriveProvider is a DocumentsProvider, its attachInfo refuses a ProviderInfo that
        // is not exported, lacks grantUriPermissions, or lacks MANAGE_DOCUMENTS for reads and
        // writes, so all of them are set here.
        Robolectric.buildContentProvider(UsbDriveProvider::class.java).create(ProviderInfo().apply {
            authority = UsbDriveProvider.AUTHORITY; exported = true; grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS; writePermission = Manifest.permission.MANAGE_DOCUMENTS
        })
        vm.selectTab(ScanProgress.CONNECT)
        // The mode rows sit in a scrolling list, so the USB_OTG row is brought into view before
        // its radio button is looked up.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("USB_OTG"))
        // The radio buttons of the mode rows (the last row is USB_OTG).
        compose.onAllNodes(isSelectable() and hasAnySibling(hasText("USB_OTG"))).onLast().performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Cancelling stops the collector so it does not keep recording after this test's activity is
     * gone.
     */
    @After fun tearDown() = recorder.cancel()

    /**
     * runCatching turns a timeout, or an exception thrown by the condition, into an AssertionError
     * that shows the recorded messages and the link status.
     */
    private fun waitFor(condition: () -> Boolean) = runCatching {
        // Each poll advances the paused main looper by 100 ms, so posted and delayed work runs
        // while the test waits; the poll gives up after 20 seconds.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }
    }.getOrElse { throw AssertionError("$messages | ${state.linkStatus}") }

    /**
     * Scrolls first because a node outside the visible part of the list may not be found, then
     * fires the semantics click instead of a touch.
     */
    private fun click(text: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** "Elegir carpeta OTG", then the tree picker returns the drive's root. */
    private fun linkDrive() {
        click("Elegir carpeta OTG")
        // Robolectric records the picker launch instead of running a real picker; this takes that
        // request so the test can answer it.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        val tree = DocumentsContract.buildTreeDocumentUri(UsbDriveProvider.AUTHORITY, UsbDriveProvider.ROOT_ID)
        // RESULT_OK with the tree URI as data reaches the activity's result callback as if the
        // user had picked the drive's root.
        shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(tree))
        waitFor { "Unidad USB-OTG vinculada correctamente" in messages }
    }

    private fun largeFile(name: String, size: Int): ScannedFile {
        // The bytes follow a repeating, non-constant pattern, so a truncated or shifted copy fails
        // the content check; files land under Movies on external storage.
        val f = File(Environment.getExternalStorageDirectory(), "Movies/$name").apply { parentFile?.mkdirs(); writeBytes(ByteArray(size) { (it % 251).toByte() }) }
        // The size comes from the written file, so for "a.mp4" it is 300,000; the category is just
        // the first enum entry.
        return ScannedFile("id-$name", name, f.path, f.length(), f.lastModified(), "video/mp4", StorageCategory.entries.first())
    }

    // L12: the picked tree is saved (otg_uri) and the screen says the drive is linked.
    @Test
    fun linkADrive() {
        linkDrive()
        val tree = DocumentsContract.buildTreeDocumentUri(UsbDriveProvider.AUTHORITY, UsbDriveProvider.ROOT_ID).toString()
        assertEquals(tree, state.linkStatus.otgTreeUri)
        // The stored preference must hold exactly the same tree string as the UI state.
        assertEquals(tree, vm.preferences.prefs.getString("otg_uri", null))
        compose.onNodeWithText("Unidad vinculada, lista para copiar archivos pesados.").assertExists()
    }

    // L13: "Copiar a la unidad" copies the three largest files whole into SolviNia_OTG_Backup.
    @Test
    fun copyTheThreeLargestFiles() {
        val files = listOf(largeFile("a.mp4", 300_000), largeFile("b.mp4", 200_000), largeFile("c.mp4", 100_000), largeFile("d.mp4", 50_000))
        // The four files are injected only after the start scan is done, so the scan's own result
        // is already in place when overview is replaced.
        compose.waitUntil(20_000) { StartApp.startScanDone(vm) }
        // Sizes 300,000, 200,000, 100,000 and 50,000 make a, b and c the three largest; d, at
        // 50,000, must stay behind.
        vm.uiState.update { it.copy(overview = it.overview.copy(largeFiles = files)) }
        linkDrive()
        click("Copiar a la unidad")
        // Confirms the dialog that "Copiar a la unidad" opens.
        compose.onNodeWithText("Copiar").performSemanticsAction(SemanticsActions.OnClick)
        waitFor { messages.any { it.startsWith("USB-OTG: 3 archivo(s) copiados") } }
        val backup = File(drive, "SolviNia_OTG_Backup")
        // list() gives null when the backup folder was never made, so the !! fails the test in
        // that case.
        assertEquals(listOf("a.mp4", "b.mp4", "c.mp4"), backup.list()!!.sorted())
        // Each copy must match its source byte for byte, not just by name.
        files.take(3).forEach { assertTrue(File(it.path).readBytes().contentEquals(File(backup, it.name).readBytes())) }
        assertFalse(File(backup, "d.mp4").exists())
    }

    // Rules: no drive linked asks for one first; a linked drive with nothing large says so.
    @Test
    fun copyNeedsADriveAndLargeFiles() {
        // Clears any linked tree in the state so the copy takes the "no drive" path.
        vm.uiState.update { it.copy(linkStatus = it.linkStatus.copy(otgTreeUri = null)) }
        click("Copiar a la unidad")
        compose.onNodeWithText("Copiar").performSemanticsAction(SemanticsActions.OnClick)
        waitFor { "Primero selecciona la carpeta de tu pendrive o SSD USB-OTG." in messages }
        linkDrive()
        click("Copiar a la unidad")
        compose.onNodeWithText("Copiar").performSemanticsAction(SemanticsActions.OnClick)
        // No large files were written or injected in this test, so after linking, the copy finds
        // nothing to do.
        waitFor { "No hay archivos grandes pendientes para copiar a USB-OTG." in messages }
        // The empty drive shows that the refused copy did not even create the backup folder.
        assertTrue(drive.list()!!.isEmpty())
    }
}
