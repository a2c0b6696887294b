package com.solvinia.optimizer

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import com.solvinia.optimizer.worker.AutoCleanWorker
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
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

/** Duplicates (D1) and the safe trash (E1–E4), from the screens of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class TrashJobsTest {
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel
    private val state get() = vm.uiState.value

    private fun file(rel: String, bytes: ByteArray) =
        File(Environment.getExternalStorageDirectory(), rel).apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    private fun scan() = StartApp.rescanAfterStart(compose, vm)

    private fun open(tab: ScanProgress = ScanProgress.CONNECT, tool: ActiveTool = ActiveTool.NONE) {
        // The last snackbar is dismissed so it covers no button.
        compose.runOnIdle { vm.uiState.update { it.copy(selectedTab = tab, activeTool = tool, pendingConnectSubTab = 1, snackbarMessage = null, pendingUndoTrash = null) } }
        compose.waitForIdle()
    }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** E1 from the cleanup hub: the file's menu sends it to the trash; the user then opens the trash. */
    private fun trashFromHub(vararg files: File) {
        open()
        files.forEach {
            compose.onNodeWithText(it.name).performClick()
            compose.onNodeWithText("Enviar a Papelera").performClick()
            compose.waitUntil(10_000) { state.trashEntries.any { e -> e.originalPath == it.path } }
        }
    }

    // D1: "Dup." scans by size then SHA-256 and reports the group and its reclaimable bytes.
    @Test
    fun deepScanFindsExactDuplicates() {
        file("Documents/a.pdf", ByteArray(20_000) { 7 }); file("Documents/b.pdf", ByteArray(20_000) { 7 })
        file("Documents/c.pdf", ByteArray(20_000) { 8 }); file("Download/x.tmp", ByteArray(10))
        scan(); open()
        compose.onNodeWithText("Dup.").performClick()
        waitForText("Escaneo profundo listo: 1 grupo(s) de duplicados exactos (19.5 KB)")
        assertEquals(listOf("a.pdf", "b.pdf"), state.overview.duplicateGroups.single().files.map { it.name }.sorted())
    }

    // E1: the file moves into the trash dir under <id12>_<name> with a 15-day expiry; DESHACER puts it back.
    @Test
    fun trashWithUndoPutsTheFileBack() {
        val junk = file("Download/old.tmp", ByteArray(100))
        scan(); trashFromHub(junk)
        assertFalse(junk.exists())
        val entry = state.trashEntries.single()
        assertTrue(File(entry.trashPath).name.matches(Regex(".{12}_old\\.tmp")))
        assertEquals(15L * 86_400_000L, entry.expiresAtMs - entry.deletedAtMs)
        compose.onNodeWithText("DESHACER").performClick()
        waitForText("Restaurados 1 archivo(s) a su carpeta original")
        assertTrue(junk.exists())
        assertTrue(state.trashEntries.isEmpty())
    }

    // E2: in the SAFE_TRASH tool "Restaurar" brings one back; a long press, "Todos" and the bar's "Restaurar" the rest.
    @Test
    fun restoreOneAndManyFromTheTrash() {
        val a = file("Download/a.tmp", ByteArray(10)); val b = file("Download/b.tmp", ByteArray(20)); val c = file("Download/c.log", ByteArray(30))
        scan(); trashFromHub(a, b, c)
        open(tool = ActiveTool.SAFE_TRASH)
        compose.onAllNodesWithText("Restaurar")[0].performClick()
        compose.waitUntil(10_000) { state.trashEntries.size == 2 }
        assertEquals(1, listOf(a, b, c).count { it.exists() })
        waitForText("Restaurado: c.log")
        compose.waitUntil(10_000) { state.snackbarMessage == null } // the snackbar leaves the selection bar free
        compose.onNodeWithText(state.trashEntries[0].name).performTouchInput { longClick() }
        compose.onNodeWithText(" Todos").performClick()
        compose.onNodeWithText(" Restaurar").performClick()
        waitForText("Restaurados 2 archivo(s) a su carpeta original")
        assertTrue(listOf(a, b, c).all { it.exists() })
    }

    // E3: "Borrar" deletes one for good, then "Vaciar todo" (confirmed) empties the whole trash.
    @Test
    fun deletePermanentlyAndEmptyTheTrash() {
        val a = file("Download/a.tmp", ByteArray(10)); val b = file("Download/b.tmp", ByteArray(2048))
        scan(); trashFromHub(a, b)
        val trashFiles = state.trashEntries.map { File(it.trashPath) }
        open(tool = ActiveTool.SAFE_TRASH)
        compose.onAllNodesWithText("Borrar")[0].performClick()
        waitForText("Eliminado definitivamente: b.tmp (2.0 KB)")
        compose.onNodeWithText("Vaciar todo").performClick()
        compose.onAllNodesWithText("Vaciar todo")[1].performClick()
        compose.waitUntil(10_000) { state.trashEntries.isEmpty() }
        assertTrue(state.lastScanStatusLabel.startsWith("Papelera vaciada definitivamente"))
        assertTrue(trashFiles.none { it.exists() } && !a.exists() && !b.exists())
    }

    // E4: expired entries are purged by the auto-clean worker (with its notification) and on demand when the trash is re-read.
    @Test
    fun expiredTrashIsPurgedByTheWorkerAndOnDemand() {
        val a = file("Download/a.tmp", ByteArray(10)); val b = file("Download/b.tmp", ByteArray(10))
        scan(); trashFromHub(a, b)
        val expire = { name: String -> vm.preferences.saveTrashEntries(vm.trashRestorer.loadTrashEntries().map { if (it.name == name) it.copy(expiresAtMs = 0L) else it }) }
        expire("a.tmp")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 900, 900) // plenty free: no rescue warning
        runBlocking { TestListenableWorkerBuilder<AutoCleanWorker>(app).build().doWork() }
        val note = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Se depuraron 1 archivos expirados automáticamente.", note.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(listOf("b.tmp"), vm.trashRestorer.loadTrashEntries().map { it.name })
        expire("b.tmp")
        vm.refreshStorageExtras()
        compose.waitUntil(10_000) { state.trashEntries.isEmpty() }
        assertTrue(File(vm.preferences.trashDir.path).list()!!.none { it.endsWith(".tmp") })
    }

    // Rules the jobs rest on: duplicates need >= 16 KiB and equal content; a trash entry whose file
    // is gone still leaves the index when restored with the others.
    @Test
    fun trashAndDuplicateRules() {
        file("Documents/s1.txt", ByteArray(1000) { 1 }); file("Documents/s2.txt", ByteArray(1000) { 1 })
        file("Documents/h1.bin", ByteArray(20_000) { 1 }); file("Documents/h2.bin", ByteArray(20_000) { 1 }.also { it[19_999] = 2 })
        val kept = file("Download/x.log", ByteArray(5)); val lost = file("Download/lost.tmp", ByteArray(5))
        scan(); open()
        compose.onNodeWithText("Dup.").performClick()
        waitForText("Escaneo profundo listo: 0 grupo(s)")
        trashFromHub(kept, lost)
        File(state.trashEntries.first { it.name == "lost.tmp" }.trashPath).delete()
        open(tool = ActiveTool.SAFE_TRASH)
        compose.onNodeWithText("lost.tmp").performTouchInput { longClick() }
        compose.onNodeWithText(" Todos").performClick()
        compose.onNodeWithText(" Restaurar").performClick()
        waitForText("Restaurados 2 archivo(s) a su carpeta original")
        assertTrue(kept.exists() && !lost.exists() && state.trashEntries.isEmpty())
    }

    // D1: after the deep scan the duplicates card's "Dejar 1 copia" keeps each group's first copy and trashes the others.
    @Test
    fun keepOneCopyTrashesTheOtherCopies() {
        val copies = listOf("Documents/k1.pdf", "Download/k2.pdf", "Documents/k3.pdf").map { file(it, ByteArray(17_000) { 3 }) }
        scan(); open()
        compose.onNodeWithText("Dup.").performClick()
        waitForText("Escaneo profundo listo: 1 grupo(s)")
        val kept = state.overview.duplicateGroups.single().files.first().path
        compose.onNodeWithText("Dejar 1 copia").performClick()
        waitForText("Duplicados exactos: 2 elemento(s) a Papelera")
        assertEquals(listOf(kept), copies.filter { it.exists() }.map { it.path })
        assertEquals(2, state.trashEntries.size)
    }
}
