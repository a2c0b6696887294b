/*
 * Builds Compose content lambdas for a photo-scan screen: a month section header and a compression
 * preview card. Each function takes plain values and state holders and returns a composable lambda
 * with a receiver scope. The caller must therefore run the result inside that scope, such as a
 * lazy list item or a Column. The month header reads selectionMode.value to choose between a photo
 * count and selection controls, and wires clicks to MonthSelectionAction instances. The card shows
 * live progress from uiState while isProcessing is true, and otherwise shows an estimated size
 * ratio.
 */
package app.scan.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckBox
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.CheckBoxOutlineBlank
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage2.SolviNiaUiState
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.CompressionPreview
import com.solvinia.optimizer.data.model.PhotoMonthSection
import com.solvinia.optimizer.data.model.formatBytes

/**
 * Holds no state of its own; everything comes in through the parameters.
 */
object ContentRenderer {
	/**
	 * Returns LazyItemScope content so it can be passed directly as a lazy list item;
	 * monthSelected is computed by the caller, not derived from selection here.
	 */
	fun monthHeader(
		section: PhotoMonthSection,
		monthSelected: Boolean,
		selectionMode: MutableState<Boolean>,
		selection: MutableState<*>
	): @Composable LazyItemScope.() -> Unit = {
		Row(
			modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 6.dp),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically
		) {
			// Left cluster: tapping the checkbox-and-title area runs a month selection action.
			Row(
				modifier = Modifier.clickable(
					onClick = remember(section, monthSelected) {
						// Because remember is keyed on section and monthSelected, the click action
						// is rebuilt whenever either changes, so it never keeps a stale pair; the
						// two state holders are captured as passed.
						MonthSelectionAction(section, monthSelected, selectionMode, selection, 0)
					}
				),
				horizontalArrangement = Arrangement.spacedBy(6.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				// The checkbox appears only in selection mode, and both its filled or blank icon
				// and its tint follow monthSelected.
				if (selectionMode.value) {
					Icon(
						imageVector = if (monthSelected) Icons.Rounded.CheckBox else Icons.Rounded.CheckBoxOutlineBlank,
						contentDescription = "Seleccionar mes",
						modifier = Modifier.size(19.dp),
						tint = if (monthSelected) ColorPalette.Accent else ColorPalette.TextSecondary
					)
				}
				Text(
					text = section.title,
					color = ColorPalette.TextPrimary,
					fontSize = 17.sp,
					fontWeight = FontWeight.Medium
				)
			}
			Row(
				horizontalArrangement = Arrangement.spacedBy(6.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				// In selection mode the right side becomes a text toggle whose label flips with
				// monthSelected; otherwise it shows a count, e.g. 12 photos gives "12 foto(s)".
				if (selectionMode.value) {
					Text(
						text = if (monthSelected) "Quitar mes" else "Todo el mes",
						modifier = Modifier.clickable(
							onClick = remember(section, monthSelected) {
								// Uses the same remember keys as the left action, but is built
								// with selection before selectionMode and a final argument of 1.
								MonthSelectionAction(section, monthSelected, selection, selectionMode, 1)
							}
						),
						color = ColorPalette.Accent,
						fontSize = 11.sp,
						fontWeight = FontWeight.Medium
					)
				} else {
					Text(
						text = "${section.photos.size} foto(s)",
						color = ColorPalette.TextSecondary,
						fontSize = 11.sp
					)
				}
			}
		}
	}

	/**
	 * Returns ColumnScope content: isProcessing picks which progress bar is drawn, while
	 * uiState.isCompressing decides whether the button is enabled.
	 */
	fun compressionCard(
		isProcessing: Boolean,
		uiState: SolviNiaUiState,
		preview: CompressionPreview,
		onCompress: (CompressionPreview) -> Unit
	): @Composable ColumnScope.() -> Unit = {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically
		) {
			// weight(1f) gives the name and format column the remaining width, so the check icon
			// stays at the row's end.
			Column(modifier = Modifier.weight(1f)) {
				Text(
					text = preview.sourceFile.name,
					color = ColorPalette.TextPrimary,
					fontSize = 13.sp,
					fontWeight = FontWeight.SemiBold
				)
				Text(
					text = "${preview.targetFormat} · ${preview.note}",
					color = ColorPalette.TextSecondary,
					fontSize = 11.sp
				)
			}
			// The check icon marks a preview whose compression has completed.
			if (preview.completed) {
				Icon(
					imageVector = Icons.Rounded.CheckCircle,
					contentDescription = null,
					tint = ColorPalette.Success
				)
			}
		}
		Spacer(modifier = Modifier.height(8.dp))
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.SpaceBetween
		) {
			Text(
				text = "Antes: ${formatBytes(preview.originalBytes)}",
				color = ColorPalette.TextSecondary,
				fontSize = 12.sp
			)
			// savedPercent comes precomputed from the preview; a value of 35 shows "(-35%)".
			Text(
				text = "Después: ${formatBytes(preview.estimatedCompressedBytes)} (-${preview.savedPercent}%)",
				color = ColorPalette.Success,
				fontSize = 12.sp,
				fontWeight = FontWeight.SemiBold
			)
		}
		Spacer(modifier = Modifier.height(6.dp))
		if (isProcessing) {
			// While processing, the size comparison bar is replaced by live transcoding progress.
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.SpaceBetween
			) {
				Text(
					text = "Transcodificando por hardware...",
					color = ColorPalette.InProgress,
					fontSize = 11.sp,
					fontWeight = FontWeight.Medium
				)
				Text(
					text = "${uiState.compressionProgressPercent}%",
					color = ColorPalette.InProgress,
					fontSize = 11.sp,
					fontWeight = FontWeight.SemiBold
				)
			}
			Spacer(modifier = Modifier.height(4.dp))
			// Percent is scaled to the 0..1 range the indicator expects, e.g. 42 becomes 0.42.
			LinearProgressIndicator(
				progress = { uiState.compressionProgressPercent / 100f },
				modifier = Modifier.fillMaxWidth().height(8.dp),
				color = ColorPalette.InProgress,
				trackColor = ColorPalette.Track
			)
		} else {
			// Bar shows the estimated compressed size relative to the original size
			val ratio = if (preview.originalBytes > 0L) {
				(preview.estimatedCompressedBytes.toFloat() / preview.originalBytes).coerceIn(0.05f, 1f)
			} else {
				// With zero original bytes no ratio can be formed, so a fixed half bar is shown
				// instead.
				0.5f
			}
			// e.g. 400 estimated of 1000 original gives 0.4; 30 of 1000 gives 0.03, which is
			// raised to 0.05 so the bar stays visible; 1200 of 1000 is capped at 1.
			LinearProgressIndicator(
				progress = { ratio },
				modifier = Modifier.fillMaxWidth().height(8.dp),
				color = ColorPalette.Success,
				trackColor = ColorPalette.Track
			)
		}
		Spacer(modifier = Modifier.height(10.dp))
		Button(
			onClick = { onCompress(preview) },
			modifier = Modifier.fillMaxWidth(),
			enabled = !preview.completed && !uiState.isCompressing,
			colors = ButtonDefaults.buttonColors(
				containerColor = ColorPalette.Success,
				contentColor = Color(0xFF041A0E)
			)
		) {
			// The button's content also depends on the processing flag, uiState and the preview.
			CompressButtonContent(isProcessing, uiState, preview)
		}
	}
}
