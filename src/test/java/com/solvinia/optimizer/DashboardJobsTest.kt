/*
 * Robolectric UI tests that drive MainActivity through Compose test rules and then check the view
 * model's uiState, its saved preferences and the intents the activity started. Each test taps or
 * scrolls the UI, polls the state until the awaited change appears, then asserts on the scan
 * overview, the benchmark result or the shadow activity's recorded intents.
 */
package com.solvinia.optimizer

import android.app.AppOpsManager
import android.os.Environment
import android.os.Process
import android.provider.Settings
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.lifecycle.Lifecycle
import app.storage2.ScanProgress
import kotlinx.coroutines.flow.update
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.storage2.ActiveTool
import com.solvinia.optimizer.data.model.StorageCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    /**
     * Rule order 0 makes the host preparation run before the order-1 Compose rule launches
     * MainActivity.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so every read goes to the activity the rule currently holds.
     */
    private val viewModel get() = compose.activity.viewModel
    /**
     * Polls for up to 20 000 ms; if the condition never becomes true, the Compose wait throws and
     * the test fails.
     */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(20_000) { condition() }

    // B1: "Actualizar escaneo" scans the device: a leftover APK in Download is listed, a song found through
    // MediaStore counts as audio, the status shows the time.
    @Test
    fun refreshScansTheDevice() {
        val root = Environment.getExternalStorageDirectory()
        // Both files are written before the refresh tap, so the new scan can see them.
        val apk = File(root, "Download/viejo.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val song = File(root, "Music/cancion.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(8192)) }
        // Lets any scan already running finish, so the tap below starts a fresh scan.
        waitUntil { !viewModel.uiState.value.isScanning }
        compose.onNodeWithContentDescription("Actualizar escaneo").performClick()
        // The leftover APK showing up in the overview is the sign that the refresh scan's results
        // have been published.
        waitUntil { viewModel.uiState.value.overview.apkFiles.any { it.path == apk.path } }
        val overview = viewModel.uiState.value.overview
        assertTrue(overview.allScannedFiles.any { it.path == song.path && it.category == StorageCategory.AUDIO })
        // The check uses >= and not == because the audio slice adds up every audio file the scan
        // found, and this song is only one of them.
        assertTrue(overview.slices.any { it.category == StorageCategory.AUDIO && it.bytes >= 8192 })
        compose.onNodeWithText("Actualizado en", substring = true).assertExists()
    }

    // B2 and B3: a real scan records today's point of the growth timeline; the benchmark gives MB/s and a grade.
    @Test
    fun diagnosticsShowsTheTimelineAndRunsTheBenchmark() {
        // This test does not tap refresh; it waits for a scan that records a timeline point.
        waitUntil { viewModel.uiState.value.timeline.isNotEmpty() }
        // The Diagnóstico entry may lie below the first screen, so the scrollable container is
        // scrolled until it is composed.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Diagnóstico", substring = true))
        compose.onNodeWithText("Diagnóstico", substring = true).performClick()
        assertEquals(ActiveTool.DIAGNOSTICS, viewModel.uiState.value.activeTool)
        compose.onNodeWithText("Timeline de crecimiento silencioso").assertExists()
        compose.onNodeWithText("Ejecutar benchmark").performClick()
        waitUntil { viewModel.uiState.value.benchmark != null }
        val result = viewModel.uiState.value.benchmark!!
        assertTrue(result.seqWriteMBs > 0 && result.healthGrade.isNotBlank())
        // The empty default makes a missing "last_benchmark" key fail the contains check.
        assertTrue(viewModel.preferences.prefs.getString("last_benchmark", "")!!.contains(result.healthGrade))
    }

    // A7: while its access is missing, the dashboard's banner "Permitir" opens the all-files setting and the hub's
    // apps page "Activar" the usage-access one; once both are granted and the app resumes, neither banner shows.
    @Test
    fun permissionBannersOpenTheSettingsScreens() {
        val activity = compose.activity
        // The shadow lets the test set app-op modes directly.
        val appOps = shadowOf(activity.getSystemService(AppOpsManager::class.java))
        // Both accesses set in AppOps, then re-read by MainActivity's resume, as after a visit to Settings.
        fun access(mode: Int) {
            listOf(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_GET_USAGE_STATS)
                .forEach { appOps.setMode(it, Process.myUid(), activity.packageName, mode) }
            // Moving to STARTED and back to RESUMED runs the resume step again without recreating
            // the activity.
            compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        }
        // With both modes set to IGNORED, both permission banners should show.
        access(AppOpsManager.MODE_IGNORED)
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Acceso completo recomendado"))
        compose.onNodeWithText("Permitir").performClick()
        // nextStartedActivity gives the intent that the click started.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        compose.runOnIdle { viewModel.uiState.update { it.copy(selectedTab = ScanProgress.CONNECT, pendingConnectSubTab = 1) } }
        compose.onNodeWithText("APKs").performClick()
        compose.onNodeWithText("Activar").performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Once both modes are ALLOWED and the activity resumes, the apps page's "Activar" should
        // be gone.
        access(AppOpsManager.MODE_ALLOWED)
        compose.onNodeWithText("Activar").assertDoesNotExist()
        // Switching back to the dashboard lets the test check that the all-files banner is gone as
        // well.
        compose.runOnIdle { viewModel.selectTab(ScanProgress.DASHBOARD) }
        compose.onNodeWithText("Acceso completo recomendado").assertDoesNotExist()
    }
}
