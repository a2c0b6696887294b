/*
 * Renders one image classification suggestion as card content stacked inside the caller's Column.
 * The first row shows the thumbnail, name, size with reason, an optional OCR excerpt, and either
 * an apply button or a check mark. The second row shows the target path with a confidence badge.
 * While the suggestion is unapplied, a horizontally scrolling strip of chips is added, one for
 * each SmartFolderDestination. The card keeps no state of its own: taps go out through onApply and
 * onFolderSelected, and what it shows changes only when it is built with a new suggestion.
 */
package app.scan.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.FileThumbnail
import app.scan.ui.Tag as TagBadge
import app.theme.PALETTE
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.SmartFolderDestination
import com.solvinia.optimizer.data.model.formatBytes

/**
 * ruleBased changes the badge label and turns off the chip highlight. textColor tints the
 * thumbnail, the target path and the badge.
 */
class ImageSuggestionCard(
    val suggestion: ImageClassificationSuggestion,
    val textColor: Color,
    val onApply: (ImageClassificationSuggestion) -> Unit,
    val ruleBased: Boolean,
    val onFolderSelected: (ImageClassificationSuggestion, SmartFolderDestination) -> Unit,
) {
    /**
     * As a ColumnScope member extension, it can only be called with both this card and a Column
     * scope in reach, for example through with(card) inside a Column.
     */
    @Composable
    fun ColumnScope.Content() {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            FileThumbnail(suggestion.file, textColor, 56.dp)
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives this column the width left after the fixed 56dp thumbnail, the
            // spacers and the trailing button, so long names are cut with an ellipsis instead of
            // pushing the button out.
            Column(Modifier.weight(1f)) {
                Text(
                    suggestion.file.name,
                    color = PALETTE.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    "${formatBytes(suggestion.file.sizeBytes)} · ${suggestion.reason}",
                    color = PALETTE.textSecondary,
                    fontSize = 11.sp,
                    maxLines = 2,
                )
                // isNotBlank skips empty and whitespace-only OCR text, so images without
                // recognised text get neither the spacer nor the extra line.
                if (suggestion.ocrSnippet.isNotBlank()) {
                    Spacer(Modifier.height(3.dp))
                    Text(
                        "OCR: \"${suggestion.ocrSnippet}\"",
                        color = PALETTE.textSecondary,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            Spacer(Modifier.width(6.dp))
            // An applied suggestion shows a check icon instead of the button, so this card offers
            // no way to call onApply for it again.
            if (suggestion.applied) {
                Icon(
                    Icons.Rounded.CheckCircle,
                    "Organizado",
                    tint = PALETTE.green,
                )
            } else {
                Button(
                    onClick = { onApply(suggestion) },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = PALETTE.primaryButton,
                        contentColor = Color.White,
                    ),
                    contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp),
                ) {
                    Text("Aplicar")
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) keeps the badge at its natural width and shortens the path with an
            // ellipsis instead.
            Text(
                "→ ${suggestion.effectiveTargetPath}",
                Modifier.weight(1f),
                color = textColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The badge shows the percent followed by its source. For example, confidencePercent
            // 87 gives "87% REGLA" when ruleBased is true and "87% IA" when it is false.
            TagBadge("${suggestion.confidencePercent}${if (ruleBased) "% REGLA" else "% IA"}", textColor)
        }
        // The scroll state is remembered inside this branch, so the strip's scroll position is
        // dropped once the suggestion is applied and the strip leaves the composition.
        if (!suggestion.applied) {
            Spacer(Modifier.height(6.dp))
            Row(
                Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Chips follow the enum's declaration order. Tapping any chip, including the
                // highlighted one, only calls onFolderSelected and changes nothing locally.
                for (destination in SmartFolderDestination.entries) {
                    // The AI suggestion is only highlighted when no rule decided the target
                    val selected = !ruleBased && destination == suggestion.suggestedFolder
                    // The highlighted chip uses its destination's colorHex at 22% alpha for the
                    // fill and at full strength for the border. All other chips use the palette
                    // chip colours.
                    Surface(
                        onClick = { onFolderSelected(suggestion, destination) },
                        shape = RoundedCornerShape(8.dp),
                        color = if (selected) Color(destination.colorHex).copy(alpha = 0.22f) else PALETTE.chipBackground,
                        border = BorderStroke(1.dp, if (selected) Color(destination.colorHex) else PALETTE.chipBorder),
                    ) {
                        Text(destination.name)
                    }
                }
            }
        }
    }
}
