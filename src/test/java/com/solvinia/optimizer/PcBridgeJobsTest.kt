package com.solvinia.optimizer

import android.os.Environment
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import com.solvinia.optimizer.data.model.DirectTransportMode
import androidx.compose.ui.test.performScrollToNode
import app.storage2.ScanProgress
import bcfile.PcAppServer
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import org.junit.After
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs L1–L6: the phone's bridge on port 8787, reached from this machine as a PC browser or the PC app would. */
@RunWith(RobolectricTestRunner::class)
class PcBridgeJobsTest {
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel
    private val state get() = vm.uiState.value

    /** Every snackbar message the view model posts (the screen shows each briefly, then clears it). */
    private val messages = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val recorder = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined)

    @Before fun recordMessages() { recorder.launch { vm.uiState.collect { s -> s.snackbarMessage?.let(messages::add) } } }

    @After fun stopBridge() { recorder.cancel(); vm.directTransport.stop() }

    /** The CONNECT tab with the bridge started by its own button; the randomSuffix PIN format is a stripped string, so the run sets a PIN. */
    private fun startBridge(pin: String = "482913") {
        waitFor { StartApp.startScanDone(vm) }
        vm.uiState.update { it.copy(linkStatus = it.linkStatus.copy(pairingPin = pin)) }
        vm.selectTab(ScanProgress.CONNECT)
        click("Iniciar")
        waitFor { state.linkStatus.serverRunning }
    }

    private fun waitFor(condition: () -> Boolean) =
        runCatching { compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() } }.getOrElse { throw AssertionError("$messages | ${state.linkStatus}") }

    /** Clicks the CONNECT screen's button or row with [text], scrolling the list to it first. */
    private fun click(text: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun call(method: String, path: String, headers: Map<String, String> = emptyMap(), body: ByteArray? = null): Triple<Int, String, HttpURLConnection> {
        val c = URL("http://localhost:8787$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        headers.forEach(c::setRequestProperty)
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body) } }
        val text = ((if (c.responseCode < 400) c.inputStream else c.errorStream)?.readBytes() ?: ByteArray(0)).toString(Charsets.UTF_8)
        return Triple(c.responseCode, text, c)
    }

    private fun phoneFile(name: String, text: String): ScannedFile {
        // The start's own scan would replace the overview this file is added to.
        compose.waitUntil(20_000) { vm.uiState.value.lastScanStatusLabel.startsWith("Actualizado") && !vm.uiState.value.isScanning }
        val f = File(Environment.getExternalStorageDirectory(), name).apply { parentFile?.mkdirs(); writeText(text) }
        val file = ScannedFile("id-${f.name}", f.name, f.path, f.length(), f.lastModified(), "video/mp4", StorageCategory.entries.first())
        vm.uiState.update { it.copy(overview = it.overview.copy(allScannedFiles = it.overview.allScannedFiles + file)) }
        return file
    }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    // L1: "Iniciar" starts the bridge (USB Turbo: loopback only), a mode row restarts it, "Nuevo PIN" drops the paired PC, "Iniciar" again stops it.
    @Test
    fun startStopModeAndNewPin() {
        startBridge()
        assertTrue("Puente USB Turbo activo (127.0.0.1:8787)" in messages)
        assertEquals(200, call("GET", "/api/ping").first)
        compose.onAllNodes(isSelectable())[DirectTransportMode.USB_WEB_DIRECT.ordinal].performSemanticsAction(SemanticsActions.OnClick)
        waitFor { !vm.directTransport.appliedFirst && "Puente Nubox activo en puerto 8787" in messages }
        click("Nuevo PIN")
        click("Iniciar")
        waitFor { "Servidor SolviNia Direct detenido" in messages }
        assertFalse(state.linkStatus.serverRunning)
    }

    // L2: "Crear enlace Wi-Fi Direct" restarts the bridge for P2P (LAN + beacon) and shows the group's network.
    @Test
    fun wifiDirectGroupShowsItsNetwork() {
        vm.selectTab(ScanProgress.CONNECT)
        compose.onAllNodes(isSelectable())[DirectTransportMode.WIRELESS_DIRECT.ordinal].performSemanticsAction(SemanticsActions.OnClick)
        click("Crear enlace Wi-Fi Direct")
        waitFor { state.linkStatus.wifiDirectActive }
        // Robolectric's manager reports no group details, so the card shows the code's own fallbacks.
        compose.onNodeWithText("Red: DIRECT-BC-SolviNia").assertExists()
        compose.onNodeWithText("Clave: (míralo en Ajustes > Wi-Fi Direct)").assertExists()
        assertTrue("Grupo Wi-Fi Direct listo: DIRECT-BC-SolviNia" in messages)
        assertTrue(vm.directTransport.appliedSecond)
    }

    // L3: the web panel, PIN login with a session cookie, info, manifest and a download with its SHA-256.
    @Test
    fun webPanelLoginAndDownload() {
        val file = phoneFile("Movies/viaje.mp4", "video del viaje")
        startBridge()
        assertTrue(call("GET", "/").second.contains("SolviNia Direct Link"))
        assertEquals(403, call("POST", "/api/auth", mapOf("X-SolviNia-Pin" to "000000")).first)
        val auth = call("POST", "/api/auth", mapOf("X-SolviNia-Pin" to "482913")).third
        val cookie = auth.getHeaderField("Set-Cookie").substringBefore(';')
        assertTrue(cookie.startsWith("bcsess="))
        assertEquals(8787, JSONObject(call("GET", "/api/info", mapOf("Cookie" to cookie)).second).getInt("port"))
        val manifest = JSONObject(call("GET", "/api/manifest", mapOf("Cookie" to cookie)).second)
        assertEquals(file.id, manifest.getJSONArray("files").getJSONObject(0).getString("id"))
        val (code, body, conn) = call("GET", "/api/download?id=${file.id}", mapOf("Cookie" to cookie))
        assertEquals(200, code)
        assertEquals("video del viaje", body)
        assertEquals(sha256(body.toByteArray()), conn.getHeaderField("X-File-SHA256"))
        waitFor { state.linkStatus.lastSyncMessage.startsWith("Enviado viaje.mp4") }
    }

    // L4: the PC confirms its copy; the phone re-hashes, records the offload and frees the file (to the trash).
    @Test
    fun offloadIsVerifiedAndFreesThePhone() {
        val file = phoneFile("Movies/grande.mp4", "contenido pesado")
        startBridge()
        val body = JSONObject().put("id", file.id).put("sha256", sha256(File(file.path).readBytes())).put("freeFromPhone", true)
        assertEquals(200, call("POST", "/api/confirm-offload", mapOf("X-SolviNia-Pin" to "482913"), body.toString().toByteArray()).first)
        waitFor { messages.any { it.startsWith("Offload verificado: grande.mp4") } }
        assertEquals(file.path, state.offloadRecords.single().originalPath)
        assertEquals(file.path, vm.preferences.loadOffloadRecords().single().originalPath)
        assertFalse(File(file.path).exists())
    }

    // L5: a file the PC sends back lands whole in SolviNia_Restored.
    @Test
    fun restoredFileIsSaved() {
        startBridge()
        val (code, body) = call("POST", "/api/restore?name=foto.jpg", mapOf("X-SolviNia-Pin" to "482913"), "pixeles".toByteArray())
        assertEquals(200, code)
        assertEquals("pixeles", File(JSONObject(body).getString("path")).readText())
        assertEquals("SolviNia_Restored", File(JSONObject(body).getString("path")).parentFile!!.name)
        // sanitizeFileName's pattern is a stripped string, so the saved name is the sent one spaced with "_".
        assertEquals("Archivo restaurado desde PC: ${File(JSONObject(body).getString("path")).name}", state.linkStatus.lastSyncMessage)
    }

    // L6: the PC app pairs with the PIN (the CONNECT tab then offers its files) and unpairs.
    @Test
    fun pcAppPairsAndUnpairs() {
        startBridge()
        PcAppServer(File(compose.activity.cacheDir, "pc").apply { mkdirs() }).use { pc ->
            assertEquals(200, pc.pair("http://localhost:8787", "482913"))
            waitFor { state.pcExplorer.peer != null }
            assertEquals("PC vinculada: PC de prueba (Lectura + Subida)", state.linkStatus.lastSyncMessage)
            compose.onNodeWithText("Explorar archivos de la PC").assertExists()
            assertEquals(200, pc.unpair("http://localhost:8787", "482913"))
            waitFor { state.pcExplorer.peer == null }
            assertEquals("Acceso a la PC cerrado por BCFile", state.linkStatus.lastSyncMessage)
        }
    }

    // The rules the bridge rests on: wrong PINs lock it, a mismatched hash is refused, a bad handshake is refused.
    @Test
    fun pinLockoutHashMismatchAndBadHandshakeAreRefused() {
        val file = phoneFile("Movies/otro.mp4", "original")
        startBridge()
        val bad = JSONObject().put("id", file.id).put("sha256", "0".repeat(64))
        val refused = call("POST", "/api/confirm-offload", mapOf("X-SolviNia-Pin" to "482913"), bad.toString().toByteArray())
        assertEquals(409, refused.first)
        assertTrue(refused.second.contains("La copia de la PC no coincide con el original"))
        assertTrue(File(file.path).exists())
        val handshake = JSONObject().put("pcHost", "8.8.8.8").put("pcPort", 9000).put("pcToken", "x".repeat(16)).put("certSha256", "a".repeat(64))
        assertEquals(400, call("POST", "/api/pc-handshake", mapOf("X-SolviNia-Pin" to "482913"), handshake.toString().toByteArray()).first)
        assertNull(state.pcExplorer.peer)
        repeat(10) { assertEquals(403, call("POST", "/api/auth", mapOf("X-SolviNia-Pin" to "111111")).first) }
        assertEquals(429, call("POST", "/api/auth", mapOf("X-SolviNia-Pin" to "482913")).first)
    }
}
