/*
 * Builds the security scan screen's lazy list as a function object that adds keyed items in a
 * fixed order. The header and hero always come first, and the reputation settings card and footer
 * always come last. In between, a null report gives only a layers intro; otherwise subtabs follow,
 * and the selected tab in tabState chooses between gallery results and device findings with a
 * system posture card. The stable string keys and the per-row ids keep item identity across
 * rebuilds of the list.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.SecurityScanReport

/**
 * Holds the report, gallery rows, shared mutable state and every callback the rows need.
 * Implementing (LazyListScope) -> Unit lets an instance be handed directly to any API that takes a
 * LazyListScope builder.
 */
class SecurityScanContent(
    private val report: SecurityScanReport?,
    private val galleryItems: List<GalleryMalwareFinding>,
    private val hasGalleryAccess: Boolean,
    private val onOpenSettings: () -> Unit,
    private val timestamp: Long,
    private val scanOptions: StorageState,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val tabState: MutableIntState,
    private val galleryPermissionGranted: MutableState<Boolean?>,
    private val galleryRationaleShown: MutableState<Boolean?>,
    private val onGalleryItemClick: (GalleryMalwareFinding) -> Unit,
    private val onFindingClick: (SecurityFinding) -> Unit,
    private val onFindingFix: (SecurityFinding) -> Unit,
    private val onFindingIgnore: (SecurityFinding) -> Unit,
    private val onFindingDetails: (SecurityFinding) -> Unit,
    private val onFindingDismiss: (SecurityFinding) -> Unit,
    private val vtSettingsState: MutableState<Boolean>,
    private val onVtSettingsChanged: (Boolean) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val onOpen: () -> Unit = onOpenSettings
        val hasAccess = hasGalleryAccess
        lazyListScope.item(key = "shield_header") { ShieldIntroItem(hasAccess, onOpen) }
        lazyListScope.item(key = "shield_hero") {
            ScanComposables.hero(report, timestamp, scanOptions, onPrimaryAction, onSecondaryAction)
        }
        val current = report
        if (current != null) {
            val tab = tabState
            lazyListScope.item(key = "shield_subtabs") { SecurityReportContent(current, tab) }
            // The tab is read while the item list is built, so it decides which items exist at
            // all; switching tabs changes the list only when this builder runs again.
            val selectedTab = tab.intValue
            // vt holds onFindingClick and is passed both to gallery rows and to device finding
            // rows.
            val vt = onFindingClick
            // Tab 1 lists gallery results; any other tab shows the device findings
            if (selectedTab == 1) {
                val perm = galleryPermissionGranted
                val rationale = galleryRationaleShown
                // The permission intro is added on the gallery tab even when the item list is
                // empty, so it appears above the empty-state item.
                lazyListScope.item(key = "gallery_perm_intro") { GalleryPermissionIntro(perm, rationale) }
                val items = galleryItems
                if (items.isEmpty()) {
                    lazyListScope.item(key = "gallery_perm_empty", content = ScanComposables.galleryEmpty)
                } else {
                    // Rows are keyed by id, so ids must be unique within galleryItems because lazy
                    // lists reject duplicate keys.
                    lazyListScope.items(items, key = { it.id }) { item ->
                        GalleryFindingRow(item, onGalleryItemClick, vt)
                    }
                }
            } else {
                // No findings gives a single clean item, but the system posture card below can
                // still be added after it.
                if (current.findings.isEmpty()) {
                    lazyListScope.item(key = "shield_clean", content = ScanComposables.cleanItem)
                } else {
                    lazyListScope.item(key = "findings_header") { FindingsHeader(current) }
                    val findings: List<SecurityFinding> = current.findings
                    // Each finding row gets the shared scanOptions plus the fix, ignore, click,
                    // details and dismiss callbacks in that order; ids must be unique here too.
                    lazyListScope.items(findings, key = { it.id }) { finding ->
                        ScanItemContent(
                            finding,
                            scanOptions,
                            onFindingFix,
                            onFindingIgnore,
                            vt,
                            onFindingDetails,
                            onFindingDismiss
                        )
                    }
                }

                // The posture card appears only on the device-findings tab and only when
                // systemChecks is non-empty.
                if (!current.systemChecks.isEmpty()) {
                    lazyListScope.item(key = "system_posture") { SystemPostureCard(current) }
                }
            }
        } else {
            // With no report the subtabs are never added, so tabState is not read and neither
            // findings nor gallery items appear.
            lazyListScope.item(key = "shield_layers_intro", content = ScanComposables.layersIntro)
        }

        // Added whether or not a report exists, so the reputation settings stay reachable before
        // the first scan.
        lazyListScope.item(key = "vt_settings") {
            ReputationCardContent(vtSettingsState, scanOptions, onVtSettingsChanged)
        }
        // The footer has no key, so the list identifies it by position only.
        lazyListScope.item(content = ScanComposables.footer)
        return
    }
}
