/*
 * Builds the dashboard as one lazy list: the cleaner section, an optional permission card, the
 * storage overview and breakdown, tool rows, numbered feature cards and a folder list. Each entry
 * opens its screen through a callback, most through an integer code passed to onAction. All data
 * comes from the given UI state, except the vault self-test, which the screen runs itself and lays
 * over that state before anything reads it. The small card and row composables below share one
 * layout, and the rule row lets the whole row flip its switch.
 */
package app.explorer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Computer
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.material.icons.rounded.Swipe
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.CompressIcon
import app.icons.PhotoAiIcon
import app.icons.ShieldIcon
import app.icons.TrashIcon
import app.icons.VaultIcon
import app.scan.ui.HeaderText
import app.scan.ui.InfoRow
import app.scan.ui.SolviNiaCard
import app.scan.ui2.CacheListContent
import app.scan.ui2.CleanerScreenContent2
import app.scan.ui2.FileCategory
import app.scan.ui2.StorageOverviewContent
import app.storage.SelfTestReport
import app.storage.vaultSelfTest
import com.solvinia.optimizer.data.model.AutoCleanRule
import app.storage2.SolviNiaUiState
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.formatBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The DASHBOARD tab. [onAction] gets the dashboard codes (PresetSelectActions): 2 Carpetas,
 * 9 Swipe, 10 Shield, 11 Papelera, 20 Photo AI, 21 compresor, 22 CONNECT, 23 diagnóstico,
 * 24 bóveda y reglas, 25 Shield. [onOpenFolder] gets a folder path; [onRefreshScan] rescans.
 * [onOpenHub] opens the cleanup hub on a tab; [onQuickClean] trashes the junk files;
 * [onRequestAllFilesPermission] opens the all-files access setting; [onOpenSearch] the global search.
 */
@Composable
fun showHomeScreen(
    state: SolviNiaUiState, onAction: (Int) -> Unit, onOpenFolder: (String) -> Unit, onRefreshScan: () -> Unit,
    onOpenHub: (FileCategory) -> Unit, onQuickClean: () -> Unit, onRequestAllFilesPermission: () -> Unit,
    onOpenSearch: () -> Unit,
) {
    // The vault self-test needs no view model: it runs here and its report shows in the audit card.
    val scope = rememberCoroutineScope()
    // The self-test result and running flag live only in this composition; the coroutine scope
    // that runs the test is cancelled when the screen leaves, and the finally block still clears
    // the flag.
    var selfTest by remember { mutableStateOf<SelfTestReport?>(null) }
    var selfTestRunning by remember { mutableStateOf(false) }
    // Once a local result exists it replaces the one in state, and the test counts as running if
    // either side says so; before the first local run the state's own report shows unchanged.
    val shown = state.copy(vaultSelfTest = selfTest ?: state.vaultSelfTest, isRunningVaultSelfTest = selfTestRunning || state.isRunningVaultSelfTest)
    // The lambdas given here open the hub on junk or messaging, rescan, open search, run the
    // self-test or send code 24; cleaner is applied first inside the LazyColumn, so its entries
    // lead the list.
    val cleaner = CleanerScreenContent2(shown, { onOpenHub(FileCategory.JUNK) }, onRefreshScan, onOpenSearch, { onOpenHub(FileCategory.MESSAGING) }, {
        // The flag is set before launching so progress shows at once; the test runs on
        // Dispatchers.Default off the main thread and its report is stored back on the scope's
        // context.
        selfTestRunning = true
        scope.launch { try { selfTest = withContext(Dispatchers.Default) { vaultSelfTest() } } finally { selfTestRunning = false } }
    }, { onAction(24) })
    val overview = state.overview
    val report = state.securityReport
    // Worst finding wins: no report gives the accent color, any critical gives danger even when
    // warnings exist too, warnings alone give warning, and otherwise success.
    val securityTint = when {
        report == null -> ColorPalette.Accent
        report.criticalCount > 0 -> ColorPalette.Danger
        report.warningCount > 0 -> ColorPalette.Warning
        else -> ColorPalette.Success
    }
    // Null without a report; it is read only in subtitles whose branch has already checked report
    // for null.
    val apps = report?.galleryAccessApps?.size
    val trashCount = state.trashEntries.size
    LazyColumn(
        Modifier.fillMaxSize().background(ColorPalette.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        cleaner(this)
        // The permission card appears only while all-files access is missing.
        if (!state.hasAllFilesPermission) item { CacheListContent(2, onRequestAllFilesPermission).render(this) }
        // The quick-clean lambda ignores its two arguments; the flag remembered inside the item
        // lasts only while the item is composed, so after scrolling out and back it starts false
        // again.
        item { StorageOverviewContent(overview, { _, _ -> onQuickClean() }, remember { mutableStateOf(false) }) }
        item {
            SolviNiaCard {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    HeaderText("Almacenamiento interno")
                    // The bar turns to the danger color in rescue mode; the lambda reads the used
                    // fraction on each draw.
                    LinearProgressIndicator(progress = { overview.usedPercent }, Modifier.fillMaxWidth(), color = if (overview.isRescueMode) ColorPalette.Danger else ColorPalette.accent)
                    Text("${formatBytes(overview.usedBytes)} usados de ${formatBytes(overview.totalBytes)} · Libre ${formatBytes(overview.freeBytes)}", color = ColorPalette.textSecondary, fontSize = 11.sp)
                    // One labelled size row per category slice.
                    for (slice in overview.slices) InfoRow(slice.category.label, formatBytes(slice.bytes))
                }
            }
        }
        // Tool rows: each tap sends its dashboard code, here 9.
        item { HomeRow(Icons.Rounded.Swipe, ColorPalette.Highlight, "Limpiar Deslizando · Swipe Pro", "Abrir", "Depura fotos, capturas, videos y docs con 1 pulgar") { onAction(9) } }
        item {
            val subtitle = when {
                report == null -> "Escanea apps, permisos, APKs y PDFs"
                report.criticalCount > 0 -> "${report.criticalCount} alerta(s) crítica(s) · $apps apps con galería"
                report.warningCount > 0 -> "${report.warningCount} por revisar · $apps apps con galería"
                else -> "Protegido · $apps apps con galería"
            }
            // The right-hand value is the score out of 100, or a prompt to scan when no report
            // exists yet; the tint matches the security level.
            HomeRow(ShieldIcon, securityTint, "SolviNia Shield · Antivirus", report?.let { "${it.overallScore}/100" } ?: "Escanear", subtitle) { onAction(10) }
        }
        item {
            // Count plus the total size of all trashed entries, summed over sizeBytes; an empty
            // trash reads as empty and dims the row to the muted color.
            val label = if (trashCount > 0) "$trashCount · ${formatBytes(state.trashEntries.sumOf { it.sizeBytes })}" else "Vacía"
            HomeRow(TrashIcon, if (trashCount > 0) ColorPalette.Warning else ColorPalette.Muted, "Papelera segura", label, "Recuperable durante 15 días") { onAction(11) }
        }
        // Numbered feature cards: each status line is built from state, and a tap sends one of
        // codes 20 to 25.
        item { showInfoCard("01", "Foto-Inteligencia On-Device", "Perceptual hash (dHash) para ráfagas similares, detector Laplaciano de fotos borrosas/oscuras y capturas antiguas.", "Ahorro detectado: ${formatBytes(state.photoAiReport.totalReclaimableBytes)}", PhotoAiIcon, ColorPalette.Accent) { onAction(20) } }
        item { showInfoCard("02", "Compresor Hardware (HEVC / WebP)", "Reduce 40%–75% el peso de videos 4K y fotos manteniendo calidad visual con ${state.hardwareCodecName}.", "Ahorro estimado: ${formatBytes(state.compressionPreviews.sumOf { it.savedBytes })}", CompressIcon, ColorPalette.Accent) { onAction(21) } }
        item { showInfoCard("03", "Offload Directo a PC (USB + P2P + OTG)", "Delta Sync con verificación criptográfica SHA-256 por cable USB Turbo, Wi-Fi Direct sin router y Bóveda de Miniaturas.", "${state.offloadRecords.size} respaldados · ${formatBytes(state.linkStatus.totalOffloadedBytes)}", Icons.Rounded.Computer, ColorPalette.Accent) { onAction(22) } }
        // Without a benchmark the status says it hasn't been measured yet; the timeline count
        // shows either way.
        item { showInfoCard("05", "Diagnóstico UFS/eMMC + Timeline", "Benchmark real secuencial y aleatorio (MB/s), alerta de saturación flash y gráfico histórico de crecimiento.", "${state.benchmark?.healthGrade?.let { "Salud $it" } ?: "Sin medir aún"} · ${state.timeline.size} registros", Icons.Rounded.Speed, ColorPalette.Secondary) { onAction(23) } }
        // Only enabled rules are counted as active.
        item { showInfoCard("06", "Bóveda BCV2 Zero-Knowledge + Reglas", "AES-256-GCM en bloques de 64 KB + PBKDF2 310k + Hardware Keystore (StrongBox/TEE), anti-capturas y descifrador portable PC.", "${state.vaultEntries.size} en bóveda · ${state.autoRules.count { it.enabled }} reglas activas", VaultIcon, ColorPalette.Secondary) { onAction(24) } }
        item {
            // With a report the line gives the score and both counts; without one it shows a fixed
            // description.
            val label = report?.let { "Salud ${it.overallScore}/100 · ${it.criticalCount} críticos · ${it.warningCount} revisar" } ?: "6 capas locales · MalwareBazaar + VirusTotal (solo hash)"
            showInfoCard("07", "SolviNia Shield (Antivirus y Seguridad)", "Detecta combos troyano bancario/stalkerware, droppers APK en Descargas, PDFs con scripts, prueba EICAR y cuarentena recuperable.", label, ShieldIcon, securityTint) { onAction(25) }
        }
        // The header appears only for a non-empty list, with the list's size in parentheses.
        if (state.folderSummaries.isNotEmpty()) item { HeaderText("Carpetas ordenadas por peso (${state.folderSummaries.size})") }
        // Keyed by folder path, which must be unique in the list because lazy list keys can't
        // repeat; a tap opens that path.
        items(state.folderSummaries, key = { it.folderPath }) { folder ->
            Row(Modifier.fillMaxWidth().clickable { onOpenFolder(folder.folderPath) }.padding(vertical = 6.dp)) {
                // The name takes the free width on a single line, so the count and size stay on
                // the right.
                Text(folder.displayName, color = ColorPalette.textPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f), maxLines = 1)
                Text("${folder.fileCount} · ${formatBytes(folder.totalBytes)}", color = ColorPalette.textSecondary, fontSize = 12.sp)
            }
        }
    }
}

/** A numbered Pro Lab card: number and title, description, then a status line in [tint]. */
@Composable
@JvmName("showInfoCard")
fun showInfoCard(number: String, title: String, description: String, label: String, icon: ImageVector, tint: Color, onClick: () -> Unit) {
    // The whole card is the tap target; the status line takes the given tint, as the icon does.
    SolviNiaCard(Modifier.clickable(onClick = onClick)) {
        Row(Modifier.padding(14.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Icon(icon, null, Modifier.size(28.dp), tint = tint)
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("$number · $title", color = ColorPalette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(description, color = ColorPalette.textSecondary, fontSize = 11.sp)
                Text(label, color = tint, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}

/** A tool row: icon, title over subtitle, and a value on the right. */
@Composable
private fun HomeRow(icon: ImageVector, tint: Color, title: String, value: String, subtitle: String, onClick: () -> Unit) {
    // Same card layout as the info cards, with the value in the tint on the right and everything
    // centred vertically.
    SolviNiaCard(Modifier.clickable(onClick = onClick)) {
        Row(Modifier.padding(14.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(24.dp), tint = tint)
            Column(Modifier.weight(1f)) {
                Text(title, color = ColorPalette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(subtitle, color = ColorPalette.textSecondary, fontSize = 11.sp)
            }
            Text(value, color = tint, fontSize = 12.sp)
        }
    }
}

/** An auto-clean rule: its title over its last run, and a switch (the whole row toggles it). */
@Composable
fun AutoRuleRow(rule: AutoCleanRule, onToggle: (Boolean) -> Unit) {
    // toggleable makes the whole row the single tap target and calls onToggle with the flipped
    // value; the switch gets a null callback so it only shows rule.enabled, and the row changes
    // only once the caller updates the rule.
    Row(Modifier.fillMaxWidth().toggleable(rule.enabled, onValueChange = onToggle).padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(rule.title, color = ColorPalette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(rule.lastRunSummary, color = ColorPalette.textSecondary, fontSize = 11.sp)
        }
        Switch(checked = rule.enabled, onCheckedChange = null)
    }
}
