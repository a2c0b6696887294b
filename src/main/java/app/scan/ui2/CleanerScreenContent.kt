/*
 * Draws one of several small Compose fragments for the cleaner screen: button labels, section
 * headers, status texts and cards. externalLabel selects a branch; values 0 to 17 have their own
 * branch, and any other value falls through to the else branch. The class is itself a composable
 * function object, so a new instance can be passed wherever a content lambda is expected. Branches
 * 2, 10 and 13 use this to wrap branches 1, 9 and 12 in a SolviNiaCard. Every branch only reads
 * flags, lists and counts from state and changes none of them.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ManageSearch
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.StorageUsageChart
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Shield
import app.scan.ui.SolviNiaCard
import app.scan.ui.TitleSubtitleRow
import app.storage2.SolviNiaUiState
import app.theme.ColorPalette
import java.util.Locale

// Shared content block for the cleaner screen; externalLabel picks which block is drawn.
class CleanerScreenContent(val state: SolviNiaUiState, val externalLabel: Int) : @Composable (Any) -> Unit {
   /**
    * The result depends only on state and externalLabel. Because each branch reads state during
    * composition, changes to those fields show up when the caller recomposes with a new state.
    */
   @Composable
   override fun invoke(scope: Any) {
      // Branches are plain integers, so a negative or out-of-range label raises no error. It draws
      // the "Ejecutar ahora" label from the else branch.
      when (this.externalLabel) {
         0 -> {
            // While the empty-folder scan runs, a 14 dp spinner takes the place of the "Escanear"
            // text, so the two never appear together.
            if (state.isScanningEmpty) {
               CircularProgressIndicator(modifier = Modifier.size(14.dp), color = ColorPalette.primary, strokeWidth = 2.dp)
            } else {
               Text("Escanear", color = ColorPalette.primary, fontSize = 11.sp)
            }
         }
         1 -> {
            // A single flag chooses between the in-progress message and the all-clear message. An
            // idle state always shows the all-clear text, even before any scan has been run.
            Text(
               if (state.isScanningEmpty) "Buscando carpetas residuales vacías..."
               else "Todo limpio: no hay carpetas vacías ni archivos de 0 bytes detectados.",
               color = ColorPalette.textDim,
               fontSize = 13.sp
            )
         }
         2 -> {
            // Builds a second instance with label 1 as the card's content, so the message text is
            // defined only once.
            SolviNiaCard(content = CleanerScreenContent(state, 1))
         }
         3 -> {
            // Each state emits three children (indicator or icon, spacer, text), so the caller's
            // layout receives the same shape either way.
            if (state.isScanningDeepDuplicates) {
               CircularProgressIndicator(modifier = Modifier.size(15.dp), color = ColorPalette.primary, strokeWidth = 2.dp)
               Spacer(Modifier.width(8.dp))
               Text("Analizando fotos y docs duplicados...", color = ColorPalette.primary, fontSize = 12.sp)
            } else {
               Icon(
                  Icons.AutoMirrored.Rounded.ManageSearch,
                  contentDescription = null,
                  modifier = Modifier.size(16.dp),
                  tint = ColorPalette.primary
               )
               Spacer(Modifier.width(6.dp))
               Text("Escaneo profundo (fotos y documentos >= 16 KB)", color = ColorPalette.primary, fontSize = 12.sp)
            }
         }
         4 -> {
            if (state.isExportingPdf) {
               CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
               Icon(Icons.Rounded.PictureAsPdf, contentDescription = null, modifier = Modifier.size(18.dp))
               Spacer(Modifier.width(6.dp))
               // scanDniMode changes only the label text, not the icon or the busy handling.
               Text(if (state.scanDniMode) "Guardar DNI en PDF" else "Guardar PDF", fontWeight = FontWeight.SemiBold)
            }
         }
         5 -> {
            Text(if (state.isRunningOcr) "Leyendo OCR..." else "OCR Profundo", color = ColorPalette.muted, fontSize = 12.sp)
         }
         6 -> {
            // The count comes from folderSummaries.size, which Kotlin's + turns into text inside
            // the title.
            TitleSubtitleRow(
               "Carpetas ordenadas por peso (" + state.folderSummaries.size + ")",
               "Toca una carpeta para previsualizar, borrar o abrirla en Explorador"
            )
         }
         7 -> {
            TitleSubtitleRow(
               "Reglas activas (" + state.autoRules.size + ")",
               "Se evalúan antes del clasificador general (prioridad 99%)"
            )
         }
         8 -> {
            if (state.isBenchmarking) {
               CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
               Icon(Icons.Rounded.PlayArrow, contentDescription = null, modifier = Modifier.size(18.dp))
               Text("Medir")
            }
         }
         9 -> {
            TitleSubtitleRow("Timeline de crecimiento silencioso", "Evolución de GB usados y principal responsable por día")
            Spacer(Modifier.height(12.dp))
            // The header and its spacer are always drawn. The chart and the rows appear only when
            // timeline has at least one snapshot.
            if (!state.timeline.isEmpty()) {
               val timeline = state.timeline
               StorageUsageChart(timeline)
               Spacer(Modifier.height(10.dp))
               // Latest five days first
               for (snapshot in timeline.reversed().take(5)) {
                  Row(
                     modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                     horizontalArrangement = Arrangement.SpaceBetween,
                     verticalAlignment = Alignment.CenterVertically
                  ) {
                     Text(snapshot.dayLabel + " · " + snapshot.topGrower, color = ColorPalette.muted, fontSize = 12.sp)
                     Text(
                        String.format(Locale.US, "%.1f", snapshot.usedGb) + " GB (" + (if (snapshot.deltaMb >= 0) "+" else "") + snapshot.deltaMb + " MB)",
                        color = if (snapshot.deltaMb > 1200) ColorPalette.danger else ColorPalette.accent,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                     )
                  }
               }
            }
         }
         10 -> {
            // Wraps the full timeline block (label 9) in a default card.
            SolviNiaCard(content = CleanerScreenContent(state, 9))
         }
         11 -> {
            if (state.isAnalyzingPhotos) {
               CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
               Icon(Icons.Rounded.AutoAwesome, contentDescription = null, modifier = Modifier.size(16.dp))
               Spacer(Modifier.width(6.dp))
               Text("Analizar")
            }
         }
         12 -> {
            // The leading "" makes the + chain build a string from the list size, for example "3
            // archivo(s) esperando cifrado BCV2".
            Text(
               "" + state.pendingVaultFiles.size + " archivo(s) esperando cifrado BCV2",
               color = ColorPalette.warning,
               fontSize = 13.sp,
               fontWeight = FontWeight.Bold
            )
            Text(
               "Desbloquea o crea tu bóveda abajo y se cifrarán automáticamente al instante.",
               color = ColorPalette.textDim,
               fontSize = 11.sp
            )
         }
         13 -> {
            val warning = ColorPalette.warning
            // The border uses the warning colour at 65% alpha and the fill at 8%, so the
            // pending-files notice from label 12 stands out with only a faint background.
            SolviNiaCard(
               borderColor = warning.copy(alpha = 0.65f),
               containerColor = warning.copy(alpha = 0.08f),
               content = CleanerScreenContent(state, 12)
            )
         }
         14 -> {
            Icon(Icons.Rounded.Shield, contentDescription = null, modifier = Modifier.size(17.dp))
            Spacer(Modifier.width(6.dp))
            // Both vault buttons (labels 14 and 15) read the same isVaultBusy flag, so both switch
            // to their busy text at the same time.
            Text(if (state.isVaultBusy) "Derivando llave (310k)..." else "Crear Bóveda BCV2")
         }
         15 -> {
            Icon(Icons.Rounded.LockOpen, contentDescription = null, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(5.dp))
            Text(if (state.isVaultBusy) "Verificando..." else "Desbloquear")
         }
         16 -> {
            // The count comes from vaultEntries.size. The subtitle is fixed text and is not built
            // from the entries.
            TitleSubtitleRow(
               "Archivos cifrados en Bóveda (" + state.vaultEntries.size + ")",
               "Guardados como <uuid>.bvault sin nombre visible"
            )
         }
         17 -> {
            // While the vault self-test runs, a 14 dp spinner replaces the "Autotest" text.
            if (state.isRunningVaultSelfTest) {
               CircularProgressIndicator(modifier = Modifier.size(14.dp), color = ColorPalette.primary, strokeWidth = 2.dp)
            } else {
               Text("Autotest", color = ColorPalette.primary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            }
         }
         else -> {
            // Covers every label not matched above. It shows a 13 dp spinner while auto rules are
            // running and the "Ejecutar ahora" text otherwise.
            if (state.isRunningAutoRulesNow) {
               CircularProgressIndicator(modifier = Modifier.size(13.dp), color = ColorPalette.primary, strokeWidth = 2.dp)
            } else {
               Text("Ejecutar ahora", color = ColorPalette.primary, fontSize = 11.sp)
            }
         }
      }
   }
}
