package com.solvinia.optimizer

import android.os.Environment
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import java.io.RandomAccessFile
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import android.view.WindowManagerGlobal
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import app.storage2.ActiveTool
import app.storage2.ScanProgress
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The cleanup jobs, from the CONNECT cleanup hub and the swipe cleaner of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class CleanupJobsTest {
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel
    private val state get() = vm.uiState.value

    private fun file(rel: String, bytes: ByteArray) =
        File(Environment.getExternalStorageDirectory(), rel).apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    private fun scan() = StartApp.rescanAfterStart(compose, vm)

    private fun open(tool: ActiveTool = ActiveTool.NONE) {
        compose.runOnIdle { vm.uiState.update { it.copy(selectedTab = ScanProgress.CONNECT, activeTool = tool, pendingConnectSubTab = 1) } }
        compose.waitForIdle()
    }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Ticks a row of the hub's list (the row, not its name, which opens the file's menu). */
    private fun select(name: String) = compose.onNode(hasClickAction() and hasAnyDescendant(hasText(name))).performTouchInput { click(Offset(30f, height / 2f)) }

    /** Taps a dashboard entry (the dashboard is a lazy list: scrolled to it first). */
    private fun dashboard(text: String) {
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text, substring = true))
        compose.onNodeWithText(text, substring = true).performClick()
    }

    // C1: the dashboard's "Limpiar ahora" on "Residuos, caché y temporales" (ExplorerActions' default kind) sends the
    // junk files to the safe trash with a DESHACER snackbar.
    @Test
    fun quickCleanOfJunkGoesToTheTrash() {
        val a = file("Download/a.tmp", ByteArray(100)); val b = file("Download/b.log", ByteArray(50))
        scan()
        dashboard("Limpiar ahora")
        waitForText("Limpieza rápida: 2 elemento(s) a Papelera (150.0 B)")
        compose.onNodeWithText("DESHACER").assertExists()
        assertTrue(!a.exists() && !b.exists())
        assertEquals(setOf("a.tmp", "b.log"), state.trashEntries.map { it.name }.toSet())
        assertTrue(state.overview.junkFiles.isEmpty())
    }

    // C2: leftover APK installers, from the APKs tab.
    @Test
    fun leftoverApksGoToTheTrash() {
        val apk = file("Download/old.apk", ByteArray(4096))
        scan(); open()
        compose.onNodeWithText("APKs").performClick()
        select("old.apk")
        compose.onNodeWithText("Eliminar seleccionados", substring = true).performClick()
        waitForText("APKS: 1 elemento(s) a Papelera (4.0 KB)")
        assertFalse(apk.exists())
    }

    // C4: the empty-folder scan finds nested empty folders and 0-byte files; "Trash" removes them.
    @Test
    fun emptyFoldersAndZeroByteFilesAreCleaned() {
        val root = Environment.getExternalStorageDirectory()
        val nested = File(root, "Download/e1/e2").apply { mkdirs() }
        val zero = file("Download/zero.txt", ByteArray(0))
        file("Download/keep.txt", ByteArray(3))
        open()
        compose.onNodeWithText("Empty").performClick()
        compose.onNodeWithText("Scan").performClick()
        compose.waitUntil(10_000) { state.emptyCleanupReport.scannedAtMs > 0 }
        waitForText("archivo(s) de 0 B")
        assertTrue(state.emptyCleanupReport.emptyFolders.containsAll(listOf(nested.path, nested.parent)))
        assertEquals(listOf(zero.path), state.emptyCleanupReport.zeroByteFiles.map { it.path })
        compose.onAllNodesWithText("Trash")[1].performClick()
        compose.waitUntil(10_000) { !zero.exists() && !nested.parentFile!!.exists() }
        assertTrue(File(root, "Download/keep.txt").exists())
    }

    // C5: the dashboard's hub badge opens the hub on its junk page, whose "Limpiar temporales" (EditorActionRunner 22)
    // sends temporary-like leftovers (unfinished downloads, .part) to the trash.
    @Test
    fun temporaryLikeLeftoversGoToTheTrash() {
        val partial = file("Download/movie.mp4.crdownload", ByteArray(300)); val part = file("Download/x.part", ByteArray(200))
        val keep = file("Download/notes.pdf", ByteArray(100))
        scan()
        compose.onNodeWithContentDescription("Abrir Papelera").performClick()
        compose.waitForIdle()
        assertEquals(ScanProgress.CONNECT to ActiveTool.NONE, state.selectedTab to state.activeTool)
        compose.onNodeWithText("Limpiar temporales").performClick()
        waitForText("Temporales (500.0 B): 2 elemento(s) a Papelera")
        assertTrue(!partial.exists() && !part.exists() && keep.exists())
        // Left and opened again from the bottom bar, "PC / Pro" shows the PC page, not the hub.
        compose.onNodeWithText("Carpetas").performClick()
        compose.onNodeWithText("PC / Pro").performClick()
        compose.onNodeWithText("Limpiar temporales").assertDoesNotExist()
    }

    // C9: swipe cleaner ("Todo" deck: photos come from MediaStore, which the host leaves empty): one file
    // to the trash, one kept, then "Vaciar" commits the batch.
    @Test
    fun swipeCleanerTrashesTheSwipedBatch() {
        val p1 = file("Documents/p1.pdf", ByteArray(2000) { 1 }); val p2 = file("Documents/p2.pdf", ByteArray(3000) { 2 })
        scan(); open(ActiveTool.SWIPE_CLEANER)
        compose.onNodeWithText("Todo").performClick()
        compose.onNodeWithContentDescription("Papelera").performClick()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Conservar").performClick()
        waitForText("2 revisados")
        compose.onNodeWithText("Vaciar").performClick()
        waitForText("Limpiar Deslizando: 1 elemento(s) a Papelera")
        assertEquals(1, listOf(p1, p2).count { it.exists() })
        assertEquals(1, state.trashEntries.size)
    }

    // C9: "Favorito" on a file that already is a favourite, then "Deshacer": it stays a favourite.
    @Test
    fun swipeUndoKeepsAnEarlierFavorite() {
        val starred = file("Documents/estrella.pdf", ByteArray(2000) { 3 })
        scan(); compose.runOnUiThread { vm.toggleFavorite(starred.path) }
        open(ActiveTool.SWIPE_CLEANER)
        compose.onNodeWithText("Todo").performClick()
        compose.onNodeWithContentDescription("Favorito").performClick()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Deshacer").performClick()
        compose.waitForIdle()
        assertTrue(starred.path in state.favoritePaths)
    }

    // C6: the dashboard's card 04 opens the hub on its messaging page. WhatsApp/Telegram buckets come from the folder
    // tree (the scanner reads WhatsApp's backups folder; media come from MediaStore); an old msgstore backup, selected,
    // goes to the trash.
    @Test
    fun messagingBucketFilesGoToTheTrash() {
        val old = file("WhatsApp/Databases/msgstore-2024-01-01.1.db.crypt14", ByteArray(5000))
        file("WhatsApp/Databases/msgstore.db.crypt14", ByteArray(6000))
        scan()
        assertEquals(listOf(11000L), state.overview.messagingReport.buckets.map { it.files.sumOf { f -> f.sizeBytes } })
        dashboard("04 · WhatsApp/Telegram")
        select("msgstore-2024-01-01.1.db.crypt14")
        compose.onNodeWithText("Eliminar seleccionados", substring = true).performClick()
        waitForText("MESSAGING: 1 elemento(s) a Papelera")
        assertFalse(old.exists())
    }

    // Rules the cleanup rests on: protected top folders, hidden folders and Android/ are never
    // "empty"; a file gone since the scan is not trashed (no entry).
    @Test
    fun cleanupRules() {
        val root = Environment.getExternalStorageDirectory()
        listOf("Music", "Download/.hidden", "Android/data/x", "Old").forEach { File(root, it).mkdirs() }
        val missing = file("Download/gone.tmp", ByteArray(10))
        scan(); missing.delete()
        open()
        compose.onNodeWithText("Empty").performClick()
        compose.onNodeWithText("Scan").performClick()
        compose.waitUntil(10_000) { state.emptyCleanupReport.scannedAtMs > 0 }
        assertEquals(listOf(File(root, "Old").path), state.emptyCleanupReport.emptyFolders)
        compose.waitUntil(10_000) { state.snackbarMessage == null } // the scan's snackbar leaves the selection bar free
        compose.onNodeWithText("Junk").performClick()
        select("gone.tmp")
        compose.onNodeWithText("Eliminar seleccionados", substring = true).performClick()
        waitForText("JUNK: 0 elemento(s) a Papelera")
        assertTrue(state.trashEntries.isEmpty())
    }

    // C3: "Limpiar basura" on a folder card of Carpetas sends the folder's cache files to the trash (ActionHandler 6).
    @Test
    fun folderCardCleansTheFolderJunk() {
        val tmp = file("Cachitos/a.tmp", ByteArray(120)); val keep = file("Cachitos/nota.txt", ByteArray(30))
        scan(); folderCard("Cachitos")
        waitForText("Basura de Cachitos: 1 elemento(s) a Papelera")
        assertTrue(!tmp.exists() && keep.exists())
    }

    // C8: an installed app served by Robolectric's PackageManager and StorageStatsManager is listed under the APKs by
    // real size; its two buttons start the app-info and the uninstall screens.
    @Test
    fun appsByRealSizeOpenSettingsAndUninstall() {
        val app = compose.activity.application
        val apk = File(app.cacheDir, "juego.apk").apply { writeBytes(ByteArray(10)) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.juego.pesado"
            applicationInfo = ApplicationInfo().apply { packageName = "com.juego.pesado"; sourceDir = apk.path; nonLocalizedLabel = "Juego Pesado" }
        })
        val stats = ReflectionHelpers.callConstructor(StorageStats::class.java)
        listOf("codeBytes" to (300L shl 20), "dataBytes" to (1L shl 20), "cacheBytes" to (512L shl 10)).forEach { (f, v) -> ReflectionHelpers.setField(stats, f, v) }
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT, "com.juego.pesado", Process.myUserHandle(), stats)
        scan(); open()
        compose.onNodeWithText("APKs").performClick()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Juego Pesado"))
        compose.onNodeWithText("Total: 301.5 MB · Caché: 512.0 KB").assertExists()
        compose.onAllNodesWithText("30d sin uso")[0].assertExists()
        compose.onAllNodesWithText("Borrar caché / Ajustes")[0].performClick()
        val settings = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:com.juego.pesado", settings.action to settings.dataString)
        compose.onAllNodesWithText("Desinstalar")[0].performClick()
        val delete = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE to "package:com.juego.pesado", delete.action to delete.dataString)
    }

    /** The VideoView of the open file sheet (a dialog window). */
    private fun videoView(): VideoView {
        fun find(v: View): VideoView? = v as? VideoView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val roots = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        return roots.firstNotNullOf { find(it) }
    }

    // C7: a large video, tapped in the hub's "Large" list, plays inline: the VideoView gets the file, the MediaPlayer
    // Robolectric prepares on it starts looping; pause, then "Enviar a Papelera".
    @Test
    fun largeVideoPlaysInlineThenGoesToTheTrash() {
        val clip = File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4").apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(16L shl 20) } }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.path), ShadowMediaPlayer.MediaInfo(5_000, 0))
        scan(); open()
        compose.onNodeWithText("Large").performClick()
        compose.onNodeWithText("clip.mp4").performClick()
        waitForText("Enviar a Papelera")
        val video = shadowOf(videoView())
        assertEquals(Uri.fromFile(clip).toString(), video.videoURIString)
        val player = MediaPlayer().apply { setDataSource(clip.path); prepare() }
        compose.runOnIdle { video.onPreparedListener.onPrepared(player) }
        assertTrue(player.isLooping && video.currentVideoState == ShadowVideoView.START)
        compose.onNodeWithText("Pausar").performClick()
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        compose.onNodeWithText("Reproducir").assertExists()
        compose.onNodeWithText("Enviar a Papelera").performClick()
        waitForText("LARGE: 1 elemento(s) a Papelera")
        assertFalse(clip.exists())
    }

    private fun folderCard(name: String) {
        compose.runOnIdle { vm.selectTab(ScanProgress.FOLDERS) }
        compose.onAllNodesWithText("Carpetas")[0].performClick()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(name))
        compose.onNodeWithText(name).performClick()
        compose.onNodeWithText("Limpiar basura").performClick()
    }

    // Rules of C3, C7 and C8: a folder without cache files gets its photos re-encoded to WebP copies, one with
    // neither only a message; an unplayable video says so; system apps are not listed.
    @Test
    fun folderVideoAndAppRules() {
        val photo = File(Environment.getExternalStorageDirectory(), "Viaje/playa.bmp").apply { parentFile!!.mkdirs() }
        val image = BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 160) for (y in 0 until 120) setRGB(x, y, (x shl 16) or (y shl 8)) }
        ImageIO.write(image, "bmp", photo)
        file("Notas/lista.txt", ByteArray(40))
        val clip = File(Environment.getExternalStorageDirectory(), "Movies/roto.mp4").apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(16L shl 20) } }
        shadowOf(compose.activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.sistema.app"
            applicationInfo = ApplicationInfo().apply { packageName = "com.sistema.app"; flags = ApplicationInfo.FLAG_SYSTEM; sourceDir = clip.path }
        })
        scan()
        assertTrue(state.overview.installedApps.none { it.packageName == "com.sistema.app" })
        folderCard("Viaje")
        waitForText("Carpeta Viaje optimizada: ")
        assertFalse(state.snackbarMessage!!.contains(": 0 B"))
        assertTrue(vm.previewCompressor.compressedDirectory(false).list()!!.single().endsWith("_solvinia.webp") && photo.exists())
        folderCard("Notas")
        waitForText("Carpeta Notas analizada (1 archivos). Usa 'PC / Pro' para respaldarla.")
        open()
        compose.onNodeWithText("Large").performClick()
        compose.onNodeWithText("roto.mp4").performClick()
        waitForText("Enviar a Papelera")
        val video = shadowOf(videoView())
        compose.runOnIdle { video.onErrorListener.onError(MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) }
        waitForText("Formato de video no soportado por el visor integrado.")
    }
}
