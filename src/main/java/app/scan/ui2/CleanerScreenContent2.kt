/*
 * Adds the cleaner home screen's rows to a lazy list, reading every value from one UI state
 * snapshot and passing each tap to a constructor callback. Calling invoke inside a LazyListScope
 * builder adds six items, in this order: the trash header, the title with refresh, the search row,
 * the messaging card, the BCV2 audit card and the rules header. The class keeps no state of its
 * own. Because state is a constructor val, the rows show only the snapshot this instance was built
 * with, so fresh data needs a new instance.
 */
package app.scan.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.showInfoCard as ActionCard
import com.solvinia.optimizer.data.model.formatBytes
import app.scan.ui.ActionButton
import components.BCloudCard
import components.CountBadge
import app.scan.ui.LabelComposable
import components.LargeTitle
import app.scan.ui.ActionButton as PrimaryButton
import app.scan.ui.SectionHeader
import components.SelfTestButtonLabel
import components.SelfTestReportText
import theme.AccentColor
import theme.FavoriteColor
import theme.SuccessColor
import theme.SurfaceElevated
import theme.TextMuted
import app.storage2.SolviNiaUiState as MainUiState

/**
 * The callbacks are never called here; each one is only passed on as a click handler or button
 * action for the row that uses it.
 */
class CleanerScreenContent2(
    private val state: MainUiState,
    private val onCleanerAction: () -> Unit,
    private val onRefreshScan: () -> Unit,
    private val onSearchClick: () -> Unit,
    private val onMessagingClick: () -> Unit,
    private val onRunVaultSelfTest: () -> Unit,
    private val onRulesAction: () -> Unit,
) {
    /**
     * Being an operator, invoke lets an instance be called like a function from a list builder,
     * for example content(this). The items have no keys, so the list tells them apart only by
     * their position.
     */
    operator fun invoke(scope: LazyListScope) {
        with(scope) {
            item {
                // The same trashEntries count appears in the messaging card's subtitle. Tapping
                // the badge runs onCleanerAction.
                val size = state.trashEntries.size
                SectionHeader("Centro de Limpieza Inteligente", "Marca varios archivos o toca un video para verlo antes de borrar", trailing = { CountBadge(size, onCleanerAction) })
            }
            // The refresh button is disabled while isScanning is true, so this button cannot
            // request a second scan while one is running.
            item { LargeTitle("Inicio", state.lastScanStatusLabel) { ActionButton(Icons.Rounded.Refresh, "Actualizar escaneo", onRefreshScan, enabled = !state.isScanning) } }
            // This is a clickable row, not a text field: the whole rounded area, padding included,
            // hands the tap to onSearchClick.
            item {
                // Search bar; favorites count is shown only when there are any
                Row(
                    Modifier.fillMaxWidth().heightIn(min = 48.dp).clip(RoundedCornerShape(12.dp)).background(SurfaceElevated).clickable(onClick = onSearchClick).padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Rounded.Search, null, Modifier.size(18.dp), tint = TextMuted)
                    // weight(1f) gives the label all the leftover width, which pushes the
                    // favorites count to the end of the row.
                    Text("Buscar archivos y fotos", Modifier.weight(1f), color = TextMuted, fontSize = 14.sp)
                    // With three favorite paths this shows "3 ★". An empty collection hides the
                    // count.
                    if (state.favoritePaths.isNotEmpty()) Text("${state.favoritePaths.size} ★", color = FavoriteColor, fontSize = 12.sp)
                }
            }
            // The last line of the card joins the byte total from messagingReport, formatted by
            // formatBytes, with the number of trash entries.
            item { ActionCard("04", "WhatsApp/Telegram + Papelera Segura", "Separa Enviados vs Recibidos, backups msgstore antiguos y protege borrados por 15 días con restauración 1 toque.", "Mensajería: ${formatBytes(state.overview.messagingReport.totalBytes)} · Papelera: ${state.trashEntries.size}", Icons.Rounded.DeleteSweep, AccentColor, onMessagingClick) }

            // Auditoría Criptográfica (BCV2)
            item {
                BCloudCard {
                    // The status column takes the spare width, so the self-test button on the
                    // right keeps its natural size. That button is disabled while
                    // isRunningVaultSelfTest is true.
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            // A null vaultAudit shows the placeholder text. The success color is
                            // used only when isHardwareBacked is exactly true; null and false both
                            // give the muted color.
                            Text("Auditoría Criptográfica BCV2", color = AccentColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                            // Hardware keystore status label
                            Text(
                                text = state.vaultAudit?.hardwareKeystoreLevel ?: "Verificando Hardware Keystore...",
                                color = if (state.vaultAudit?.isHardwareBacked == true) SuccessColor else TextMuted,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Normal
                            )
                        }

                        // Run Self Test Button
                        PrimaryButton(onRunVaultSelfTest, enabled = !state.isRunningVaultSelfTest) { SelfTestButtonLabel(state) }
                    }

                    Spacer(Modifier.height(8.dp))

                    // These four lines are fixed text; none of them is read from the state or from
                    // the audit result.
                    Text("• Cifrado: AES-256-GCM Chunked AEAD (bloques 64 KB + AAD)", color = TextMuted, fontSize = 11.sp)
                    Text("• KDF: PBKDF2-HMAC-SHA256 · 310,000 iteraciones (OWASP)", color = TextMuted, fontSize = 11.sp)
                    Text("• Metadatos: Nombre opaco (<uuid>.bvault) + cabecera cifrada", color = TextMuted, fontSize = 11.sp)
                    Text("• Sesión: FLAG_SECURE + auto-bloqueo al salir + anti-fuerza bruta", color = TextMuted, fontSize = 11.sp)

                    // The report box appears only once vaultSelfTest is non-null. Until then the
                    // card ends after the fixed lines.
                    state.vaultSelfTest?.let { report ->
                        Spacer(Modifier.height(10.dp))
                        Surface(shape = RoundedCornerShape(10.dp), color = SurfaceElevated) {
                            SelfTestReportText(report)
                        }
                    }
                }
            }

            // The trailing label gets the whole state object together with onRulesAction, so what
            // it shows depends on that composable.
            item { SectionHeader("Reglas Automáticas (WorkManager)", "Mueven archivos antiguos a Papelera Segura (15 días Undo)", trailing = { LabelComposable(onRulesAction, state) }) }
        }
    }
}
