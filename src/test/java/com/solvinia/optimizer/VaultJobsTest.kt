/*
 * Robolectric UI tests that drive the BCV2 vault screen through Compose: creating it, unlocking it
 * by password or biometrics, encrypting, viewing, verifying, extracting, importing and exporting
 * entries. The host rule prepares the app, installs AndroidKeyStoreStandIn and resets androidx's
 * static view-model factory before the activity starts. Snackbar messages are recorded by a
 * collector that starts lazily on first use of messages. click waits for any snackbar to clear,
 * then empties that list, so see matches only what followed the click, in the messages or anywhere
 * on screen. Entry tests first call createVault and unlock, then encrypted, which queues a user
 * file into the unlocked vault.
 */
package com.solvinia.optimizer

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.provider.DocumentsContract
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.share.MainActionHandler
import app.storage2.ActiveTool
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import otg.UsbDriveProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import shadows.AndroidKeyStoreStandIn
import java.io.File
import java.time.Duration

/** The vault BCV2 (F1–F10), from MainActivity's VAULT_RULES tool. */
@RunWith(RobolectricTestRunner::class)
class VaultJobsTest {
    /**
     * Order 0: this runs before the compose rule (order 1) launches MainActivity, so the host, the
     * keystore and the cleared factory are in place when the view model is made.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() {
            StartApp.prepareHost()
            // Installed before the activity exists, so the vault's key handling sees it from its
            // first call.
            AndroidKeyStoreStandIn.install()
            // androidx keeps the first test's Application in a static factory, and with it that test's files.
            androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Read through the activity each time, so it is always the view model of the activity the
     * compose rule launched.
     */
    private val vm get() = compose.activity.viewModel
    private val state get() = vm.uiState.value

    private fun openVault() {
        // openTool runs on the UI thread, and waitForIdle lets the tool's fields compose before
        // the test types into them.
        compose.runOnUiThread { vm.openTool(ActiveTool.VAULT_RULES) }
        compose.waitForIdle()
    }

    /**
     * field indexes the text fields in composition order: on the create screen, 0 is the password
     * and 1 its confirmation; when locked, 0 is the unlock field.
     */
    private fun type(field: Int, text: String) {
        // Clearing first makes retyping replace the old text, as the lockout loop needs, instead
        // of appending to it.
        compose.onAllNodes(hasSetTextAction())[field].apply { performTextClearance(); performTextInput(text) }
    }

    private fun click(text: String) {
        // A snackbar still showing would take the click.
        messages.size
        compose.waitUntil(30_000) { state.snackbarMessage == null }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        // Cleared only after the old snackbar is gone and just before the click, so see matches
        // only messages this click causes.
        messages.clear()
        compose.onNodeWithText(text).performClick()
    }

    // The snackbar's messages as the view model posts them (a shown snackbar times out at once here).
    private val messages by lazy {
        // Copy-on-write because the collector adds from the thread that updates the state while
        // test code reads the list.
        java.util.concurrent.CopyOnWriteArrayList<String>().also { list ->
            vm.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) { vm.uiState.collect { s -> s.snackbarMessage?.let { list.add(it) } } }
        }
    }

    /**
     * Matches text as a substring, either in a recorded message or in any on-screen node, so
     * "(intento 1/3)" matches "Contraseña Maestra incorrecta (intento 1/3)".
     */
    private fun see(text: String) = runCatching {
        // Starts the lazy collector for tests whose first wait comes before any click.
        messages.size
        compose.waitUntil(30_000) {
            messages.any { text in it } || compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }.getOrElse { throw AssertionError("'$text' not seen: $messages ${StartApp.screenTexts(compose.activity.window.decorView)}", it) }

    /**
     * Types the same password into both fields, so creation always succeeds unless a test changes
     * the state first.
     */
    private fun createVault(password: String = "Secreta#2026") {
        openVault()
        type(0, password)
        type(1, password)
        click("Crear bóveda")
        see("Bóveda BCV2 configurada")
    }

    /**
     * Only field 0 is typed, the single password field of the locked screen.
     */
    private fun unlock(password: String = "Secreta#2026") {
        type(0, password)
        click("Desbloquear")
        see("Bóveda BCV2 desbloqueada")
    }

    /**
     * Writes under Download on external storage and creates the folder if it is missing.
     */
    private fun userFile(name: String, bytes: ByteArray) =
        File(Environment.getExternalStorageDirectory(), "Download/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    /** A file encrypted into the unlocked vault through the queue the explorer uses. */
    private fun encrypted(name: String, bytes: ByteArray): File {
        // The vault must be unlocked here; otherwise the queue waits and f4's "Desbloquea la
        // Bóveda" message appears instead.
        val file = userFile(name, bytes)
        compose.runOnUiThread { vm.queueForVault(listOf(file)) }
        // Expects exactly one file encrypted, so each call is for one file.
        see("1 archivo(s) cifrados en Bóveda BCV2")
        // Returns the plaintext file, not the encrypted one.
        return file
    }

    // F1: the master password and its confirmation create the vault; salt and verifier are saved.
    @Test
    fun f1CreatesTheVault() {
        openVault()
        type(0, "Secreta#2026")
        // The strength label is checked after the first field alone, before any confirmation is
        // typed.
        see("Seguridad: Fuerte")
        type(1, "Secreta#2026")
        click("Crear bóveda")
        see("Bóveda BCV2 configurada (Keystore Android)")
        see("Bóveda BCV2 Bloqueada")
        assertTrue(state.vaultMasterConfigured)
        // Only checks that a verifier was stored and is not blank, not its value.
        assertTrue(vm.preferences.prefs.getString("vault_master_verifier", null)!!.isNotBlank())
    }

    // F2: three wrong passwords start the lockout, which refuses even the right one.
    @Test
    fun f2UnlockWithTheMasterPasswordAndTheLockout() {
        createVault()
        type(0, "equivocada1")
        click("Desbloquear")
        // One wrong password gives attempt 1 of 3.
        see("Contraseña Maestra incorrecta (intento 1/3)")
        unlock()
        assertTrue(state.vaultUnlocked)
        click("Bloquear")
        // The loop expects the count to start again at 1/3, so the successful unlock and lock in
        // between must have reset it.
        for (n in 1..2) { type(0, "equivocada$n"); click("Desbloquear"); see("(intento $n/3)") }
        type(0, "equivocada3"); click("Desbloquear")
        // The third wrong password in a row starts a 30-second lock.
        see("Bloqueo temporal de 30s")
        // No time is advanced, so the right password still falls inside the lock and is refused
        // with a countdown.
        type(0, "Secreta#2026"); click("Desbloquear")
        see("Bóveda bloqueada por seguridad. Intenta en")
        assertFalse(state.vaultUnlocked)
    }

    // F3: enrolment at creation and the biometric unlock, answered through Robolectric's prompt.
    @Test
    fun f3BiometricEnrolmentAndUnlock() {
        val manager = compose.activity.getSystemService(BiometricManager::class.java)
        // Makes BiometricManager report biometrics as available, so the screen offers the
        // enrolment switch.
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(manager).setCanAuthenticate(true)
        openVault()
        type(0, "Secreta#2026")
        type(1, "Secreta#2026")
        compose.onNode(hasScrollAction()).performScrollToNode(androidx.compose.ui.test.isToggleable())
        // The first toggleable node after scrolling is taken to be the biometric switch;
        // assertIsOn confirms the click took.
        compose.onAllNodes(androidx.compose.ui.test.isToggleable())[0].performClick()
        compose.onAllNodes(androidx.compose.ui.test.isToggleable())[0].assertIsOn()
        click("Crear bóveda")
        see("Bóveda BCV2 configurada")
        // Creating with the switch on opens a prompt; the test waits for it, then answers it as a
        // successful fingerprint on the UI thread, where the callback runs.
        compose.waitUntil(30_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        compose.runOnUiThread { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        see("Desbloqueo con huella activado")
        // A successful enrolment leaves the vault both bound to biometrics and unlocked.
        assertTrue(state.vaultBiometricBound && state.vaultUnlocked)
        click("Bloquear")
        // Clears the enrolment prompt, so the wait below sees the unlock prompt and not the old
        // one.
        ShadowBiometricPrompt.reset()
        click("Desbloquear biométricamente")
        compose.waitUntil(30_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        compose.runOnUiThread { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        see("Llave desbloqueada vía Hardware Keystore + Biometría")
        assertTrue(state.vaultUnlocked)
    }

    // F4 (and F8's toggle): a file queued while locked is encrypted on unlock; "Mover seguro" deletes it.
    @Test
    fun f4EncryptsQueuedFilesAndDeletesTheOriginal() {
        createVault()
        unlock()
        // The click only scrolls the "Mover seguro" row into view; the first toggleable node is
        // then taken to be its switch.
        click("Mover seguro (borrar original)")
        compose.onAllNodes(androidx.compose.ui.test.isToggleable())[0].performClick()
        // Locking before queueing makes the file wait in the queue instead of being encrypted at
        // once.
        click("Bloquear")
        val file = userFile("dni.txt", "DNI 72481920".toByteArray())
        compose.runOnUiThread { vm.queueForVault(listOf(file)) }
        see("Desbloquea la Bóveda para cifrar 1 archivo(s) automáticamente")
        // Unlocking encrypts whatever is queued; with the move switch on, the original is deleted
        // after verifying.
        unlock()
        see("1 archivo(s) cifrados en Bóveda BCV2 (originales borrados tras verificar)")
        // The entry row lists the file's name followed by " ·".
        see("dni.txt ·")
        assertFalse(file.exists())
        val vaulted = File(state.vaultEntries.single().vaultPath)
        // The vault file must carry the .bvault name and must not contain the plaintext digits
        // anywhere in its bytes.
        assertTrue(vaulted.name.endsWith(".bvault") && !String(vaulted.readBytes()).contains("72481920"))
    }

    // F5: a vaulted PDF opens in the private viewer from an anonymous memory file (FLAG_SECURE on).
    @Test
    fun f5ViewsAnEntryWithoutExtractingIt() {
        createVault()
        unlock()
        // Builds a one-page PDF with PdfBox-Android in the cache folder, to be encrypted as
        // contrato.pdf.
        val pdf = File(compose.activity.cacheDir, "x.pdf").apply {
            com.tom_roush.pdfbox.pdmodel.PDDocument().use { it.addPage(com.tom_roush.pdfbox.pdmodel.PDPage()); it.save(this) }
        }
        encrypted("contrato.pdf", pdf.readBytes())
        click("Vista previa")
        see("Modo Zero-Disk (100% RAM) · FLAG_SECURE")
        // The preview's renderer must see exactly the one page that was added.
        assertEquals(1, (state.activeVaultPreview as app.storage.ShredEntry).document.renderer.pageCount)
        // In Kotlin, infix and binds tighter than !=, so this tests that the FLAG_SECURE bit is
        // set on the activity's window.
        assertTrue(compose.activity.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    // F6: an entry verifies (GCM + SHA-256).
    @Test
    fun f6VerifiesAnEntry() {
        createVault()
        unlock()
        // The entry is checked right after encryption, without locking in between.
        encrypted("notas.txt", "notas privadas".toByteArray())
        click("Verificar")
        see("Integridad verificada 100% (GCM + SHA-256): notas.txt")
    }

    // F7: an entry is decrypted into SolviNia_Restored and leaves the vault.
    @Test
    fun f7DecryptsAndExtractsAnEntry() {
        createVault()
        unlock()
        // 200,000 bytes of a repeating, non-constant pattern, compared whole after extraction.
        val bytes = ByteArray(200_000) { (it % 251).toByte() }
        encrypted("foto.raw", bytes)
        click("Desbloquear entrada")
        see("Descifrado y verificado SHA-256: ")
        // The restored name goes through sanitizeFileName, whose pattern is a stripped string here.
        val restored = File(compose.activity.getExternalFilesDir(null), "SolviNia_Restored").listFiles()!!.single()
        assertArrayEquals(bytes, restored.readBytes())
        // Extracting removes the entry from the vault.
        assertTrue(state.vaultEntries.isEmpty())
    }

    // F8: lock now, and the auto-lock after the chosen inactivity timeout.
    @Test
    fun f8LockNowAndAutoLock() {
        createVault()
        unlock()
        click("Bloquear")
        see("Bóveda BCV2 Bloqueada")
        assertFalse(state.vaultUnlocked)
        unlock()
        // "30s" picks the inactivity timeout, which is stored in seconds; 0 is the default read
        // when nothing is stored.
        click("30s")
        assertEquals(30, vm.preferences.prefs.getInt("vault_inactivity_sec", 0))
        // Advancing the paused main looper by 31 seconds, past the 30-second timeout, lets the
        // delayed auto-lock run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        see("Bóveda bloqueada automáticamente tras 30s de inactividad")
        assertFalse(state.vaultUnlocked)
    }

    // F9: the crypto self-test passes its five checks; the key audit names the Keystore level.
    @Test
    fun f9SelfTestAndKeyAudit() {
        // The self-test runs from the vault screen even though no vault has been created.
        openVault()
        click("Autoprueba")
        see("Autotest BCV2: 5/5 pruebas criptográficas superadas")
        // One of the self-test lines: a single flipped bit is rejected.
        see("✓ Rechazo inmediato ante manipulación de 1 bit")
        see("Keystore Android · AES-256-GCM Chunked AEAD")
        assertTrue(state.vaultSelfTest!!.passed)
    }

    /** "Importar .bvault" (MainActionHandler 3), answered by the picker with [picked]. */
    private fun importPicked(picked: File) {
        click("Importar .bvault")
        // Takes the picker request the click started and answers it on the UI thread with a file
        // URI for picked.
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        compose.runOnUiThread { shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) }
    }

    // F10 (import): a .bvault picked through the vault screen's "Importar .bvault" joins the vault; a file that is
    // not one is refused.
    @Test
    fun f10ImportsAPortableBvault() {
        createVault()
        unlock()
        encrypted("nota.txt", "portable".toByteArray())
        // userFile first makes the Download folder and an empty copia.bvault, which the copy of
        // the entry's vault file then overwrites.
        val picked = File(state.vaultEntries.single().vaultPath).copyTo(userFile("copia.bvault", ByteArray(0)), overwrite = true)
        importPicked(picked)
        // The import runs after the result is delivered, so the test waits for the second entry.
        compose.waitUntil(30_000) { state.vaultEntries.size == 2 }
        see("nota.txt ·")
        // The imported entry keeps the original name stored with the encrypted file, not the
        // picked file's name.
        assertEquals(listOf("nota.txt", "nota.txt"), state.vaultEntries.map { it.originalName })
        // A file whose bytes are plain text, though named .bvault, must be refused.
        importPicked(userFile("falsa.bvault", "no soy una bóveda".toByteArray()))
        see("No es un .bvault de esta Contraseña Maestra o está dañado.")
        // The refused file must not add an entry.
        assertEquals(2, state.vaultEntries.size)
    }

    // F10 export: "Exportar .bvault" (MainActionHandler 2): the picked folder (a drive's tree) receives every .bvault of the vault, byte for byte.
    @Test
    fun f10ExportsTheVaultToAPickedFolder() {
        createVault()
        unlock()
        encrypted("nota.txt", "portable".toByteArray())
        val drive = File(compose.activity.cacheDir, "drive").apply { mkdirs() }
        UsbDriveProvider.drive = drive
        // The provider is registered the same way as the USB-OTG drive, so the export writes into
        // the drive folder.
        Robolectric.buildContentProvider(UsbDriveProvider::class.java).create(ProviderInfo().apply {
            authority = UsbDriveProvider.AUTHORITY; exported = true; grantUriPermissions = true
            readPermission = android.Manifest.permission.MANAGE_DOCUMENTS; writePermission = android.Manifest.permission.MANAGE_DOCUMENTS
        })
        click("Exportar .bvault")
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        // Export asks for a folder tree, not a single file.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        val tree = DocumentsContract.buildTreeDocumentUri(UsbDriveProvider.AUTHORITY, UsbDriveProvider.ROOT_ID)
        compose.runOnUiThread { shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree)) }
        // The single entry's vault file, whose bytes the drive copy must match.
        val source = File(state.vaultEntries.single().vaultPath)
        // The copy is written after the file is made: the test waits for all of its bytes.
        compose.waitUntil(30_000) { File(drive, source.name).let { it.isFile && it.readBytes().contentEquals(source.readBytes()) } }
    }

    // The rules those jobs rest on: mismatched passwords, no biometrics, a locked vault, a tampered .bvault.
    @Test
    fun rulesAndErrorPaths() {
        openVault()
        // Calls the create handler directly with passwords that differ in the last digit, so the
        // vault stays unconfigured.
        compose.runOnUiThread { app.ui.explorer.ScanActionHandler(vm, 2)("Secreta#2026", "Secreta#2027", false) }
        see("Las contraseñas maestras no coinciden.")
        assertFalse(state.vaultMasterConfigured)
        // Turns biometrics off, so the biometric unlock action below is refused.
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            compose.activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        compose.runOnUiThread { MainActionHandler(compose.activity, 4)() }
        see("Este dispositivo no tiene biometría configurada. Usa tu Contraseña Maestra.")
        createVault()
        unlock()
        encrypted("a.txt", "original".toByteArray())
        val entry = state.vaultEntries.single()
        click("Bloquear")
        // Invoked directly with the entry while the vault is locked, so it is refused without
        // touching the file.
        compose.runOnUiThread { app.ui.explorer.VaultActionHandler(vm, 2)(entry) }
        see("Desbloquea la Bóveda primero.")
        unlock()
        // Flips the lowest bit of the byte 25 places from the end, keeping the file's length, so
        // only the integrity check can catch the change.
        File(entry.vaultPath).apply { writeBytes(readBytes().also { it[it.size - 25] = (it[it.size - 25].toInt() xor 1).toByte() }) }
        click("Verificar")
        // Verifying reports the authentication failure for that entry.
        see("ALERTA: Fallo de autenticación GCM en a.txt")
        click("Desbloquear entrada")
        // Extraction fails on the same tampered file.
        see("Error de autenticación GCM o contraseña incorrecta")
        // A failed extraction leaves the entry in the vault.
        assertEquals(1, state.vaultEntries.size)
    }
}
