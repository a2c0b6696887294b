/*
 * Draws the trash summary card from two instances of one class. An instance with a non-zero kind
 * renders the list item that wraps a SectionCard, and that card's content builds a kind-0 instance
 * to draw the body. Both share the same trash state, total size and selection state. The body
 * shows the entry count, the formatted size and a hint, plus a button that sets the selection
 * state to true.
 */
package app.scan.ui2

import app.storage2.SolviNiaUiState
import com.solvinia.optimizer.data.model.formatBytes
import app.util.ColorPalette
import androidx.compose.ui.graphics.Color
import app.scan.ui.SectionCard
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TrashListContent2(
  private val kind: Int,
  private val trash: SolviNiaUiState,
  private val totalSize: Long,
  private val selection: MutableState<Boolean>
) {
  // kind 0 renders the card body, any other kind the list item holding the card
  @Composable
  operator fun invoke(p1: Any?) = when (kind) {
    0 -> {
      // The cast needs the card's ColumnScope as the argument; any other receiver throws
      // ClassCastException.
      `renderCard`(p1 as ColumnScope)
    }
    else -> {
      // The cast needs a LazyItemScope, so non-zero kinds belong only inside a lazy list item.
      `renderItem`(p1 as LazyItemScope)
    }
  }

  @Composable
  private fun `renderCard`(`$this$Card`: ColumnScope) {
    Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f, true), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = "${trash.trashEntries.size} elemento(s) en papelera", color = ColorPalette.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            val sizeText = formatBytes(totalSize)
            // A total of 0 shows in the muted color, and any positive byte count uses the accent.
            Text(text = sizeText, color = if (totalSize > 0L) ColorPalette.Accent else ColorPalette.TextMuted, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
            Text(text = "Mantén presionado para seleccionar varios, restaurar en lote o vaciar.", color = ColorPalette.textMuted, fontSize = 11.sp)
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Disabled while the trash has no entries; a click only sets the selection state to true
        // and deletes nothing itself.
        Button(onClick = { selection.value = true }, enabled = trash.trashEntries.isNotEmpty(), colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.ButtonContainer, contentColor = Color.White), content = { Text("Vaciar todo") })
    }

  }

  @Composable
  private fun `renderItem`(`$this$SectionCard`: LazyItemScope) {
    // The border turns accent at 55% alpha when entries exist and stays the plain border when the
    // trash is empty.
    val borderCol = if (trash.trashEntries.isNotEmpty()) ColorPalette.Accent.copy(alpha = 0.55f) else ColorPalette.Border
    // The content lambda's receiver goes to a new kind-0 instance, whose invoke casts it to
    // ColumnScope.
    SectionCard(borderColor = borderCol, content = { TrashListContent2(0, trash, totalSize, selection)(this) })
  }

}
