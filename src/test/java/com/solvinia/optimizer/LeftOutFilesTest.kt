package com.solvinia.optimizer

import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.storage.ExportPathsJob
import app.storage.PdfExporter
import app.storage.ScanRenderer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Issue 20: files brought into the build whose work no screen reaches yet. */
@RunWith(RobolectricTestRunner::class)
class LeftOutFilesTest {
    // ExportPathsJob: each readable path is copied into Downloads/<subfolder>; a missing one is skipped.
    @Test
    fun exportPathsCopiesIntoDownloadsAndSkipsMissing() {
        StartApp.prepareHost()
        val app = ApplicationProvider.getApplicationContext<SolviNiaApp>()
        val source = File(app.filesDir, "nota.txt").apply { writeText("hola") }
        val missing = File(app.filesDir, "falta.txt").path
        val exporter = PdfExporter(ScanRenderer(app, 0), null)

        val (count, saved) = runBlocking { ExportPathsJob(listOf(source.path, missing), exporter, "SolviNia").run() }

        assertEquals(1, count)
        val copy = File(saved.getValue(source.path))
        @Suppress("DEPRECATION")
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SolviNia"), copy.parentFile)
        assertEquals("hola", copy.readText())
    }
}
