/*
 * Draws the security shield card. It shows a score gauge and a headline that sums up the optional
 * report, then stats and count chips once a report exists, then two action buttons. Texts, colors
 * and button states come from the report and from state.isScanningSecurity. Both buttons are
 * disabled while a scan runs. A null report means there is no result yet, so the card shows a
 * prompt instead of stats.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage2.SolviNiaUiState
import app.scan.ui.SectionCard
import app.scan.ui.TagChip
import app.scan.ui.ActionButton
import app.scan.ui.SolviNiaCard
import app.explorer.ScoreGauge
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.SecurityScanReport

internal class SecurityReportContent2(
    private val report: SecurityScanReport?,
    private val scoreColor: Color,
    private val state: SolviNiaUiState,
    private val onScanClick: () -> Unit,
    private val onFixClick: () -> Unit
) {
    @Composable
    fun content() {
        SolviNiaCard(
            borderColor = if (report != null && report.criticalCount > 0) {
                ColorPalette.Danger.copy(alpha = 0.55f)
            } else {
                ColorPalette.CardBorder
            }
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no report, a null score goes to the gauge.
                ScoreGauge(
                    score = report?.overallScore,
                    color = scoreColor
                )
                Spacer(Modifier.width(14.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = when {
                            state.isScanningSecurity -> "Analizando dispositivo..."
                            report == null -> "Escudo listo para escanear"
                            report.criticalCount > 0 -> "${report.criticalCount} alerta(s) de alto riesgo"
                            report.warningCount > 0 -> "${report.warningCount} elemento(s) por revisar"
                            else -> "Dispositivo protegido"
                        },
                        color = if (report != null && report.criticalCount > 0) ColorPalette.Danger else ColorPalette.TextPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // With a report, this line shows the app count, how many apps have gallery
                    // access and the scan duration, e.g. 42 apps, 3 with gallery, 850 ms.
                    Text(
                        text = if (report == null) {
                            "Revisa permisos de apps y galería, APKs descargados, PDFs con scripts y postura del sistema."
                        } else {
                            "${report.scannedAppsCount} apps · ${report.galleryAccessApps.size} con galería · ${report.durationMs} ms"
                        },
                        color = ColorPalette.TextSecondary,
                        fontSize = 12.sp
                    )
                    // The chips appear only once a report exists. The critical chip uses the
                    // danger color only for a nonzero count, while the gallery chip always uses
                    // the info color.
                    if (report != null) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            SectionCard(
                                title = "${report.criticalCount} Críticos",
                                titleColor = if (report.criticalCount > 0) ColorPalette.Danger else ColorPalette.TextSecondary
                            )
                            SectionCard(
                                title = "${report.galleryAccessApps.size} Galería",
                                titleColor = ColorPalette.Info
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(14.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The weights are 1.35 against 1, so after spacing the scan button takes about
                // 1.35 / 2.35 ≈ 57% of the row's width.
                Button(
                    onClick = onScanClick,
                    modifier = Modifier.weight(1.35f),
                    enabled = !state.isScanningSecurity,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorPalette.Primary,
                        contentColor = Color.White
                    )
                ) {
                    Text(if (state.isScanningSecurity) "Escaneando..." else "Escudo: Revisión integral")
                }
                // Gets the same !state.isScanningSecurity flag that enables the scan button.
                ActionButton(onFixClick, Modifier.weight(1f), !state.isScanningSecurity) {
                    Text("Abrir gestor de escudo")
                }
            }
        }
    }
}

/**
 * Forwards the title and color to TagChip, so each count is drawn as a colored tag.
 */
@Composable
private fun SectionCard(title: String, titleColor: Color) = TagChip(title, titleColor)
