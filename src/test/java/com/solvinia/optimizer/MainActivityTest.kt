package com.solvinia.optimizer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.share.MainActionHandler
import app.storage2.ActiveTool
import app.storage2.ScanProgress
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun launch(action: String = Intent.ACTION_MAIN): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(action).setClass(androidx.test.core.app.ApplicationProvider.getApplicationContext(), MainActivity::class.java))

    private fun <T> ActivityScenario<MainActivity>.get(block: (MainActivity) -> T): T {
        var value: T? = null
        onActivity { value = block(it) }
        @Suppress("UNCHECKED_CAST") return value as T
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not reached", condition())
    }

    // A2: the start asks for the runtime permissions; a grant starts the device scan.
    @Test
    fun startAsksPermissionsAndAGrantScansTheDevice() {
        val scenario = launch()
        val request = scenario.get { shadowOf(it).lastRequestedPermission }
        assertTrue(request.requestedPermissions.toList().containsAll(listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)))
        scenario.onActivity {
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        waitUntil { scenario.get { it.viewModel.uiState.value.lastScanStatusLabel }.startsWith("Actualizado en") }
    }

    // A3: each quick action opens its screen; the sub-tab and search requests are consumed.
    @Test
    fun quickActionShortcutsOpenTheirScreens() {
        mapOf(
            "com.solvinia.optimizer.ACTION_QUICK_CLEAN" to ScanProgress.CONNECT,
            "com.solvinia.optimizer.ACTION_QUICK_SEARCH" to ScanProgress.DASHBOARD,
            "com.solvinia.optimizer.ACTION_QUICK_SCAN" to ScanProgress.SCANNER,
        ).forEach { (action, tab) ->
            val scenario = launch(action)
            compose.waitForIdle()
            val state = scenario.get { it.viewModel.uiState.value }
            assertEquals(action, tab, state.selectedTab)
            assertNull(state.pendingConnectSubTab)
            assertFalse(state.pendingGlobalSearchOpen)
            scenario.close()
        }
    }

    // A5 and A6: a resume re-reads the all-files access; a stop locks the vault.
    @Test
    fun resumeRereadsAccessAndStopLocksTheVault() {
        val scenario = launch()
        scenario.onActivity {
            it.viewModel.setVaultKey("clave".toCharArray())
            it.viewModel.uiState.update { s -> s.copy(vaultUnlocked = true) }
        }
        ShadowEnvironment.setExternalStorageManager(true)
        scenario.moveToState(Lifecycle.State.CREATED)
        val viewModel = scenario.get { it.viewModel }
        assertNull(viewModel.copyVaultKey())
        assertFalse(viewModel.uiState.value.vaultUnlocked)
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertTrue(viewModel.uiState.value.hasAllFilesPermission)
    }

    // A7: the all-files and usage-access buttons open their Settings screens.
    @Test
    fun permissionButtonsOpenTheSettingsScreens() {
        val scenario = launch()
        val started = scenario.get { activity ->
            listOf(9, 11).map { MainActionHandler(activity, it)(); shadowOf(activity).nextStartedActivity.action }
        }
        assertEquals(listOf(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Settings.ACTION_USAGE_ACCESS_SETTINGS), started)
    }

    // B4: the bottom bar switches tabs; a tool opened from the dashboard closes with back.
    @Test
    fun bottomBarSwitchesTabsAndBackClosesATool() {
        val scenario = launch()
        compose.onNodeWithText("Carpetas").performClick()
        assertEquals(ScanProgress.FOLDERS, scenario.get { it.viewModel.uiState.value.selectedTab })
        compose.onNodeWithText("Inicio").performClick()
        scenario.onActivity { it.viewModel.openTool(ActiveTool.SAFE_TRASH) }
        compose.waitForIdle()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertEquals(ActiveTool.NONE, scenario.get { it.viewModel.uiState.value.activeTool })
    }
}
