/*
 * Renders the security scan screen from a scan report, using Jetpack Compose. SecurityScanContent
 * reads the report from the UI state and keeps its own local state for the API key text, the
 * selected tab, the gallery filter and the search text. It shows a score header, then either
 * threat findings through FindingRow or filtered gallery-access apps through GalleryAccessRow.
 * ScoreGauge draws the overall score. None of these composables performs an action itself: every
 * tap is passed to a callback supplied by the caller, usually with the finding or the package name
 * attached.
 */
@file:JvmName("SecurityScreens")

package app.explorer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.scorePendingIcon
import app.scan.ui.SectionCard
import app.scan.ui2.GalleryAccessFilter
import app.storage2.SolviNiaUiState as AppUiState
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.AppGalleryAccessInfo
import com.solvinia.optimizer.data.model.GalleryAccessLevel
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.SecurityScanReport
import com.solvinia.optimizer.data.model.ThreatSeverity

@Composable
fun GalleryAccessRow(
    info: AppGalleryAccessInfo,
    onOptimize: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The when covers every GalleryAccessLevel value without an else, so adding a level means
    // adding a color here. The chosen color tints the badge, the finding card and the confirm
    // button.
    val color = when (info.accessLevel) {
        GalleryAccessLevel.ALL_FILES -> ColorPalette.critical
        GalleryAccessLevel.FULL_GALLERY -> ColorPalette.warning
        GalleryAccessLevel.PARTIAL_PHOTOS -> ColorPalette.neutral
    }
    // Whether a row counts as a finding depends only on these two flags, not on the access level.
    // A FULL_GALLERY app that is not sideloaded and lacks all-files access therefore gets a plain
    // card and no action buttons.
    val isFinding = info.hasAllFilesAccess || info.isSideloaded

    SectionCard(
        containerColor = if (isFinding) color.copy(alpha = 0.45f) else ColorPalette.cardBackground,
    ) {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The badge shows the raw enum name of the access level.
                Text(
                    text = info.accessLevel.name,
                    color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.background(color.copy(alpha = 0.18f), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
                )
                // weight(1f) gives the app name all remaining width, so a long name is cut with an
                // ellipsis and the optional SIDELOAD tag stays at the row's end.
                Text(
                    info.appName, color = ColorPalette.textPrimary, fontSize = 12.sp,
                    fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                if (info.isSideloaded) {
                    Text("SIDELOAD", color = ColorPalette.critical, fontSize = 8.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier.background(ColorPalette.critical.copy(alpha = 0.18f), RoundedCornerShape(4.dp)).padding(horizontal = 4.dp, vertical = 1.dp))
                }
            }
            Spacer(Modifier.height(3.dp))
            Text(info.packageName, color = ColorPalette.textSecondary, fontSize = 9.sp)
            if (isFinding) {
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both buttons take weight(1f), so they split the row equally, with a 44 dp
                    // minimum height. REVOCAR ACCESO calls onOptimize, which SecurityScanContent
                    // wires to revoking the gallery permission for this package.
                    Surface(
                        onClick = onOptimize, color = ColorPalette.background, shape = RoundedCornerShape(8.dp),
                        modifier = Modifier.weight(1f).heightIn(min = 44.dp),
                    ) {
                        Box(Modifier.padding(horizontal = 8.dp, vertical = 8.dp), contentAlignment = Alignment.Center) {
                            Text("REVOCAR ACCESO", color = ColorPalette.textPrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                    // CONTINUAR calls onConfirm, which SecurityScanContent wires to opening this
                    // app's settings, and uses the access-level color as its fill.
                    Button(
                        onClick = onConfirm, colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = ColorPalette.background),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
                        modifier = Modifier.weight(1f).heightIn(min = 44.dp),
                    ) { Text("CONTINUAR", fontSize = 11.sp, fontWeight = FontWeight.Bold) }
                }
            }
        }
    }
}

@Composable
fun FindingRow(
    finding: SecurityFinding,
    optimizing: Boolean,
    onFix: () -> Unit,
    onIgnore: () -> Unit,
    quarantineContent: (String) -> Unit,
    linkContent: (String) -> Unit,
    onDetails: () -> Unit,
) {
    // Quarantine is checked before severity, so a quarantined CRITICAL finding gets the safe color
    // and the quarantine label rather than the critical ones.
    val severityColor = when {
        finding.isQuarantined  -> ColorPalette.safe
        finding.severity == ThreatSeverity.CRITICAL -> ColorPalette.critical
        finding.severity == ThreatSeverity.WARNING  -> ColorPalette.warning
        else -> ColorPalette.safe
    }
    // Only CRITICAL and WARNING labels include riskScore; for example, a WARNING with score 42
    // reads "REVISAR · 42". Any other severity reads SEGURO.
    val label = when {
        finding.isQuarantined -> "CUARENTENA BCV2"
        finding.severity == ThreatSeverity.CRITICAL -> "ALTO RIESGO · ${finding.riskScore}"
        finding.severity == ThreatSeverity.WARNING -> "REVISAR · ${finding.riskScore}"
        else -> "SEGURO"
    }

    // Only quarantined and CRITICAL findings get a tinted card; WARNING and other severities use
    // the plain card background.
    SectionCard(
        containerColor = when {
            finding.isQuarantined -> severityColor.copy(alpha = 0.4f)
            finding.severity == ThreatSeverity.CRITICAL -> ColorPalette.critical.copy(alpha = 0.5f)
            else -> ColorPalette.cardBackground
        },
    ) {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Tapping the severity badge calls onDetails, which SecurityScanContent wires to
                // onAskGeminiFinding for this finding.
                Surface(
                    onClick = onDetails,
                    color = severityColor.copy(alpha = 0.18f),
                    shape = RoundedCornerShape(4.dp),
                ) {
                    Text(
                        text = label, color = severityColor, fontSize = 8.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
                Spacer(Modifier.weight(1f))
                // A quarantined finding shows neither the HASH chip nor the ACCIÓN chip.
                if (!finding.isQuarantined) {
                    // The HASH chip calls onIgnore, which SecurityScanContent wires to
                    // onLookupHash.
                    Surface(onClick = onIgnore, color = ColorPalette.background, shape = RoundedCornerShape(4.dp)) {
                        Text("HASH", color = ColorPalette.textSecondary, fontSize = 9.sp, fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
                    }
                    // ACCIÓN calls onFix, wired to onQuarantineFinding. The caller passes
                    // isScanning as optimizing, so every row shows "..." during a scan, but the
                    // chip has no enabled flag and stays clickable.
                    Surface(
                        onClick = onFix,
                        color = severityColor.copy(alpha = 0.2f),
                        shape = RoundedCornerShape(4.dp),
                    ) {
                        Text(
                            if (optimizing) "..." else "ACCIÓN",
                            color = severityColor, fontSize = 9.sp, fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                        )
                    }
                }
            }
            Spacer(Modifier.height(6.dp))
            Text(finding.title, color = ColorPalette.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(3.dp))
            // A null filePath renders as an empty line, so the row layout keeps the same shape.
            Text(finding.filePath.orEmpty(), color = ColorPalette.textSecondary, fontSize = 9.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(6.dp))
            Text(finding.subtitle, color = severityColor, fontSize = 10.sp, lineHeight = 14.sp)

            Spacer(Modifier.height(6.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (finding.isQuarantined) {
                    // The finding's packageName, or its filePath when absent, is what gets passed here.
                    // In SecurityScanContent both callbacks receive a String argument.
                    TextButton(onClick = { quarantineContent(finding.packageName ?: finding.filePath.orEmpty()) }) {
                        Text("DESINSTALAR", color = severityColor, fontSize = 9.sp)
                    }
                } else {
                    TextButton(onClick = { linkContent(finding.packageName ?: finding.filePath.orEmpty()) }) {
                        Text("AJUSTES", color = severityColor, fontSize = 9.sp)
                    }
                }
            }
        }
    }
}

@Composable
fun SecurityScanContent(
    state: AppUiState,
    isScanning: Boolean,
    onBack: () -> Unit,
    onRunScan: () -> Unit,
    onRunEicarTest: () -> Unit,
    onLookupHash: (SecurityFinding) -> Unit,
    onQuarantineFinding: (SecurityFinding) -> Unit,
    onUninstallPackage: (String) -> Unit,
    onOpenAppSettings: (String) -> Unit,
    onRevokeGalleryPermission: (String) -> Unit,
    onAskGeminiFinding: (SecurityFinding) -> Unit,
    onSaveVirusTotalKey: (String) -> Unit,
) {
    // remember is keyed on the stored key, so local edits persist across recompositions until the
    // stored key changes; then the field resets to the new stored value. Nothing is stored until
    // GUARDAR is tapped.
    val virusTotalKey = remember(state.virusTotalApiKey) { mutableStateOf(state.virusTotalApiKey) }
    // Tab 0 shows findings and tab 1 the gallery list; the indices come from the title list in the
    // tab row below.
    val selectedTab = remember { mutableIntStateOf(0) }
    val galleryFilter = remember { mutableStateOf(GalleryAccessFilter.ALL) }
    val searchQuery = remember { mutableStateOf("") }

    val report: SecurityScanReport? = state.securityReport
    // The list is recomputed only when the report's app list, the filter or the query changes. The
    // branches are matched by ordinal, so they depend on the declaration order of
    // GalleryAccessFilter.
    val galleryApps = remember(report?.galleryAccessApps, galleryFilter.value, searchQuery.value) {
        (report?.galleryAccessApps ?: emptyList()).filter { info ->
            // Filter order: all apps, all-files access, sideloaded, camera or microphone
            val matchesFilter = when (galleryFilter.value.ordinal) {
                0 -> true
                1 -> info.hasAllFilesAccess
                2 -> info.isSideloaded
                3 -> info.hasCameraOrMic
                else -> throw NoWhenBranchMatchedException()
            }
            // The query is trimmed, so a blank query matches every app. Otherwise the match is
            // case-insensitive on the app name or the package name: " cam " matches an app named
            // "Camera".
            val query = searchQuery.value.trim()
            val matchesQuery = query.isEmpty() ||
                info.appName.contains(query, ignoreCase = true) ||
                info.packageName.contains(query, ignoreCase = true)
            matchesFilter && matchesQuery
        }
    }

    // Score color: safe from 85 without critical findings, warning from 60, critical below
    val scoreColor = when {
        report == null -> ColorPalette.neutral
        // A critical finding keeps the score out of the safe color: a score of 90 with one
        // critical finding shows the warning color, and 59 shows critical. With no report yet, the
        // neutral color is used.
        report.overallScore >= 85 && report.criticalCount == 0 -> ColorPalette.safe
        report.overallScore >= 60 -> ColorPalette.warning
        else -> ColorPalette.critical
    }

    // The header, key field and tab row are always present as fixed items; the items after them
    // depend on the selected tab.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(ColorPalette.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                TextButton(onClick = onBack) {
                    Text("‹", color = ColorPalette.textPrimary, fontSize = 18.sp)
                }
                // Before any report exists, the gauge receives null and shows the pending icon
                // instead of a number.
                ScoreGauge(report?.overallScore, scoreColor)
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both the scan and EICAR buttons are disabled while isScanning is true, so a
                    // second run cannot be started from here during a scan.
                    Button(onClick = onRunScan, enabled = !isScanning, modifier = Modifier.fillMaxWidth()) {
                        Text(if (isScanning) "..." else "ESCANEAR", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                    OutlinedButton(onClick = onRunEicarTest, enabled = !isScanning, modifier = Modifier.fillMaxWidth()) {
                        Text("EICAR", fontSize = 11.sp)
                    }
                }
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = virusTotalKey.value,
                    onValueChange = { virusTotalKey.value = it },
                    label = { Text("VirusTotal") },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                // Saves whatever the field currently holds, including an empty string; the value
                // is not trimmed or checked here.
                TextButton(onClick = { onSaveVirusTotalKey(virusTotalKey.value) }) {
                    Text("GUARDAR", color = ColorPalette.textPrimary, fontSize = 11.sp)
                }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each title's position becomes the selectedTab value, and the selected title is
                // drawn in the current score color.
                listOf("AMENAZAS", "GALERÍA").forEachIndexed { index, title ->
                    TextButton(onClick = { selectedTab.intValue = index }) {
                        Text(
                            title,
                            color = if (selectedTab.intValue == index) scoreColor else ColorPalette.textSecondary,
                            fontSize = 11.sp, fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
        if (selectedTab.intValue == 0) {
            // With no report, findings is empty and no rows are emitted. Each row binds its own
            // finding into the lambdas, while the uninstall and settings callbacks are passed
            // straight through and receive the package name or path from FindingRow.
            items(report?.findings.orEmpty()) { finding ->
                FindingRow(
                    finding = finding,
                    optimizing = isScanning,
                    onFix = { onQuarantineFinding(finding) },
                    onIgnore = { onLookupHash(finding) },
                    quarantineContent = onUninstallPackage,
                    linkContent = onOpenAppSettings,
                    onDetails = { onAskGeminiFinding(finding) },
                )
            }
        } else {
            item {
                // Typing here updates searchQuery, which is a key of the galleryApps remember, so
                // the filtered list recomputes on each change.
                OutlinedTextField(
                    value = searchQuery.value,
                    onValueChange = { searchQuery.value = it },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // One button per filter value, in declaration order; the active one is
                    // highlighted in the score color.
                    GalleryAccessFilter.entries.forEach { filter ->
                        TextButton(onClick = { galleryFilter.value = filter }) {
                            Text(
                                filter.name,
                                color = if (galleryFilter.value == filter) scoreColor else ColorPalette.textSecondary,
                                fontSize = 10.sp,
                            )
                        }
                    }
                }
            }
            // Rows come from the already filtered galleryApps. Revoking and opening settings both
            // receive only the package name.
            items(galleryApps) { info ->
                GalleryAccessRow(
                    info = info,
                    onOptimize = { onRevokeGalleryPermission(info.packageName) },
                    onConfirm = { onOpenAppSettings(info.packageName) },
                )
            }
        }
    }
}

@Composable
fun ScoreGauge(score: Int?, color: Color) {
    // A null score is treated as 100 for the arc, so a pending gauge draws a full ring.
    // Out-of-range scores are clamped: 130 becomes 100 and -5 becomes 0.
    val safeScore = (score ?: 100).coerceIn(0, 100)
    // The arc fraction of a full turn: a score of 75 gives 270 degrees.
    val sweepAngle = (safeScore / 100f) * 360f

    Box(modifier = Modifier.size(84.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            // The fixed-color full ring is drawn first as the track, and the score arc is drawn
            // over it. Both start at -90 degrees, the top, and sweep clockwise.
            drawArc(color = Color(0xFF26262F), startAngle = -90f, sweepAngle = 360f, useCenter = false,
                style = Stroke(width = 7.dp.toPx(), cap = StrokeCap.Round))
            drawArc(color = color, startAngle = -90f, sweepAngle = sweepAngle,
                useCenter = false,
                style = Stroke(width = 7.dp.toPx(), cap = StrokeCap.Round))
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The text shows the unclamped score, so a value above 100 prints as it is while the
            // arc stays full.
            if (score != null) {
                Text("$score", color = ColorPalette.textPrimary, fontSize = 22.sp,
                    fontWeight = FontWeight.Bold)
                Text("/100", color = ColorPalette.textSecondary, fontSize = 10.sp)
            } else {
                Icon(scorePendingIcon, contentDescription = null, modifier = Modifier.size(28.dp), tint = color)
            }
        }
    }
}
