/*
 * Robolectric end-to-end tests that launch MainActivity through a Compose rule after a host rule
 * has set up a synchronous test WorkManager and granted all-files access. Each test drives the
 * view model, the rules screen, the workers, the share and Gemini handlers or the explorer. It
 * then checks files under emulated external storage, saved preferences, unique-work state, posted
 * notifications, started intents, the clipboard, window flags or the widget. Files are backdated
 * by a helper so the age-based rules have something to match.
 */
package com.solvinia.optimizer

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.view.WindowManager
import android.appwidget.AppWidgetManager
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithContentDescription
import com.solvinia.optimizer.widget.SolviNiaStorageWidgetProvider
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.share.GeminiShareHandler
import app.share.MainValueHandler
import app.share.ShareActions
import app.storage2.ActiveTool
import com.solvinia.optimizer.worker.AutoCleanWorker
import com.solvinia.optimizer.worker.PhotoSemanticIndexWorker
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
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** Auto-clean rules and workers (N1–N3, J4), settings (O1, O4) and sharing / Gemini (P1–P3). */
@RunWith(RobolectricTestRunner::class)
class AutoCleanSharingTest {
    /**
     * Getters rather than stored values, so each access reads the current application and storage
     * root.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val root get() = Environment.getExternalStorageDirectory()

    /**
     * Order 0 makes this run before the activity rule, so the test WorkManager and the storage
     * permission are in place when MainActivity starts.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() {
            StartApp.prepareHost()
            // SynchronousExecutor runs enqueued work on the calling thread, so scheduling results
            // can be checked at once.
            WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
            shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Read through the current activity on each access, so it always returns that activity's view
     * model.
     */
    private val vm get() = compose.activity.viewModel
    private val prefs get() = vm.preferences
    private val ctx get() = compose.activity.application
    private val defaults get() = optimizer.storage.OptimizerPrefsStore.defaultAutoCleanRules()

    /** The default rules, in the store the rules runner opens (from the application context, as on a device). */
    private fun defaultRules() = optimizer.storage.OptimizerPrefsStore(ctx.applicationContext).saveAutoCleanRules(defaults)

    /**
     * single() fails the test unless exactly one WorkInfo exists under that unique name.
     */
    private fun work(name: String) = WorkManager.getInstance(ctx).getWorkInfosForUniqueWork(name).get().single()

    /**
     * The Long suffix keeps the product from overflowing Int: 40 days is 3,456,000,000 ms.
     */
    private fun oldFile(path: String, days: Int) = File(root, path).apply {
        parentFile!!.mkdirs()
        writeText("x".repeat(100))
        setLastModified(System.currentTimeMillis() - days * 86_400_000L)
    }

    /**
     * The match is by substring, and waitUntil fails the test if the text has not appeared within
     * 10 s.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Opens the rules tool on the UI thread, scrolls the single scrollable node until the text is
     * shown, and clicks it.
     */
    private fun clickInRules(text: String) {
        compose.runOnUiThread { vm.openTool(ActiveTool.VAULT_RULES) }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
    }

    private fun notificationTitle(): String {
        val manager = shadowOf(ctx.getSystemService(NotificationManager::class.java))
        // Asserting exactly one notification checks that a worker run posts only one.
        assertEquals(1, manager.allNotifications.size)
        return manager.getNotification(2026).extras.getString(Notification.EXTRA_TITLE)!!
    }

    // N1: the rules screen lists the four rules with a switch each (EditorActionHandler 12): switching one on saves it
    // and enqueues the periodic cleanup; switching it off again, with every rule off, cancels it.
    @Test
    fun ruleToggleSchedulesThePeriodicCleanup() {
        // All rules are saved switched off and pushed into the UI state, so the screen starts with
        // every switch off.
        prefs.saveAutoCleanRules(defaults.map { it.copy(enabled = false) })
        compose.runOnUiThread { vm.uiState.update { it.copy(autoRules = prefs.loadAutoCleanRules()) } }
        clickInRules(defaults[2].title)
        waitForText("Regla automática activada")
        // Only the third rule, the one clicked, is stored as enabled.
        assertEquals(listOf(false, false, true, false), prefs.loadAutoCleanRules().map { it.enabled })
        compose.onNodeWithText("Programada con WorkManager").assertExists()
        assertEquals(WorkInfo.State.ENQUEUED, work("solvinia_auto_clean_periodic").state)
        // The rules screen is still open, so clicking the same title switches that rule off and
        // leaves every rule off.
        compose.onNodeWithText(defaults[2].title).performClick()
        waitForText("Regla desactivada")
        assertEquals(WorkInfo.State.CANCELLED, work("solvinia_auto_clean_periodic").state)
    }

    // N2: "Aplicar reglas" moves the old screenshot and installer to the safe trash, not the recent one.
    @Test
    fun runRulesNowMovesOldFilesToTheTrash() {
        // Files aged 40 and 10 days should be moved and the 2-day-old one kept, which makes the
        // message count 2.
        val shot = oldFile("Pictures/Screenshots/Screenshot_old.png", 40)
        val apk = oldFile("Download/viejo.apk", 10)
        val recent = oldFile("Pictures/Screenshots/Screenshot_new.png", 2)
        defaultRules()
        clickInRules("Aplicar reglas")
        waitForText("Reglas aplicadas: 2 archivo(s)")
        assertFalse(shot.exists() || apk.exists())
        assertTrue(recent.exists())
        assertTrue(vm.uiState.value.trashEntries.map { it.originalPath }.containsAll(listOf(shot.path, apk.path)))
    }

    // N3: the periodic worker posts one notification: the rescue alert below 12 % free, else the move summary.
    @Test
    fun periodicWorkerPostsOneNotification() {
        shadowOf(ctx).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // 5 free blocks of 100 is 5 % free, below the rescue threshold, so the first run posts the
        // rescue title.
        ShadowStatFs.registerStats(root, 100, 5, 5)
        oldFile("Download/viejo.apk", 10)
        defaultRules()
        val worker = TestListenableWorkerBuilder<AutoCleanWorker>(ctx).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals("Nimbo Modo Rescate: solo 5% libre", notificationTitle())
        // With 50 of 100 free, the second run posts the summary instead. notificationTitle still
        // expects one notification, so the new one must replace the first.
        ShadowStatFs.registerStats(root, 100, 50, 50)
        oldFile("Download/otro.apk", 10)
        runBlocking { TestListenableWorkerBuilder<AutoCleanWorker>(ctx).build().doWork() }
        assertEquals("Nimbo limpieza automática completada", notificationTitle())
    }

    // J4 / O2: the overnight photo index runs only while charging, idle and not low on battery; off cancels it.
    @Test
    fun nightlyPhotoIndexIsScheduledWithItsConstraints() {
        PhotoSemanticIndexWorker.syncSchedule(ctx, true)
        val info = work(PhotoSemanticIndexWorker.WORK_NAME)
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertTrue(info.constraints.requiresCharging() && info.constraints.requiresDeviceIdle() && info.constraints.requiresBatteryNotLow())
        PhotoSemanticIndexWorker.syncSchedule(ctx, false)
        assertEquals(WorkInfo.State.CANCELLED, work(PhotoSemanticIndexWorker.WORK_NAME).state)
        // With the nightly index preference off, the worker still succeeds but leaves the photo
        // index empty.
        prefs.prefs.edit().putBoolean("auto_nightly_ai_index", false).commit()
        assertEquals(ListenableWorker.Result.success(), runBlocking { TestListenableWorkerBuilder<PhotoSemanticIndexWorker>(ctx).build().doWork() })
        assertTrue(prefs.loadPhotoSemanticIndex().isEmpty())
    }

    // O1 / P1: with "sin GPS/EXIF" on, a shared photo is a clean copy (no Exif segment) in a send chooser.
    @Test
    fun sharingAPhotoStripsItsExif() {
        // A minimal JPEG-like file is built whose embedded Exif text contains "GPS".
        val exif = "Exif\u0000\u0000GPS -12.04 -77.03".toByteArray()
        val photo = File(root, "DCIM/Camera/foto.jpg").apply {
            parentFile!!.mkdirs()
            writeBytes(byteArrayOf(-1, -40, -1, -31, 0, (exif.size + 2).toByte()) + exif + byteArrayOf(-1, -39))
        }
        vm.uiState.update { it.copy(stripExifOnShare = true) }
        shadowOf(compose.activity).clearNextStartedActivities()
        compose.runOnUiThread { ShareActions(compose.activity, 1)(listOf(photo.path), "image/jpeg") }
        waitForText("Privacidad activa: 1 foto(s) sin GPS/EXIF")
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val shared = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // ISO_8859_1 maps each byte to one character, so the raw bytes can be searched as a
        // string. The shared copy lacks "GPS" while the original on disk still has it.
        assertFalse(String(shared, Charsets.ISO_8859_1).contains("GPS"))
        assertTrue(String(photo.readBytes(), Charsets.ISO_8859_1).contains("GPS"))
    }

    // P2 / P3: Gemini gets the file with the prompt, or the text; the prompt is on the clipboard.
    @Test
    fun askGeminiAboutAFileAndAText() {
        val pdf = File(root, "Documents/factura.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4") }
        shadowOf(compose.activity).clearNextStartedActivities()
        compose.runOnUiThread { GeminiShareHandler(compose.activity, 0)(pdf.path, "application/pdf", "¿Qué dice esta factura?") }
        // The shadow package manager has no Gemini app, so the handler shows this message and
        // starts a chooser carrying the prompt and the file.
        waitForText("App de Gemini no detectada")
        @Suppress("DEPRECATION") val send = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("¿Qué dice esta factura?", send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))
        compose.runOnUiThread { MainValueHandler(compose.activity, 3)("Resume este texto OCR") }
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertEquals("Resume este texto OCR", clip)
        // Text of only spaces is refused with a message rather than sent.
        compose.runOnUiThread { MainValueHandler(compose.activity, 3)("   ") }
        waitForText("No hay texto para enviar a Gemini.")
    }

    // O4: the window is secure while a vault preview or PDF edit is open, and not after.
    @Test
    fun sensitiveScreensBlockScreenshots() {
        // True while FLAG_SECURE is set on the activity window.
        fun secure() = compose.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        assertFalse(secure())
        // Setting a PDF path to edit is enough to make the window secure; the file does not need
        // to exist.
        vm.uiState.update { it.copy(editingPdfPath = File(root, "nada.pdf").path) }
        compose.waitUntil(5_000) { secure() }
        vm.uiState.update { it.copy(editingPdfPath = null) }
        compose.waitUntil(5_000) { !secure() }
    }

    // Rules: without all-files access the rules move nothing.
    @Test
    fun rulesNeedAllFilesAccess() {
        // Overrides the MODE_ALLOWED set by the host rule before the rules run.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val apk = oldFile("Download/viejo.apk", 10)
        defaultRules()
        clickInRules("Aplicar reglas")
        waitForText("Reglas revisadas: no había archivos antiguos pendientes")
        assertTrue(apk.exists())
    }

    // O1 / O2: the gallery menu's "sin GPS/EXIF" and "Indexación IA" toggles are saved; the index toggle
    // cancels and enqueues the overnight worker.
    @Test
    fun galleryMenuTogglesExifAndNightlyIndex() {
        compose.waitUntil(20_000) { StartApp.startScanDone(vm) }
        compose.onNodeWithText("Carpetas").performClick()
        compose.onNodeWithText("Fotos").performClick()
        fun pick(label: String) {
            compose.onNodeWithContentDescription("Más opciones").performClick()
            compose.onNodeWithText(label).performClick()
        }
        // Menu labels show the current setting, so clicking "SÍ" switches it off, and the label
        // then reads "NO".
        pick("Compartir sin GPS/EXIF: SÍ")
        // The default true means this assertion also fails if the key was never written.
        assertFalse(prefs.prefs.getBoolean("strip_exif_on_share", true))
        pick("Indexación IA al cargar: SÍ")
        assertFalse(prefs.prefs.getBoolean("auto_nightly_ai_index", true))
        assertEquals(WorkInfo.State.CANCELLED, work(PhotoSemanticIndexWorker.WORK_NAME).state)
        pick("Indexación IA al cargar: NO")
        assertEquals(WorkInfo.State.ENQUEUED, work(PhotoSemanticIndexWorker.WORK_NAME).state)
        compose.onNodeWithContentDescription("Más opciones").performClick()
        compose.onNodeWithText("Compartir sin GPS/EXIF: NO").assertExists()
        compose.onNodeWithText("Indexación IA al cargar: SÍ").assertExists()
    }

    // O3: "Ordenar", "Cambiar vista" and "Ocultos" re-sort, re-lay out and show hidden files in the
    // explorer; the choices stay when the tab is left and opened again.
    @Test
    fun explorerViewChoicesShowAndStay() {
        val download = File(root, "Download").apply { mkdirs() }
        File(download, "a.txt").writeText("a")
        File(download, "b.txt").writeText("b".repeat(5000))
        // The dot-named file stays out of the list until hidden files are shown.
        File(download, ".oculto").writeText("h")
        compose.waitUntil(20_000) { StartApp.startScanDone(vm) && vm.uiState.value.explorerRootPath.isNotBlank() }
        vm.openFolderInExplorer(download.path)
        waitForText("Orden: Nombre A-Z")
        compose.onNodeWithContentDescription("Ordenar").performClick()
        waitForText("Orden: Más pesado")
        // With 5000 bytes against 1, "Más pesado" puts b.txt before a.txt, and the hidden file is
        // still excluded.
        compose.waitUntil(10_000) { vm.uiState.value.explorerItems.map { it.name } == listOf("b.txt", "a.txt") }
        compose.onNodeWithContentDescription("Cambiar vista").performClick()
        compose.onNodeWithContentDescription("Ocultos").performClick()
        compose.waitUntil(10_000) { vm.uiState.value.explorerItems.any { it.name == ".oculto" } }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(".oculto"))
        // Leaving through "Inicio" and coming back checks that the sort order, the hidden-file
        // choice and grid mode survive the tab change.
        compose.onNodeWithText("Inicio").performClick()
        compose.onNodeWithText("Carpetas").performClick()
        vm.openFolderInExplorer(download.path)
        waitForText("Orden: Más pesado")
        compose.waitUntil(10_000) { vm.uiState.value.explorerItems.any { it.name == ".oculto" } }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(".oculto"))
        assertTrue(vm.uiState.value.explorerGridMode)
    }

    // Widget: a rule run redraws the placed home-screen widget with the storage now in use.
    @Test
    fun ruleRunRedrawsTheWidget() {
        val widgets = shadowOf(AppWidgetManager.getInstance(ctx))
        val id = widgets.createWidget(SolviNiaStorageWidgetProvider::class.java, R.layout.widget_storage)
        compose.waitUntil(20_000) { StartApp.startScanDone(vm) }
        // 40 free blocks of 100 means 60 % used, the text the redrawn widget must show.
        ShadowStatFs.registerStats(root, 100, 40, 40)
        oldFile("Download/viejo.apk", 10)
        defaultRules()
        clickInRules("Aplicar reglas")
        waitForText("Reglas aplicadas: 1 archivo(s)")
        assertEquals("60% usado", widgets.getViewFor(id).findViewById<TextView>(R.id.widget_used)!!.text.toString())
    }
}
