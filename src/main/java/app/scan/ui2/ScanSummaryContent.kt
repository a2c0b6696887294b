package app.scan.ui2

import androidx.compose.runtime.Composable
import app.scan.ui.ActionButton

class ScanSummaryContent(
    private val scannedCount: Int,
    private val phoneCount: Int,
    private val selectedTab: Int,
    private val onTabSelected: IntSetter
) {
    @Composable
    operator fun invoke(scope: Any, composer: Any, changed: Int) {
        // Each tab label embeds its live count, so 5 scanned files reads "Escaneados 5".
        ActionButton.TabRow(
                listOf("Escaneados $scannedCount", "En el teléfono $phoneCount"),
                selectedTab,
                onTabSelected
        )
    }
}
