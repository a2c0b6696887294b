/*
 * Draws two card bodies: a compression result card and an app gallery access card. The compression
 * card reads everything from SolviNiaUiState and reports quality and trash-toggle changes only
 * through callbacks, so its slider and switch move only when the caller writes the new value back
 * into state. ResultCardItem wraps that body in a bordered SolviNiaCard for use as a lazy list
 * item. The access card lays out tags, the app's name and package, detail chips and two action
 * buttons from one AppGalleryAccessInfo.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.SolviNiaCard
import app.components.SolviNiaOutlinedButton
import app.scan.ui.Tag as TagChip
import app.storage2.SolviNiaUiState
import app.theme.SolviNiaColors
import com.solvinia.optimizer.data.model.AppGalleryAccessInfo
import com.solvinia.optimizer.data.model.formatBytes
import java.util.Locale
import kotlin.math.roundToInt

/**
 * As a ColumnScope extension, its children stack straight into the caller's column and it adds no
 * container of its own.
 */
@Composable
fun ColumnScope.ResultCardContent(
    state: SolviNiaUiState,
    potentialSavings: Long,
    onQualityChange: (Int) -> Unit,
    onMoveOriginalToTrashChange: (Boolean) -> Unit,
) {
    Text(
        "Motor real: " + state.engineLabel + " (Media3) + WebP",
        color = SolviNiaColors.Accent,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
    )
    Spacer(Modifier.height(4.dp))
    // The savings figure is passed in by the caller and only formatted here.
    Text(
        "Ahorro potencial sin borrar recuerdos: " + formatBytes(potentialSavings),
        color = SolviNiaColors.TextPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
    Spacer(Modifier.height(10.dp))
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        Text("Calidad visual objetivo", color = SolviNiaColors.TextSecondary, fontSize = 12.sp)
        Text(
            "${state.targetQuality}%",
            color = SolviNiaColors.AccentLight,
            fontWeight = FontWeight.SemiBold,
        )
    }
    // Quality and trash controls are locked while a job is running.
    val controlsEnabled = !state.isProcessing
    // The slider is controlled: it shows state.targetQuality and stays limited to 45–92. The float
    // is rounded before the callback, so a drag to 67.6 reports 68.
    Slider(
        value = state.targetQuality.toFloat(),
        valueRange = 45f..92f,
        enabled = controlsEnabled,
        colors = SliderDefaults.colors(
            thumbColor = SolviNiaColors.Accent,
            activeTrackColor = SolviNiaColors.Accent,
        ),
        onValueChange = { onQualityChange(it.roundToInt()) },
    )
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "Mover original a Papelera Segura",
                color = SolviNiaColors.TextPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            // The subtitle follows the switch, describing what happens to the original under each
            // setting.
            Text(
                if (state.moveOriginalToTrash) {
                    "Verifica el video/foto final y libera el espacio real (15 d\u00edas de Undo)."
                } else {
                    "Conserva ambos archivos (original + copia optimizada)."
                },
                color = SolviNiaColors.TextSecondary,
                fontSize = 11.sp,
            )
        }
        // The checked value comes only from state, so the toggle appears to do nothing unless the
        // callback updates moveOriginalToTrash.
        Switch(
            checked = state.moveOriginalToTrash,
            onCheckedChange = onMoveOriginalToTrashChange,
            enabled = controlsEnabled,
        )
    }
}

/**
 * The LazyItemScope receiver lets this be called directly inside a lazy list item block.
 */
@Composable
fun LazyItemScope.ResultCardItem(
    state: SolviNiaUiState,
    potentialSavings: Long,
    onQualityChange: (Int) -> Unit,
    onMoveOriginalToTrashChange: (Boolean) -> Unit,
) {
    // The border uses the accent colour at half alpha, which sets the result card apart from other
    // cards.
    SolviNiaCard(borderColor = SolviNiaColors.Accent.copy(alpha = 0.5f)) {
        ResultCardContent(state, potentialSavings, onQualityChange, onMoveOriginalToTrashChange)
    }
}

/**
 * The opt-in is needed because FlowRow is marked as an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColumnScope.AppAccessCardContent(
    info: AppGalleryAccessInfo,
    levelColor: Color,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Locale.ROOT keeps the uppercased level label the same on every device locale, for
        // example avoiding the Turkish dotted capital I.
        TagChip(info.accessLevel.label.uppercase(Locale.ROOT), levelColor)
        // Only one source tag is shown: sideloaded apps get the warning-coloured EXTERNA tag
        // instead of their installer label.
        if (info.isSideloaded) {
            TagChip("EXTERNA", SolviNiaColors.Warning)
        } else {
            TagChip(info.installerLabel, SolviNiaColors.TextSecondary)
        }
    }
    Spacer(Modifier.height(8.dp))
    // Name and package are clipped to one line with an ellipsis, so long values never add height
    // to the card.
    Text(
        info.appName,
        color = SolviNiaColors.TextPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
    Text(
        info.packageName,
        color = SolviNiaColors.TextSecondary,
        fontSize = 11.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
    Spacer(Modifier.height(8.dp))
    // FlowRow wraps the detail chips onto extra lines when they don't fit, with 6.dp gaps both
    // across and between lines.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        AccessDetailChips(info)
    }
    Spacer(Modifier.height(10.dp))
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // With weights 1.35 and 1, the primary button takes 1.35/2.35, or about 57%, of the width
        // left after the 8.dp gap.
        Button(
            onClick = onPrimaryAction,
            modifier = Modifier.weight(1.35f),
            colors = ButtonDefaults.buttonColors(
                containerColor = SolviNiaColors.ButtonContainer,
                contentColor = Color.White,
            ),
            contentPadding = PaddingValues(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp),
        ) {
            AccessPrimaryActionLabel()
        }
        SolviNiaOutlinedButton(
            onClick = onSecondaryAction,
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp),
        ) {
            AccessSecondaryActionLabel()
        }
    }
}
