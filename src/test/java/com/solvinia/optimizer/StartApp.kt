package com.solvinia.optimizer

import android.content.Intent
import app.storage2.StorageViewModel
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import mediastore.MediaStoreProvider
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * The start command (see README): runs MainActivity in Robolectric with the app's own manifest and
 * resources, optionally with an intent (-Dstart.action, -Dstart.data = a file path or URI), lets it
 * settle, saves target/start.png and prints the texts on screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    @Test
    fun start() {
        val intent = Intent(System.getProperty("start.action") ?: Intent.ACTION_MAIN)
        System.getProperty("start.data")?.let { intent.data = if (it.contains(":/")) Uri.parse(it) else Uri.fromFile(File(it)) }
        prepareHost()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
        println("Texts on screen:")
        screenTexts(root).forEach { println("  $it") }
    }

    companion object {
        /** The start restores its saved state and then scans once: tests that set the overview wait for that scan. */
        fun startScanDone(viewModel: StorageViewModel) =
            viewModel.uiState.value.lastScanStatusLabel.startsWith("Actualizado") && !viewModel.uiState.value.isScanning

        /** Waits for the start's own scan, then scans again so the files a test made are in the overview. */
        fun rescanAfterStart(compose: androidx.compose.ui.test.junit4.ComposeTestRule, viewModel: StorageViewModel) {
            compose.waitUntil(20_000) { startScanDone(viewModel) }
            compose.runOnIdle { viewModel.uiState.value = viewModel.uiState.value.copy(lastScanStatusLabel = "") }
            viewModel.rescanStorage()
            compose.waitUntil(20_000) { startScanDone(viewModel) }
        }

        /** As on a device, the user has a primary external volume (Environment.isExternalStorageManager reads it). */
        fun prepareHost() {
            ShadowEnvironment.addExternalDir("0")
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
            // Robolectric starts no manifest providers: WorkManager's start-up provider is not run.
            WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
            // ViewModelProvider keeps the first test's Application in a static factory.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
            // Robolectric empties the main looper between tests, which can drop the message Compose's
            // UI dispatcher waits for: its flags and queue, left from the last test, are cleared.
            listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).forEach { context ->
                val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
                for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                    AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
                }
                (AndroidUiDispatcher::class.java.getDeclaredField("toRunTrampolined").apply { isAccessible = true }.get(dispatcher) as MutableList<*>).clear()
            }
        }

        /** The texts of every Compose node under [view], in layout order. */
        fun screenTexts(view: View): List<String> = when {
            view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
            view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
                node.children.flatMap { texts(it) }
    }
}
