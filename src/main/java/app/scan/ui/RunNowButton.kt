/*
 * Renders the auto-rules run button from the UI state's isRunningAutoRulesNow flag. While the flag
 * is set, the button is disabled and a 13dp spinner replaces its label, so no second run can start
 * from this button until the flag clears.
 */
package app.scan.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage2.SolviNiaUiState
import app.util.ColorPalette

/** The auto-rules "Ejecutar ahora" button: disabled, with a spinner, while the rules run. */
@Composable
fun LabelComposable(onClick: () -> Unit, state: SolviNiaUiState) {
    ActionButton(onClick, enabled = !state.isRunningAutoRulesNow) {
        if (state.isRunningAutoRulesNow) {
            CircularProgressIndicator(modifier = Modifier.size(13.dp), color = ColorPalette.primary, strokeWidth = 2.dp)
        } else {
            Text("Ejecutar ahora", fontSize = 11.sp)
        }
    }
}
