/*
 * Drives the Shield screen of MainActivity under Robolectric against two fake installed apps and
 * checks what the scan reports and what each button does. A rule ordered before the Compose rule
 * prepares the host, writes one APK file and installs both packages, so they already exist when
 * the activity starts. Each test opens the Shield through the dashboard card, which runs the first
 * scan, then clicks buttons and checks the view model's state, the files on disk or the intents
 * the activity started. The reputation tests point both lookup services at a local server through
 * the app's preferences before any lookup.
 */
package com.solvinia.optimizer

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.share.MainValueHandler
import app.storage2.QuarantineFindingJob
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.ThreatSeverity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reputation.HashReputationServer
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** Jobs M1–M6: the SECURITY_SHIELD tool from the dashboard's Shield card. */
@RunWith(RobolectricTestRunner::class)
class SecurityShieldTest {
    /**
     * Getters re-read the context and file on each use, so every test sees its own application's
     * files directory.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val apk get() = File(app.filesDir, "smsgrab.apk")

    /**
     * Order 0 runs this setup before the activity rule at order 1 launches MainActivity, so the
     * scan already finds both packages.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() {
            StartApp.prepareHost()
            // Both packages use this file as their source, and M3 hashes these exact bytes, so
            // changing the text changes the hash the server must know.
            apk.writeText("PK sideloaded sms grabber")
            // A sideloaded app without launcher icon that reads and sends SMS and sees the gallery, and a harmless one.
            install("com.example.smsgrab", "SMS Grabber", Manifest.permission.READ_SMS, Manifest.permission.INTERNET,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_MEDIA_IMAGES)
            // This app asks only for INTERNET; M1 expects it to be missing from the findings.
            install("com.example.notes", "Notas", Manifest.permission.INTERNET)
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Getters rather than stored values: state reads uiState.value again on each access, so
     * assertions after a wait see the newest state.
     */
    private val vm get() = compose.activity.viewModel
    private val state get() = vm.uiState.value

    private fun install(pkg: String, label: String, vararg perms: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            requestedPermissions = arrayOf(*perms)
            // One flag per permission, all granted; the flags array must be as long as the
            // permission array.
            requestedPermissionsFlags = IntArray(perms.size) { PackageInfo.REQUESTED_PERMISSION_GRANTED }
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; sourceDir = apk.path }
        })
    }

    /**
     * Polls for up to 10 s for any node whose text contains the given text, and fails the test if
     * none appears.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String, index: Int = 0) {
        // Scrolls the one scrollable node until the text is on screen; index picks among nodes
        // that share the same label.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        compose.onAllNodesWithText(text)[index].performClick()
    }

    /** Opens the Shield from its dashboard card; the first opening runs the scan. */
    private fun openShield() {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("SolviNia Shield (Antivirus", substring = true))
        compose.onNodeWithText("SolviNia Shield (Antivirus", substring = true).performClick()
        // Waits until the scan's result label is shown, which marks the first scan as finished.
        waitForText("ALTO RIESGO · 92")
    }

    private fun eicarTest(): SecurityFinding {
        click("EICAR")
        waitForText("Prueba EICAR ejecutada: amenaza de prueba detectada para cuarentena")
        // Fails if the report is null or holds no EICAR finding; the first matching finding is
        // returned.
        return state.securityReport!!.findings.first { it.category == "Firma Malware (EICAR)" }
    }

    // M1: the scan scores the installed apps and shows the risky one with its score.
    @Test
    fun fullScanFlagsTheRiskyApp() {
        openShield()
        compose.onNodeWithText("SMS Grabber").assertExists()
        val report = state.securityReport!!
        // Exactly one finding: the harmless notes app must not be flagged.
        assertEquals(listOf("com.example.smsgrab"), report.findings.map { it.packageName })
        assertEquals(ThreatSeverity.CRITICAL, report.findings[0].severity)
        assertTrue(report.findings[0].reasons.any { it.contains("SMS") })
    }

    // M2: the EICAR test writes the sample and the scan detects it.
    @Test
    fun eicarTestIsDetected() {
        openShield()
        val finding = eicarTest()
        assertEquals(100, finding.riskScore)
        assertTrue(File(finding.filePath!!).readText().contains("EICAR-STANDARD-ANTIVIRUS-TEST-FILE"))
        waitForText("sampleapp_eicar_test.com")
    }

    // M3: the VirusTotal key is saved from the screen; HASH asks the reputation services (a local stand-in).
    @Test
    fun hashLookupReportsKnownMalware() {
        // Lower-case hex SHA-256 of the APK, two digits per byte, giving 64 characters: the key
        // the server maps to a malware name.
        val sha = MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        // use closes the server when the block ends, even if an assertion fails.
        HashReputationServer(mapOf(sha to "Trojan.SmsThief"), "vt-key-123").use { server ->
            vm.preferences.prefs.edit().putString("malwarebazaar_base_url", server.baseUrl)
                .putString("virustotal_base_url", server.baseUrl).commit()
            openShield()
            // The key field is the editable node labelled VirusTotal; the key must match the
            // server's key, or the lookup reports an invalid key.
            compose.onNode(hasSetTextAction() and hasText("VirusTotal")).performTextInput("vt-key-123")
            click("GUARDAR")
            waitForText("Clave de VirusTotal guardada localmente")
            assertEquals("vt-key-123", state.virusTotalApiKey)
            click("HASH")
            waitForText("SMS Grabber: MalwareBazaar: malware conocido (Trojan.SmsThief) · VirusTotal: 1/1 motores lo detectan")
        }
    }

    // M4: ACCIÓN moves the finding's file to the quarantine, with a 15-day trash entry it can be restored from.
    @Test
    fun quarantineMovesTheFileAsideAndItCanBeRestored() {
        openShield()
        val finding = eicarTest()
        val path = finding.filePath!!
        click("ACCIÓN")
        waitForText("CUARENTENA BCV2")
        // ACCIÓN moves the file away, so the original path no longer exists.
        assertFalse(File(path).exists())
        val entry = state.trashEntries.single { it.name == "Cuarentena · sampleapp_eicar_test.com" }
        assertTrue(entry.trashPath.endsWith(".cuarentena") && File(entry.trashPath).exists())
        vm.restoreFromTrash(entry.trashPath)
        // Restoring runs asynchronously, so the test waits for the file to come back.
        compose.waitUntil(10_000) { File(path).exists() }
    }

    // M5: the gallery list shows the apps; REVOCAR ACCESO opens the all-files switch or the app's settings, with the hint.
    @Test
    fun revokeGalleryAccessOpensTheSystemSettings() {
        openShield()
        click("GALERÍA")
        // Clears earlier intents so nextStartedActivity returns the one started by the button.
        shadowOf(compose.activity).clearNextStartedActivities()
        // Types into the second editable field; the intent that follows targets
        // com.example.smsgrab.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("smsgrab")
        click("REVOCAR ACCESO")
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals(Uri.parse("package:com.example.smsgrab"), started.data)
        waitForText("En Ajustes entra a Permisos")
        // With the app's own package, the button opens the all-files access switch rather than the
        // app details screen.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("solvinia")
        // The hint's snackbar covers the foot of the list until it times out.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("En Ajustes", substring = true).fetchSemanticsNodes().isEmpty() }
        click("REVOCAR ACCESO")
        val allFiles = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, allFiles.action)
        assertEquals(Uri.parse("package:com.solvinia.optimizer"), allFiles.data)
        waitForText("Desactiva el interruptor 'Todos los archivos'")
    }

    // M6: the finding's AJUSTES opens the app's settings; the uninstall callback starts the system uninstaller.
    @Test
    fun flaggedAppSettingsAndUninstall() {
        openShield()
        shadowOf(compose.activity).clearNextStartedActivities()
        click("AJUSTES")
        val settings = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:com.example.smsgrab"), settings.data)
        shadowOf(compose.activity).clearNextStartedActivities()
        // Runs on the UI thread because the handler starts an activity; it is given the package to
        // uninstall.
        compose.runOnUiThread { MainValueHandler(compose.activity, 8)("com.example.smsgrab") }
        val uninstall = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals(Uri.parse("package:com.example.smsgrab"), uninstall.data)
    }

    // Rules and error paths: no hash, unknown hash, wrong or missing key, nothing to quarantine.
    @Test
    fun lookupAndQuarantineErrorPaths() {
        HashReputationServer(emptyMap(), "vt-key-123").use { server ->
            vm.preferences.prefs.edit().putString("malwarebazaar_base_url", server.baseUrl)
                .putString("virustotal_base_url", server.baseUrl).commit()
            // 64 hex characters, a valid hash form, but absent from the server's empty map.
            val unknown = "ab".repeat(32)
            val finding = SecurityFinding("f", "App", "", ThreatSeverity.WARNING, 30, "x", emptyList(), sha256 = unknown)
            // Calls the scanner directly and blocks until it returns, skipping the screen; the key
            // argument selects the VirusTotal case.
            fun lookup(key: String) = runBlocking { vm.virusScanner.checkVirusTotal(finding, unknown, key) }
            assertEquals("App: MalwareBazaar: sin coincidencias · VirusTotal: hash desconocido", lookup("vt-key-123"))
            assertEquals("App: MalwareBazaar: sin coincidencias · VirusTotal: clave no válida", lookup("otra"))
            assertEquals("App: MalwareBazaar: sin coincidencias · VirusTotal: sin clave configurada", lookup(""))
            // "1234" is only 4 characters long, so it fails the 64-character hash check before any
            // request is made.
            assertEquals("Hash SHA-256 no válido", vm.virusScanner.lookupHash("1234"))
        }
        // No sha256 and a path that does not exist, so it covers both the missing-hash and
        // nothing-to-quarantine cases.
        val noHash = SecurityFinding("f", "Sin hash", "", ThreatSeverity.WARNING, 30, "x", emptyList(), filePath = "/nada/falta.bin")
        compose.runOnUiThread { vm.lookupOnVirusTotal(noHash) }
        waitForText("Este hallazgo no tiene hash SHA-256 calculado.")
        // Launches the quarantine job directly as the coroutine body; the file is missing, so no
        // trash entry may be created.
        compose.runOnUiThread { vm.viewModelScope.launch(block = QuarantineFindingJob(vm, noHash.filePath!!, noHash, null)) }
        // Waits for the launched job to settle before checking the trash list.
        compose.waitForIdle()
        assertTrue(state.trashEntries.none { it.name.startsWith("Cuarentena") })
    }
}
