/*
 * Compose dialogs and screens for the PDF viewer's tools. Each tool dialog keeps the user's
 * choices in remembered state and passes them to its callback only when the action button is
 * pressed. Most of them draw through DialogFrame, which takes the submitted flag as its working
 * flag and, while it is true, shows a spinner and blocks cancel, dismissal and a second action.
 * Text entry, page ranges included, goes through ConfirmActionDialog, a single-line field with a
 * password keyboard. The form dialog uses PageScreenHost instead, and its back action goes through
 * closeOrWarnUnsaved.
 */
package app.explorer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.scan.ui2.FormFieldsContent
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.FormFieldInfo
import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle
import com.solvinia.optimizer.data.model.PdfToolMode
import com.solvinia.optimizer.data.model.PhotoPageSize
import com.solvinia.optimizer.data.model.parsePageRanges
import com.solvinia.optimizer.data.model.passwordProblem

/** Fila etiquetada con casilla de verificación; pulsar la fila invierte el valor.
 */
@Composable
fun LabeledCheckboxRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The whole row and the checkbox both report the change, so a tap on the label behaves like a
    // tap on the box. The row passes the negated current value.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(text, color = ColorPalette.text, fontSize = 14.sp)
    }
}

/** Fila etiquetada con botón de opción.
 */
@Composable
fun LabeledRadioRow(text: String, checked: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The radio button and the row call the same onClick. Callers decide what a click means:
        // ChoiceRow selects an option, while PageNumberingDialog uses the row as an on/off toggle.
        RadioButton(selected = checked, onClick = onClick)
        Text(text, color = ColorPalette.text, fontSize = 14.sp)
    }
}

/** Diálogo para rellenar los campos de un formulario PDF. */
@Composable
fun FormFieldsDialog(
    fields: List<FormFieldInfo>?,
    submitted: Boolean,
    onClose: () -> Unit,
    onSave: (Map<String, String>, Boolean) -> Unit
) {
    // Valor actual de cada campo, editable; parte del que trae el PDF.
    val initial = remember(fields) {
        // The map is keyed on fields, so a new field list discards any edits and starts again from
        // the values stored in the PDF.
        mutableStateMapOf<String, String>().apply { fields?.forEach { put(it.name, it.value) } }
    }
    // Defaults to true. The value is passed to the form content together with the save callback.
    val flatten = remember { mutableStateOf(true) }
    val unsaved = remember { mutableStateOf(false) }
    // Only fields whose edited value differs from the PDF value count as changes. For example,
    // with fields a="1" and b="2", editing b to "3" leaves changed = [b] and values = {b="3"}. The
    // LinkedHashMap keeps the fields' order.
    val changed = fields.orEmpty().filter { initial[it.name] != it.value }
    val values: LinkedHashMap<String, String> = changed.associateTo(LinkedHashMap()) { it.name to (initial[it.name] ?: "") }
    // The back action never closes while a save is in progress. With pending changes it only
    // raises the unsaved flag for the content to act on.
    val envOnSave = remember(submitted, values, onClose) { { closeOrWarnUnsaved(submitted, values, onClose, unsaved) } }
    PageScreenHost(onBack = envOnSave, DialogProperties()) { FormFieldsContent(submitted, values, onClose, unsaved, fields, onSave, flatten, initial).Content() }
}

/** Cierra si no hay cambios; si los hay, marca que quedan cambios sin guardar. */
fun closeOrWarnUnsaved(submitted: Boolean, values: LinkedHashMap<String, String>, onClose: () -> Unit, unsaved: MutableState<Boolean>) {
    // Example: submitted=false with values={} calls onClose. With values={"name"="x"}, unsaved
    // becomes true and the dialog stays open. With submitted=true, nothing happens.
    if (!submitted) {
        if (values.isEmpty()) onClose() else unsaved.value = true
    }
}

/** Diálogo de numeración de páginas. */
@Composable
fun PageNumberingDialog(
    submitted: Boolean,
    onClose: () -> Unit,
    onApply: (NumberStyle, NumberPosition, Boolean) -> Unit
) {
    // The state starts at "of total" style, bottom-centre position and no skip. The action lambda
    // reads these delegated vars when it is clicked, so it always sends the current choices even
    // though it is remembered only on onApply.
    var style by remember { mutableStateOf(NumberStyle.OF_TOTAL) }
    var position by remember { mutableStateOf(NumberPosition.BOTTOM_CENTER) }
    var skipFirst by remember { mutableStateOf(false) }
    val applyAction = remember(onApply) { { onApply(style, position, skipFirst) } }
    DialogFrame("Numerar páginas", submitted, "Numerar", true, onClose, applyAction) {
        SectionTitle("Formato")
        ChoiceRow(NumberStyle.entries, style, { it.label }) { style = it }
        SectionTitle("Posición")
        ChoiceRow(NumberPosition.entries, position, { it.label }) { position = it }
        // This radio row works as a toggle: each click flips skipFirst.
        LabeledRadioRow("Omitir la primera página", skipFirst) { skipFirst = !skipFirst }
    }
}

/** Diálogo para poner contraseña a un PDF: contraseña y confirmación. */
@Composable
fun PasswordProtectDialog(
    submitted: Boolean,
    onClose: () -> Unit,
    onProtect: (String) -> Unit
) {
    var password by remember { mutableStateOf("") }
    var confirmation by remember { mutableStateOf("") }
    var visible by remember { mutableStateOf(false) }
    // Any problem text from passwordProblem disables the action button and is shown above the
    // fields. The value passed to onProtect is the first field only.
    val problem = passwordProblem(password, confirmation)
    val valid = problem == null
    val protectAction = remember(onProtect) { { onProtect(password) } }
    DialogFrame("Poner contraseña", submitted, "Proteger", valid, onClose, protectAction) {
        problem?.let { Text(it, color = ColorPalette.textSecondary, fontSize = 12.sp) }
        // No Done action is given here, so the keyboard shows its default action key. Both fields
        // share the single visibility flag.
        ConfirmActionDialog(password, "Contraseña", visible,
            resetPdfTransform = null,
            onConfirm = { supersampling -> password = supersampling })
        ConfirmActionDialog(confirmation, "Confirmar", visible,
            resetPdfTransform = null,
            onConfirm = { supersampling -> confirmation = supersampling })
        LabeledCheckboxRow("Mostrar", visible) { supersampling -> visible = supersampling }
    }
}

/** Exportación de páginas de un PDF a fotografías sueltas. */
@Composable
fun ExportPagesDialog(folderPath: String, submitted: Boolean, onClose: () -> Unit, onExport: (List<Int>) -> Unit, title: String = "PDF a fotos", okLabel: String = "Guardar fotos") {
    // The page count is read once for each folderPath. Until it arrives, or if reading throws,
    // count stays 0.
    val count by produceState(0, folderPath) { value = runCatching { PdfReader.pageCount(folderPath) }.getOrDefault(0) }
    var pageRanges by remember { mutableStateOf("") }
    // With count 0, or whenever parsePageRanges returns null, pages is null and the export button
    // stays disabled. Because of that guard, orEmpty below never has to supply a value when the
    // button is enabled.
    val pages = if (count > 0) parsePageRanges(pageRanges, count) else null
    val exportable = pages != null
    val exportAction = remember(pages, onExport) { { onExport(pages.orEmpty()) } }
    DialogFrame(title, submitted, okLabel, exportable, onClose, exportAction) {
        // The typed text is always shown in plain text (visible=true), even though the field uses
        // the password keyboard.
        ConfirmActionDialog(pageRanges, "Número de página", true,
            resetPdfTransform = null,
            onConfirm = { supersampling -> pageRanges = supersampling })
    }
}

/** Pantalla que pide la contraseña de un PDF antes de leerlo.
 */
@Composable
fun PasswordUnlockScreen(loading: Boolean, error: String?, onUnlock: (String) -> Unit, onOpenExternal: () -> Unit, modifier: Modifier) {
    var password by remember { mutableStateOf("") }
    var visible by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.imePadding().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Este PDF tiene contraseña", color = ColorPalette.text, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        // The keyboard Done action checks the same things the button enforces: nothing is sent
        // while loading or with an empty password.
        val seekActionDone = remember(loading, onUnlock) { {
            if (!loading && password.isNotEmpty()) onUnlock(password)
        } }
        ConfirmActionDialog(password, "Contraseña", visible,
            resetPdfTransform = seekActionDone,
            onConfirm = { supersampling -> password = supersampling })
        LabeledCheckboxRow("Mostrar", visible) { supersampling -> visible = supersampling }
        error?.let { Text(it, color = ColorPalette.textSecondary, fontSize = 12.sp) }
        // During loading the button is replaced by a spinner, so the same unlock cannot be sent
        // twice.
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            Button(onClick = remember(onUnlock) { { onUnlock(password) } }, enabled = password.isNotEmpty()) {
                Text("Desbloquear")
            }
        }
        TextButton(onClick = onOpenExternal) { Text("Abrir con otra app") }
    }
}

/** Creación de un PDF desde un conjunto de fotos. */
@Composable
fun CreatePdfDialog(pageCount: Int, onClose: () -> Unit, onCreate: (PhotoPageSize) -> Unit) {
    var pageSize by remember { mutableStateOf(PhotoPageSize.A4) }
    val createAction = remember(onCreate) { { onCreate(pageSize) } }
    // The working flag is always false, so this dialog can be dismissed at any time. pageCount is
    // only displayed.
    DialogFrame("Crear PDF", false, "Crear", true, onClose, createAction) {
        SectionTitle("$pageCount imágenes")
        ChoiceRow(PhotoPageSize.entries, pageSize, { it.label }) { pageSize = it }
    }
}

/**
 * Campo de texto de una línea con teclado de contraseña. Con [visible] muestra
 * el texto tal cual; [resetPdfTransform], si lo hay, se ejecuta al pulsar «Hecho».
 */
@Composable
fun ConfirmActionDialog(value: String, label: String, visible: Boolean, resetPdfTransform: (() -> Unit)? = null, onConfirm: (String) -> Unit) {
    // The lambda is remembered on the callback, so the keyboard action stays stable across
    // recompositions with the same callback.
    val onConfirmAction: KeyboardActionScope.() -> Unit = remember(resetPdfTransform) { { resetPdfTransform?.invoke() } }
    TextField(
        value = value, onValueChange = onConfirm, singleLine = true, label = { Text(label) },
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Password,
            imeAction = if (resetPdfTransform != null) ImeAction.Done else ImeAction.Default
        ),
        keyboardActions = KeyboardActions(onDone = onConfirmAction)
    )
}

/** Una fila con botón de opción por cada valor de [options]; [label] da su texto. */
@Composable
private fun <T> ChoiceRow(options: List<T>, selected: T, label: (T) -> String, onSelect: (T) -> Unit) {
    // The selection is found by equality, so exactly the options equal to selected show as
    // checked.
    options.forEach { option -> LabeledRadioRow(label(option), option == selected) { onSelect(option) } }
}

/** Subtítulo dentro del contenido de un `DialogFrame`. */
@Composable
fun SectionTitle(text: String) {
    Text(text, color = ColorPalette.title, fontSize = 12.sp, fontWeight = FontWeight.Bold)
}

/**
 * Marco común de los diálogos de herramientas: título, contenido y los botones
 * de acción. [okEnabled] gobierna el botón de acción; mientras [working] es
 * cierto el diálogo no se puede cerrar.
 */
@Composable
fun DialogFrame(
    title: String, working: Boolean, okLabel: String, okEnabled: Boolean,
    onDismiss: () -> Unit, onOk: () -> Unit, content: @Composable () -> Unit
) {
    // Dismissing from outside or by back is ignored while work is running. The cancel button below
    // gets the same effect by being disabled.
    val dismiss = remember(working, onDismiss) { { if (!working) onDismiss() } }
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = {
            TextButton(onClick = onOk, enabled = okEnabled && !working) { Text(okLabel) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !working) { Text("Cancelar") }
        },
        title = { Text(title) },
        text = {
            Column {
                content()
                // The spinner follows the dialog content, so each tool shows progress in the same
                // place.
                if (working) CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }
    )
}

/** Menú «Herramientas» del visor: un botón por herramienta, en el orden de [PdfToolMode]. */
@Composable
fun PdfToolMenu(onClose: () -> Unit, onPick: (PdfToolMode) -> Unit, extra: List<Pair<String, () -> Unit>> = emptyList()) {
    // Labels are matched to modes by position, so this list must follow the declaration order of
    // PdfToolMode and hold one entry for each mode.
    val labels = listOf("Organizar páginas", "Firmar", "Comprimir", "Numerar páginas", "PDF a fotos", "Poner contraseña", "Llenar formulario")
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = onClose) { Text("Cancelar") } },
        title = { Text("Herramientas") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Picking a tool does not call onClose; closing the menu is left to onPick.
                PdfToolMode.values().forEachIndexed { index, mode -> TextButton(onClick = { onPick(mode) }) { Text(labels[index]) } }
                // Extra entries, unlike tool entries, close the menu first and then run their own
                // action.
                extra.forEach { (label, action) -> TextButton(onClick = { onClose(); action() }) { Text(label) } }
            }
        }
    )
}
