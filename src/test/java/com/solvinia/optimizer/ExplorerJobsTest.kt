package com.solvinia.optimizer

import android.content.Intent
import android.os.Environment
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.storage2.ScanProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The Folders tab's jobs (G1–G12, G14, G15), from MainActivity's screen to the files on the emulated storage. */
@RunWith(RobolectricTestRunner::class)
class ExplorerJobsTest {
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val vm get() = compose.activity.viewModel
    private val state get() = vm.uiState.value
    private val root get() = Environment.getExternalStorageDirectory()
    private val download get() = File(root, "Download")

    private fun file(path: String, text: String = "hola") = File(root, path).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(15_000) { condition() }

    private fun waitText(text: String) = waitFor { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun text(text: String): SemanticsNodeInteraction = compose.onAllNodesWithText(text, substring = true).onFirst()

    /** A scan, then the Folders tab's "Explorador" in [dir] (through the dashboard's "open in explorer"). */
    private fun openExplorer(dir: File = download) {
        vm.rescanStorage()
        waitFor { state.explorerRootPath.isNotBlank() && !state.isScanning }
        vm.openFolderInExplorer(dir.path)
        waitFor { state.explorerCurrentPath == dir.path && state.explorerItems.isNotEmpty() }
        waitText("carpetas ·")
    }

    /** Opens the item menu of the row named [name] and picks [entry]. */
    private fun menu(name: String, entry: String) {
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(name))
        compose.onNode(hasClickAction() and hasParent(hasText(name, substring = true))).performClick()
        compose.onNodeWithText(entry).performClick()
    }

    // G1: the quick access creates a missing SolviNia folder; a folder row opens it and back goes up.
    @Test
    fun browsesFoldersQuickAccessAndUp() {
        file("Download/informe.txt")
        File(root, "DCIM").mkdirs()
        openExplorer(root)
        text("SolviNia_Organizado").performClick()
        waitFor { state.explorerCurrentPath.endsWith("SolviNia_Organizado") }
        assertTrue(File(root, "SolviNia_Organizado").isDirectory)
        compose.waitForIdle()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitFor { state.explorerCurrentPath == root.path }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Download"))
        compose.onAllNodes(hasClickAction() and hasText("Download")).onLast().performClick()
        waitText("0 carpetas · 1 archivos")
        assertEquals(download.path, state.explorerCurrentPath)
    }
}
