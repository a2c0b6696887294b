/*
 * Draws a card for optional hash-based reputation lookups: a title, a status chip for each of two
 * services, a masked single-line field for the VirusTotal API key, a save button, and a remove
 * button. The field edits keyText, a draft owned by the caller, while the status reads the stored
 * key from state.virusTotalApiKey. Nothing changes outside the draft until a button calls
 * onKeyChange, so typing alone leaves the status chip as it was. The two invoke overloads let the
 * same content be placed as a lazy list item wrapped in AppCard or emitted into a column.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.scan.ui.ActionButton
import app.scan.ui.AppCard
import app.scan.ui.SectionHeader
import app.scan.ui.TitleSubtitleRow
import app.storage2.AppUiState
import app.util.ColorPalette

/** Card for the optional hash reputation lookup: service status and the VirusTotal API key entry. */
class ReputationCardContent(
    private val keyText: MutableState<String>,
    private val state: AppUiState,
    private val onKeyChange: (String) -> Unit
) {
    /**
     * Lazy-list entry point: the same column content, placed inside AppCard.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AppCard { invoke(this) }
    }

    /**
     * Column-scoped overload that emits the card's children directly into the surrounding column.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        TitleSubtitleRow(
            title = "Consulta opcional de reputación (solo SHA-256)",
            subtitle = "Nunca sube tus archivos; solo envía la huella criptográfica cuando tú lo pides"
        )
        Spacer(Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The MalwareBazaar chip is fixed text and colour and does not depend on any stored
            // value.
            SectionHeader("MalwareBazaar: Gratis activo", ColorPalette.active)
            // Status follows the saved key, not the draft. A key made only of spaces counts as
            // blank and shows as optional in the muted colour.
            SectionHeader(
                label = if (state.virusTotalApiKey.isBlank()) "VirusTotal: Opcional" else "VirusTotal: Configurado",
                color = if (state.virusTotalApiKey.isBlank()) ColorPalette.muted else ColorPalette.configured
            )
        }
        Spacer(Modifier.height(10.dp))
        // Edits only the draft in keyText, and the saved key changes only when the save button is
        // pressed. PasswordVisualTransformation masks the characters on screen, while the value in
        // keyText stays as typed.
        OutlinedTextField(
            value = keyText.value,
            onValueChange = { keyText.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("API key VirusTotal") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Saving passes the draft exactly as typed, with no trimming. If the draft is empty or
            // only whitespace, that value is saved, and the status then reads optional again.
            Button(
                onClick = { onKeyChange(keyText.value) },
                colors = ButtonDefaults.buttonColors(
                    containerColor = ColorPalette.primary,
                    contentColor = Color.White
                )
            ) {
                Text("Guardar VirusTotal")
            }
            // The remove button appears only while a non-blank key is stored, which is the same
            // condition that shows the configured status.
            if (!state.virusTotalApiKey.isBlank()) {
                // Clears the draft and also saves an empty key, so the field and the status chip
                // agree after removal.
                ActionButton(
                    onClick = {
                        keyText.value = ""
                        onKeyChange("")
                    }
                ) {
                    Text("Quitar")
                }
            }
        }
    }
}
