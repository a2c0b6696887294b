/*
 * Checks that the application's start deletes leftover working copies in the no-backup and cache
 * directories and recreates the two notification channels with their settings. The test first
 * fills those directories and deletes the channels, then calls onCreate again and checks the
 * result.
 */
package com.solvinia.optimizer

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SolviNiaAppTest {
    // A1: the process start clears leftover working copies and creates the two channels.
    @Test
    fun startClearsLeftoversAndCreatesChannels() {
        val app = ApplicationProvider.getApplicationContext<SolviNiaApp>()
        val leftovers = listOf(
            File(app.noBackupFilesDir, "pdf_unlocked"), File(app.noBackupFilesDir, "vault_preview"),
            File(app.cacheDir, "unlocked"), File(app.cacheDir, "clean_share")
        )
        // A nested file makes each directory non-empty, so only a recursive delete passes.
        leftovers.forEach { File(it, "inner/page.pdf").apply { parentFile!!.mkdirs() }.writeText("x") }
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // Deleting the channels first proves that the onCreate call below creates them again.
        manager.deleteNotificationChannel("solvinia_rescue_channel")
        manager.deleteNotificationChannel("solvinia_link_channel")

        app.onCreate()

        leftovers.forEach { assertFalse(it.path, it.exists()) }
        val rescue = manager.getNotificationChannel("solvinia_rescue_channel")
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, rescue.importance)
        assertEquals("Modo Rescate y Limpieza Automática", rescue.name)
        assertEquals("Alertas cuando el almacenamiento baja del 10% y resumen de reglas automáticas.", rescue.description)
        val link = manager.getNotificationChannel("solvinia_link_channel")
        assertEquals(NotificationManager.IMPORTANCE_LOW, link.importance)
        assertEquals("Estado del servidor USB Turbo e Inalámbrico Directo.", link.description)
        // Confirms that the runtime's Application instance is SolviNiaApp.
        assertEquals(SolviNiaApp::class.java, RuntimeEnvironment.getApplication().javaClass)
    }
}
