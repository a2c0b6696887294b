/*
 * Checks that taps on MainActivity's UI change its view model's state under Robolectric. Each
 * action is followed by an assertion on that state: a bottom-bar label sets the selected tab, a
 * dashboard row sets the active tool, and a back press sets the tool to none.
 */
package com.solvinia.optimizer

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import app.storage2.ActiveTool
import app.storage2.ScanProgress
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RootScreenTest {
    /**
     * Order 0 makes prepareHost run before the order-1 compose rule launches the activity.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() { override fun before() = StartApp.prepareHost() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so every assertion reads the state value current at that moment.
     */
    private val state get() = compose.activity.viewModel.uiState.value

    // B4: the bottom bar switches tabs; a dashboard row opens its tool and back closes it.
    @Test
    fun bottomBarSwitchesTabsAndADashboardRowOpensItsTool() {
        compose.onNodeWithText("Carpetas").performClick()
        assertEquals(ScanProgress.FOLDERS, state.selectedTab)
        compose.onNodeWithText("Inicio", useUnmergedTree = true).performClick()
        assertEquals(ScanProgress.DASHBOARD, state.selectedTab)
        // The row may lie below the visible part of the dashboard, so the scrollable list is
        // scrolled until a node with that text exists.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Papelera segura", substring = true))
        compose.onNodeWithText("Papelera segura", substring = true).performClick()
        assertEquals(ActiveTool.SAFE_TRASH, state.activeTool)
        // The first waitForIdle lets the opened tool settle before back is dispatched; the second
        // lets the back handling reach the state before it is read.
        compose.waitForIdle()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertEquals(ActiveTool.NONE, state.activeTool)
    }
}
