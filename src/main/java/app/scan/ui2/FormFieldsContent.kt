/*
 * Builds the form-filling screen as a Compose layout. A header row holds a close button, which
 * shares its path with system back through closeOrWarnUnsaved, and a submit button that passes
 * options and the lock flag to onAnswerChange. Below it is a scrollable list of inputs whose
 * answers live in the shared values map, keyed by field name. While loading is true a small
 * spinner replaces the submit button, and while formFields is null the body is a full-size
 * spinner. A lock checkbox writes submittedState, and the exit dialog is driven by submitted,
 * which the close step receives and the dialog buttons reset.
 */
package app.scan.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import app.explorer.LabeledCheckboxRow
import app.explorer.closeOrWarnUnsaved
import app.explorer.SectionTitle
import app.theme.AccentColor
import app.theme.BackgroundColor
import app.theme.TextColor
import com.solvinia.optimizer.data.model.FormFieldInfo
import com.solvinia.optimizer.data.model.FormFieldType

/**
 * Form screen: header with close and submit actions, the form fields (or a progress
 * indicator while they load) and a confirmation dialog shown while [submitted] is set.
 */
class FormFieldsContent(
    val loading: Boolean,
    val options: LinkedHashMap<String, String>,
    val onDismiss: () -> Unit,
    val submitted: MutableState<Boolean>,
    val formFields: List<FormFieldInfo>?,
    val onAnswerChange: (Map<String, String>, Boolean) -> Unit,
    val submittedState: MutableState<Boolean>,
    val values: SnapshotStateMap<String, String>
) {
    /**
     * Must be called from composition. Writing any state it reads (submitted, submittedState,
     * values or a menu flag) recomposes the affected part.
     */
    @Composable
    fun Content() {
        // backAction and closeAction run the same close-or-warn step;
        // both are rebuilt when loading, options or onDismiss change.
        val backAction = remember(loading, options, onDismiss) {
            { closeOrWarnUnsaved(loading, options, onDismiss, submitted) }
        }
        // Registers the back handler while this content is in composition, so the system back
        // gesture follows the same close-or-warn path as the close icon.
        BackHandler(onBack = backAction)
        // Insets are applied status bar first, then keyboard, so the body shrinks to stay above
        // the soft keyboard while a field is being edited.
        Column(
            modifier = Modifier.fillMaxSize().background(BackgroundColor).statusBarsPadding().imePadding()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val closeIcon = Icons.Default.Close
                val closeAction = remember(loading, options, onDismiss) {
                    { closeOrWarnUnsaved(loading, options, onDismiss, submitted) }
                }
                IconButton(onClick = closeAction) { Icon(closeIcon, contentDescription = "Cerrar") }
                // Weight 1 lets the title take the space left between the close icon and the
                // trailing spinner or submit button.
                Text(
                    text = "Llenar formulario", modifier = Modifier.weight(1f).padding(horizontal = 6.dp),
                    color = TextColor, fontWeight = FontWeight.Normal
                )
                // While loading there is no submit button at all, so a submit cannot start until
                // loading ends.
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(end = 16.dp).size(20.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    // Remembered on onAnswerChange and options only. submittedState.value is read
                    // at click time, so the lock state passed is the current one, not the one at
                    // composition.
                    val submitAction = remember(onAnswerChange, options) {
                        { onAnswerChange(options, submittedState.value) }
                    }
                    // Disabled while options is empty, so this button never calls onAnswerChange
                    // with an empty options map.
                    TextButton(onClick = submitAction, enabled = !options.isEmpty()) {
                        Text("Enviar")
                    }
                }
            }
            // A null list means the fields have not arrived yet. An empty list instead shows only
            // the lock checkbox.
            if (formFields == null) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AccentColor)
                }
            } else {
                // Weight 1 gives the scrollable body all the height below the header, a bounded
                // height taken from the outer fillMaxSize column.
                Column(
                    modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Reading the state here subscribes this body to it, so toggling the checkbox
                    // recomposes with the new checked value.
                    val locked = submittedState.value
                    val onLockedChange = remember { { locked: Boolean -> submittedState.value = locked } }
                    LabeledCheckboxRow(
                        text = "Fijar respuestas (ya no se podrán editar)",
                        checked = locked, onCheckedChange = onLockedChange
                    )
                    for (field in formFields) {
                        // A field with no stored answer displays as empty; for example, a new text
                        // field shows blank and a check field shows unchecked.
                        val answer = values[field.name] ?: ""
                        when (field.type) {
                            FormFieldType.CHECK -> {
                                val onCheckedChange = remember(values, field) {
                                    FormFieldCallback(values, field, 0)
                                }
                                // A check field counts as checked only when its stored answer is
                                // exactly "si". Any other text, including empty, shows unchecked.
                                LabeledCheckboxRow(
                                    text = field.label, checked = answer == "si", onCheckedChange = onCheckedChange
                                )
                            }
                            FormFieldType.CHOICE -> {
                                // Keyed on field name, so each choice field keeps its own open or
                                // closed state.
                                val menuExpanded = remember(field.name) { mutableStateOf(false) }
                                SectionTitle(field.label)
                                Box {
                                    val openMenu = remember(menuExpanded) { { menuExpanded.value = true } }
                                    OutlinedButton(onClick = openMenu, modifier = Modifier.fillMaxWidth()) {
                                        // Shows the stored answer, or the field label while
                                        // nothing has been chosen.
                                        Text(answer.ifEmpty { field.label })
                                    }
                                    val expanded = menuExpanded.value
                                    val closeMenu = remember(menuExpanded) { { menuExpanded.value = false } }
                                    DropdownMenu(expanded = expanded, onDismissRequest = closeMenu) {
                                        // Each option pair gives the value stored under the field
                                        // name and the text shown in the menu. Picking one stores
                                        // that value and closes the menu.
                                        field.options.forEach { (option, shown) ->
                                            DropdownMenuItem(
                                                text = { Text(shown) },
                                                onClick = {
                                                    values[field.name] = option
                                                    menuExpanded.value = false
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                            else -> {
                                // Only TEXT fields are single-line. Every other type that is
                                // neither CHECK nor CHOICE gets a multi-line text field.
                                val singleLine = field.type == FormFieldType.TEXT
                                val onValueChange = remember(values, field) {
                                    FormFieldCallback(values, field, 1)
                                }
                                TextField(
                                    value = answer, onValueChange = onValueChange,
                                    modifier = Modifier.fillMaxWidth(),
                                    label = { Text(field.label) },
                                    singleLine = singleLine
                                )
                            }
                        }
                    }
                }
            }
        }
        // Placed after the column, so the dialog appears over the whole screen whenever submitted
        // is true.
        if (submitted.value) {
            val hideDialog = remember { { submitted.value = false } }
            // Salir calls onDismiss directly. Cancelar and a dismiss request only clear submitted
            // and keep the form open.
            AlertDialog(
                onDismissRequest = hideDialog,
                confirmButton = {
                    TextButton(onClick = onDismiss) { Text("Salir") }
                },
                dismissButton = {
                    TextButton(onClick = { submitted.value = false }) { Text("Cancelar") }
                },
                title = { Text("¿Salir del formulario?") }
            )
        }
    }
}
