/*
 * Draws a two-tab row labelled with the scanned and on-phone counts. It highlights `selectedTab`,
 * and a tap sends that tab's index to `onTabSelected`.
 */
package app.scan.ui2

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ScanSummaryContent(
    private val scannedCount: Int,
    private val phoneCount: Int,
    private val selectedTab: Int,
    private val onTabSelected: IntSetter
) {
    @Composable
    operator fun invoke(scope: Any? = null) {
        TabRow(selectedTab) {
            // The list order fixes the indices: 0 is the scanned tab and 1 is the on-phone tab.
            listOf("Escaneados $scannedCount", "En el teléfono $phoneCount").forEachIndexed { index, label ->
                Tab(index == selectedTab, { onTabSelected.invoke(index) }, text = { Text(label) })
            }
        }
    }
}
