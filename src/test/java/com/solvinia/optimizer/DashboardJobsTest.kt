package com.solvinia.optimizer

import android.os.Environment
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
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val viewModel get() = compose.activity.viewModel
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(20_000) { condition() }

    // B1: "Actualizar escaneo" scans the device: a leftover APK in Download is listed, a song found through
    // MediaStore counts as audio, the status shows the time.
    @Test
    fun refreshScansTheDevice() {
        val root = Environment.getExternalStorageDirectory()
        val apk = File(root, "Download/viejo.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val song = File(root, "Music/cancion.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(8192)) }
        waitUntil { !viewModel.uiState.value.isScanning }
        compose.onNodeWithContentDescription("Actualizar escaneo").performClick()
        waitUntil { viewModel.uiState.value.overview.apkFiles.any { it.path == apk.path } }
        val overview = viewModel.uiState.value.overview
        assertTrue(overview.allScannedFiles.any { it.path == song.path && it.category == StorageCategory.AUDIO })
        assertTrue(overview.slices.any { it.category == StorageCategory.AUDIO && it.bytes >= 8192 })
        compose.onNodeWithText("Actualizado en", substring = true).assertExists()
    }

    // B2 and B3: a real scan records today's point of the growth timeline; the benchmark gives MB/s and a grade.
    @Test
    fun diagnosticsShowsTheTimelineAndRunsTheBenchmark() {
        waitUntil { viewModel.uiState.value.timeline.isNotEmpty() }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Diagnóstico", substring = true))
        compose.onNodeWithText("Diagnóstico", substring = true).performClick()
        assertEquals(ActiveTool.DIAGNOSTICS, viewModel.uiState.value.activeTool)
        compose.onNodeWithText("Timeline de crecimiento silencioso").assertExists()
        compose.onNodeWithText("Ejecutar benchmark").performClick()
        waitUntil { viewModel.uiState.value.benchmark != null }
        val result = viewModel.uiState.value.benchmark!!
        assertTrue(result.seqWriteMBs > 0 && result.healthGrade.isNotBlank())
        assertTrue(viewModel.preferences.prefs.getString("last_benchmark", "")!!.contains(result.healthGrade))
    }
}
