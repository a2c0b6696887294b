/*
 * Draws one of five small pieces of UI, chosen by index. Each piece casts the value of the same
 * untyped MutableState to the type it expects: Boolean for 0 and 3, FilterMode for 1 and 2, String
 * for the rest. A caller that pairs an index with a state of another type gets a
 * ClassCastException when the piece is composed. Index 2 builds a second instance with index 1 to
 * wrap that message in an AppCard. Any index other than 0 to 3 gives the search field, which
 * writes back through a remembered StateUpdater.
 */
package app.scan.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.common.SearchFieldSlots
import app.scan.ui2.StateUpdater
import app.scan.theme.AppColors

/** Small pieces of composable content that all read [state]; [index] selects which one is shown. */
internal class PlaybackControlsLambda(
    private val index: Int,
    private val state: MutableState<*>
) {
    @Composable
    operator fun invoke() {
        when (index) {
            // Play / pause button content
            0 -> {
                // When the value is true, the Pause icon and the label "Pausar" are shown. When it
                // is false, the other icon and "Reproducir" are shown.
                val icon = if (state.value as Boolean) Icons.Rounded.Pause else G3.e7_2.a()
                Icon(icon, null, Modifier.size(18.dp))
                Spacer(Modifier.width(6.dp))
                Text(
                    if (state.value as Boolean) "Pausar" else "Reproducir",
                    fontWeight = R0.k_2.m
                )
            }
            // Empty list message
            1 -> {
                // Only FilterMode.FAVORITES gets the favourites hint. Every other mode shows the
                // no-results message.
                Text(
                    if (state.value as FilterMode == FilterMode.FAVORITES) "Aún no has marcado archivos o fotos con ★ Favorito." else "No se encontraron archivos para tu búsqueda.",
                    color = AppColors.mutedText,
                    fontSize = 13.sp
                )
            }
            2 -> {
                // The nesting stops after one level, because index 1 never reaches this branch.
                AppCard { PlaybackControlsLambda(1, state)() }
            }
            // Save button content: progress while saving, label otherwise
            3 -> {
                // True means a save is in progress, so a small spinner takes the place of the
                // label.
                if (state.value as Boolean) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = m0.t_2.c,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text("Guardar copia", fontSize = 13.sp, fontWeight = R0.k_2.m)
                }
            }
            // Search field
            else -> {
                val value = state.value as String
                val modifier = Modifier.fillMaxWidth()
                // remember has no keys, so the updater made on first composition is kept. If a
                // different state object is passed in later, the updater still points to the first
                // one.
                val onValueChange = remember { StateUpdater(state, 28) }
                OutlinedTextField(
                    value,
                    onValueChange,
                    modifier,
                    placeholder = SearchFieldSlots.placeholder,
                    leadingIcon = SearchFieldSlots.leadingIcon,
                    singleLine = true
                )
            }
        }
    }
}
