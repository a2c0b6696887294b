/*
 * Builds the Compose screens for compression, benchmark, Photo AI and the vault, plus small shared
 * pieces: a stat card, a titled row with a back arrow and a line chart of storage use. Each screen
 * reads one SolviNiaUiState and reports every user action through lambda callbacks. Only
 * VaultScreen holds state of its own, in remembered MutableState objects for its form fields.
 * Compression, vault-entry and rule rows pass the entry's index in the state list to their
 * callback, while Photo AI rows pass the files themselves.
 */
package app.explorer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.Tag as StatusBadge
import app.scan.ui.FileThumbnail
import app.scan.ui.SectionHeader
import app.scan.ui2.PhotoAiSectionItems
import app.scan.ui2.VaultScreen as VaultCard
import androidx.compose.foundation.lazy.itemsIndexed
import app.storage2.SolviNiaUiState
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageSnapshot
import com.solvinia.optimizer.data.model.formatBytes

/**
 * A rounded card showing a label in the given color above its value, with the caller's modifier
 * applied to the outer Surface.
 */
@Composable
@JvmName("StatCard")
fun StatCard(label: String, value: String, color: Color, modifier: Modifier) {
    Surface(modifier = modifier, shape = RoundedCornerShape(12.dp), color = ColorPalette.surface) {
        Column(Modifier.padding(12.dp)) {
            Text(label, color = color)
            Text(value)
        }
    }
}

@Composable
fun CompressionScreen(
    state: SolviNiaUiState,
    onBack: () -> Unit,
    onQualityChange: (Int) -> Unit,
    onToggleMoveOriginal: (Boolean) -> Unit,
    onCompressItem: (Int) -> Unit
) {
    // Only previews not yet completed count, so the total is what is still left to save:
    // savedBytes of 100 and 50, with the 50 one completed, shows 100.
    val total = state.compressionPreviews.filter { !it.completed }.sumOf { it.savedBytes }
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(ColorPalette.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { TextButton(onClick = onBack) { Text("Volver") } }
        item { Text("Ahorro: $total bytes") }
        // Sends the negation of the current flag, so the state holder decides the new value and
        // this screen keeps no copy of it.
        item { TextButton(onClick = { onToggleMoveOriginal(!state.compressMoveOriginalToTrash) }) { Text("Mover original") } }
        // The list shows pending previews, but the callback gets the index in the full
        // compressionPreviews list. That index comes from indexOf, so with equal previews the
        // first match's index is sent.
        items(state.compressionPreviews.filter { !it.completed }) { p ->
            TextButton(onClick = { onCompressItem(state.compressionPreviews.indexOf(p)) }) { Text(p.sourceFile.name) }
        }
    }
}

@Composable
fun BenchmarkScreen(
    state: SolviNiaUiState,
    onBack: () -> Unit,
    onRunBenchmark: () -> Unit
) {
    val benchmark = state.benchmark
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(ColorPalette.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { TextButton(onClick = onBack) { Text("Volver") } }
        item { TextButton(onClick = onRunBenchmark) { Text("Ejecutar benchmark") } }
        // Shows the benchmark value through its toString, with no formatting of its own.
        item { Text(benchmark.toString()) }
    }
}

/**
 * Draws used storage over time as connected line segments, with the vertical range padded by 2 on
 * each side.
 */
@Composable
fun StorageUsageChart(snapshots: List<StorageSnapshot>) {
    // minOf and maxOf run before the size check inside the Canvas, so snapshots must not be empty.
    // The lower bound is clamped at 0.
    val min = (snapshots.minOf { it.usedGb } - 2f).coerceAtLeast(0f)
    // Keeping max at least min + 1 means max - min is never below 1, so the division for each y
    // value cannot be by zero. For example, usedGb values of 10 and 14 give min 8 and max 16.
    val max = (snapshots.maxOf { it.usedGb } + 2f).coerceAtLeast(min + 1f)
    Canvas(
        Modifier
            .fillMaxWidth()
            .height(140.dp)
            .background(ColorPalette.surface.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
            .padding(12.dp)
    ) {
        // A line needs two points; with fewer, the Canvas stays empty.
        if (snapshots.size < 2) return@Canvas
        // Points are spread evenly across the width: 5 snapshots on 400 px sit 100 px apart. The y
        // value is flipped, so with min 8 and max 16, a value of 10 lands at 0.75 of the height.
        val stepX = size.width / (snapshots.size - 1)
        // Map each snapshot to a point, scaled between the padded min and max
        val points = snapshots.mapIndexed { index, snapshot ->
            Offset(index * stepX, size.height * (1f - (snapshot.usedGb - min) / (max - min)))
        }
        // Connects each pair of neighbouring points, so n snapshots draw n - 1 segments.
        points.zipWithNext { start, end ->
            drawLine(ColorPalette.text, start, end, strokeWidth = 3.dp.toPx())
        }
    }
}

@Composable
fun PhotoAiScreen(
    state: SolviNiaUiState,
    onBack: () -> Unit,
    onRunAnalysis: () -> Unit,
    onMoveToTrash: (List<ScannedFile>, String) -> Unit
) {
    val report = state.photoAiReport
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(ColorPalette.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { TextButton(onClick = onBack) { Text("Volver") } }
        // The button is disabled while an analysis runs, so a second analysis cannot be started
        // from here.
        item { TextButton(onClick = onRunAnalysis, enabled = !state.isAnalyzingPhotos) { Text(if (state.isAnalyzingPhotos) "Analizando…" else "Analizar") } }
        item { Text("${report.analyzedCount} foto(s) analizadas · Ahorro detectado: ${formatBytes(report.totalReclaimableBytes)}", color = ColorPalette.textSecondary, fontSize = 13.sp) }
        item { SectionHeader("Ráfagas y fotos casi idénticas", "${report.similarGroups.size} grupo(s)") }
        // "Dejar mejor" keeps the group's best photo and moves the rest to the trash.
        items(report.similarGroups) { group ->
            PhotoAiRow(group.files.firstOrNull { it.id == group.bestFileId } ?: group.files.first(), "${group.title} · ${group.files.size} fotos · ${group.similarityPercent}%", "Dejar mejor") {
                // Every file except the best one goes to the trash. If bestFileId matches no file,
                // the row shows the first file and all files in the group are passed. The second
                // argument is the category label.
                onMoveToTrash(group.files.filter { it.id != group.bestFileId }, "Ráfagas")
            }
        }
        // The result of PhotoAiSectionItems is invoked with this item's scope. Sections 0 and 1
        // are placed ahead of the blurry-photo and old-screenshot lists.
        item { PhotoAiSectionItems(0, report, onMoveToTrash)(this) }
        items(report.blurryPhotos) { issue -> PhotoAiRow(issue.file, issue.reason, "Eliminar") { onMoveToTrash(listOf(issue.file), "Fotos borrosas") } }
        item { PhotoAiSectionItems(1, report, onMoveToTrash)(this) }
        items(report.oldScreenshots) { file -> PhotoAiRow(file, formatBytes(file.sizeBytes), "Eliminar") { onMoveToTrash(listOf(file), "Capturas antiguas") } }
    }
}

/** One Photo AI finding: the photo, what was found and its action. */
@Composable
private fun PhotoAiRow(file: ScannedFile, detail: String, action: String, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        FileThumbnail(file, ColorPalette.accent, 48.dp)
        // weight(1f) gives the text all the width left after the thumbnail, which keeps the action
        // button at the row's end. maxLines caps the name at 1 line and the detail at 2.
        Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
            Text(file.name, color = ColorPalette.textPrimary, fontSize = 13.sp, maxLines = 1)
            Text(detail, color = ColorPalette.textSecondary, fontSize = 11.sp, maxLines = 2)
        }
        TextButton(onClick = onAction) { Text(action, color = ColorPalette.danger, fontSize = 12.sp) }
    }
}

/**
 * A header row: an arrow button that calls onClick, a bold title that fills the free width, and a
 * StatusBadge with the subtitle at the end.
 */
@Composable
@JvmName("LabeledRow")
fun LabeledRow(title: String, subtitle: String, color: Color, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onClick) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        Text(title, modifier = Modifier.weight(1f), color = ColorPalette.text, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        StatusBadge(subtitle, color)
    }
}

/** The vault's export and import of portable .bvault files (MainActivity's handlers, given by ScreenBody). */
val LocalVaultTransfer = staticCompositionLocalOf<Pair<() -> Unit, () -> Unit>> { {} to {} }

@Composable
fun VaultScreen(
    state: SolviNiaUiState,
    onBack: () -> Unit,
    onSetupMasterPassword: (String, String, Boolean) -> Unit,
    onUnlockWithPassword: (String) -> Unit,
    onRequestBiometricUnlock: () -> Unit,
    onLockVaultNow: () -> Unit,
    onToggleDeleteOriginal: (Boolean) -> Unit,
    onSetInactivityTimeout: (Int) -> Unit,
    onLockFile: (ScannedFile) -> Unit,
    onPreviewEntryZeroDisk: (Int) -> Unit,
    onVerifyEntry: (Int) -> Unit,
    onUnlockEntry: (Int) -> Unit,
    onRunSelfTest: () -> Unit,
    onToggleRule: (Int, Boolean) -> Unit,
    onRunAutoRulesNow: () -> Unit
) {
    // The form fields are MutableState objects handed to VaultCard so it can read and write them.
    // The password delegate reads the same state, so the strength label recomputes whenever
    // VaultCard edits it. remember keeps all of them across recompositions.
    val passwordState = remember { mutableStateOf("") }
    var password by passwordState
    val confirmState = remember { mutableStateOf("") }
    val bindBiometrics = remember { mutableStateOf(false) }
    val unlockPassword = remember { mutableStateOf("") }
    val searchQuery = remember { mutableStateOf("") }
    var show by remember { mutableStateOf(true) }
    var hint by remember { mutableStateOf("") }
    var selectedDir by remember { mutableStateOf("") }

    // Strong needs 12+ characters with a digit and a non-alphanumeric character. "correct-horse9"
    // is Strong, while 12 letters with no digit only reach Medium. Any 8+ characters are Medium,
    // anything shorter but not empty is Weak, and empty gives a blank label.
    val strength = when {
        password.length >= 12 && password.any { it.isDigit() } && password.any { !it.isLetterOrDigit() } -> Pair("Fuerte", ColorPalette.strong)
        password.length >= 8 -> Pair("Media", ColorPalette.medium)
        password.isNotEmpty() -> Pair("Débil (usa 8+ caracteres)", ColorPalette.weak)
        else -> Pair("", ColorPalette.none)
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(ColorPalette.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { TextButton(onClick = onBack) { Text("Volver") } }
        // The vault card: setup, unlock or the unlocked tools; the strength label never blocks setup.
        VaultCard(state, strength, onSetupMasterPassword, passwordState, confirmState, bindBiometrics, unlockPassword,
            onUnlockWithPassword, onRequestBiometricUnlock, onLockVaultNow, onToggleDeleteOriginal, onSetInactivityTimeout, searchQuery, onLockFile)
        // Each entry's list index goes to the preview, verify and unlock callbacks. The shown file
        // name is the entry id with the .bvault extension.
        itemsIndexed(state.vaultEntries) { i, entry ->
            Text("${entry.originalName} · ${entry.id}.bvault", fontWeight = FontWeight.Medium)
            Row {
                TextButton(onClick = { onPreviewEntryZeroDisk(i) }) { Text("Vista previa") }
                TextButton(onClick = { onVerifyEntry(i) }) { Text("Verificar") }
                TextButton(onClick = { onUnlockEntry(i) }) { Text("Desbloquear entrada") }
            }
        }
        item {
            // Without a provider, the default pair of empty lambdas makes both buttons do nothing.
            val (onExport, onImport) = LocalVaultTransfer.current
            Row { TextButton(onClick = onExport) { Text("Exportar .bvault") }; TextButton(onClick = onImport) { Text("Importar .bvault") } }
        }
        // The audit line appears only once vaultAudit is non-null.
        state.vaultAudit?.let { audit -> item { Text("${audit.hardwareKeystoreLevel} · ${audit.cipherSpec} · ${audit.kdfSpec}") } }
        // Each check is treated as a Pair. It gets a ✓ only when its second value equals true, and
        // any other value, including null, shows ✗.
        state.vaultSelfTest?.let { report -> items(report.checks.map { it as Pair<*, *> }) { Text((if (it.second == true) "✓ " else "✗ ") + it.first) } }
        item { TextButton(onClick = onRunSelfTest) { Text("Autoprueba") } }
        // AutoRuleRow reports the new enabled flag, which is sent with the rule's index in
        // autoRules.
        itemsIndexed(state.autoRules) { i, rule -> AutoRuleRow(rule) { onToggleRule(i, it) } }
        item { TextButton(onClick = onRunAutoRulesNow) { Text("Aplicar reglas") } }
        item { Text("$selectedDir") }
    }
}
