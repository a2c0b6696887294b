/*
 * Checks MainActivity's start-up and lifecycle under Robolectric. The tests cover the permission
 * request whose grant leads to a scan, saved settings restored at launch, quick-action intents
 * that land on a tab, a vault lock on stop, and the all-files access re-read on resume. launch
 * prepares the host and builds a resumed activity. waitUntil steps the main looper until a
 * view-model condition holds, so every assertion reads uiState rather than the screen.
 */
package com.solvinia.optimizer

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.solvinia.optimizer.data.model.StorageOverview
import optimizer.storage.OptimizerPrefsStore
import app.storage2.ScanProgress
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * StartApp.prepareHost runs before the activity is built, so its setup is in place when
     * onCreate runs. setup() takes the activity through create, start and resume, and the
     * controller stays available for later lifecycle steps.
     */
    private fun launch(action: String = Intent.ACTION_MAIN): ActivityController<MainActivity> {
        StartApp.prepareHost()
        return Robolectric.buildActivity(MainActivity::class.java, Intent(action)).setup()
    }

    /**
     * Polls up to 200 rounds. Each round advances the paused main looper by 20 ms so posted and
     * delayed work runs, then sleeps 25 ms of real time. That gives at most about 200 × 45 ms ≈ 9
     * s before the final assertion fails with "condition not reached".
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not reached", condition())
    }

    // A2: the start asks for the runtime permissions; a grant starts the device scan.
    @Test
    fun startAsksPermissionsAndAGrantScansTheDevice() {
        val activity = launch().get()
        // The test answers the last recorded requestPermissions call directly with every
        // permission granted, in place of the system dialog.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.toList().containsAll(listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)))
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        waitUntil { activity.viewModel.uiState.value.lastScanStatusLabel.startsWith("Actualizado en") }
    }

    // A2: the saved settings come back at the start, and a first scan runs after the cached one.
    @Test
    fun startRestoresSavedSettingsThenScans() {
        // The settings and a cached overview are written through the store before launch, with
        // commit() so they are stored when the activity starts.
        val prefs = OptimizerPrefsStore(ApplicationProvider.getApplicationContext())
        prefs.prefs.edit().putInt("vault_inactivity_sec", 300).putString("favorite_paths_json", "[\"/sdcard/Docs\"]").commit()
        prefs.saveScanCache(StorageOverview(totalBytes = 100L, usedBytes = 40L, freeBytes = 60L))
        val viewModel = launch().get().viewModel
        waitUntil { viewModel.uiState.value.vaultInactivityTimeoutSec == 300 }
        waitUntil { viewModel.uiState.value.lastScanStatusLabel.startsWith("Actualizado en") }
        assertEquals(setOf("/sdcard/Docs"), viewModel.uiState.value.favoritePaths)
    }

    // A3: each quick action opens its screen; the root consumes the sub-tab and search requests.
    @Test
    fun quickActionShortcutsOpenTheirScreens() {
        // Each action launches a fresh activity. The wait passes only once the pending connect
        // sub-tab and global-search requests have been cleared.
        mapOf(
            "com.solvinia.optimizer.ACTION_QUICK_CLEAN" to ScanProgress.CONNECT,
            "com.solvinia.optimizer.ACTION_QUICK_SEARCH" to ScanProgress.DASHBOARD,
            "com.solvinia.optimizer.ACTION_QUICK_SCAN" to ScanProgress.SCANNER,
        ).forEach { (action, tab) ->
            val viewModel = launch(action).get().viewModel
            waitUntil { println("$action ${viewModel.uiState.value.pendingConnectSubTab} ${viewModel.uiState.value.pendingGlobalSearchOpen} ${viewModel.uiState.value.selectedTab}"); viewModel.uiState.value.pendingConnectSubTab == null && !viewModel.uiState.value.pendingGlobalSearchOpen }
            // The action string is the assertion message, so a failure names the shortcut.
            assertEquals(action, tab, viewModel.uiState.value.selectedTab)
        }
    }

    // A5 and A6: a stop locks the vault; a resume re-reads the all-files access.
    @Test
    fun stopLocksTheVaultAndResumeRereadsAccess() {
        val controller = launch()
        val activity = controller.get()
        // The key is set and the vault marked unlocked directly, without the unlock screen.
        activity.viewModel.setVaultKey("clave".toCharArray())
        activity.viewModel.uiState.update { it.copy(vaultUnlocked = true) }
        controller.pause().stop()
        assertNull(activity.viewModel.copyVaultKey())
        assertFalse(activity.viewModel.uiState.value.vaultUnlocked)
        // The manage-external-storage op is granted only after launch. The flag turning true after
        // restart and resume shows it is read again on resume.
        shadowOf(activity.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.packageName, AppOpsManager.MODE_ALLOWED)
        controller.restart().resume()
        assertTrue(activity.viewModel.uiState.value.hasAllFilesPermission)
    }
}
