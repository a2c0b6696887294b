/*
 * Renders a storage benchmark card: a header with title, description and a run button, and, when a
 * result exists, four throughput tiles plus a details panel. The kind value chooses between the
 * bare body and that body wrapped in SolviNiaCard. The wrapped branch builds a second instance
 * with kind 0 and invokes it, so both share one layout. The button is disabled while uiState
 * reports a benchmark in progress, and clicks go straight to onRun.
 */
package app.scan.ui2

import app.benchmark.BenchmarkDetails
import app.explorer.MetricTile
import app.scan.ui.SolviNiaCard
import app.storage2.SolviNiaUiState
import app.ui.theme.Accent
import app.ui.theme.Info
import app.ui.theme.Primary
import app.ui.theme.Success
import app.ui.theme.SurfaceVariant
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary
import app.ui.theme.Warning
import com.solvinia.optimizer.data.model.BenchmarkResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * kind 0 draws the card body; any other kind wraps that same body in SolviNiaCard.
 */
class BenchmarkCardContent(
    private val benchmark: BenchmarkResult?,
    private val onRun: () -> Unit,
    private val uiState: SolviNiaUiState,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Card body: header with the run button, then the benchmark result.
                val locale = Locale.US
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the text column take all the width the button leaves, so
                    // long titles wrap instead of pushing the button off the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Benchmark real de almacenamiento", color = TextPrimary, fontWeight = FontWeight.SemiBold)
                        Text(
                            "Prueba lectura/escritura secuencial y aleatoria 4 KB con fsync.",
                            color = TextSecondary,
                            fontSize = 12.sp
                        )
                    }
                    Button(
                        onClick = onRun,
                        enabled = !uiState.isBenchmarking,
                        colors = ButtonDefaults.buttonColors(containerColor = Primary, contentColor = Color.White)
                    ) {
                        BenchmarkButtonLabel(uiState)
                    }
                }
                // Without a result only the header is drawn; the tiles and the details panel
                // appear only when a benchmark is passed in.
                if (benchmark != null) {
                    Spacer(Modifier.height(14.dp))
                    // Equal weights split each row into two tiles of the same width with 10 dp
                    // between them.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Sequential speeds use no decimals and random 4K speeds use one, so 523.7
                        // shows as "524 MB/s" and 12.34 as "12.3 MB/s".
                        MetricTile(
                            "Lectura Seq.",
                            String.format(locale, "%.0f", benchmark.seqReadMBs) + " MB/s",
                            Info,
                            Modifier.weight(1f)
                        )
                        MetricTile(
                            "Escritura Seq.",
                            String.format(locale, "%.0f", benchmark.seqWriteMBs) + " MB/s",
                            Success,
                            Modifier.weight(1f)
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        MetricTile(
                            "Aleatoria 4K L",
                            String.format(locale, "%.1f", benchmark.randReadMBs) + " MB/s",
                            Accent,
                            Modifier.weight(1f)
                        )
                        MetricTile(
                            "Aleatoria 4K E",
                            String.format(locale, "%.1f", benchmark.randWriteMBs) + " MB/s",
                            Warning,
                            Modifier.weight(1f)
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    Surface(shape = RoundedCornerShape(12.dp), color = SurfaceVariant) {
                        BenchmarkDetails(benchmark)
                    }
                }
            }
            else -> SolviNiaCard {
                // The nested instance must use kind 0 to render the body inside the card; any
                // nonzero kind here would recurse without end.
                BenchmarkCardContent(benchmark, onRun, uiState, 0)()
            }
        }
    }
}
