/*
 * Builds the Compose panels of a PDF editor around a shared `PdfEditSession`. `editorPanel` opens
 * a `PdfSession` through `engine` and holds the editor's mutable state: current page, tool,
 * colours, stroke, zoom, pan and drag points. It hands all of that state to `EditorWorkspace`
 * inside a full-width `Dialog`. The page image is produced by `EnhancedBitmapLoader`, which reruns
 * whenever the document, the page index or that page's enhance edit changes. Edits go through
 * `addEdit`, whose revision bump makes the enhance edit be read again. Closing goes through
 * `requestClose`, and the remaining composables are option and property sub-panels that report
 * changes through callbacks.
 */
@file:JvmName("PdfEditorPanels")

package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.solvinia.optimizer.data.model.EnhanceEdit
import com.solvinia.optimizer.data.model.FontKind
import com.solvinia.optimizer.data.model.PdfEdit
import com.solvinia.optimizer.data.model.PdfEditSession
import com.solvinia.optimizer.data.model.ScanFilterMode
import app.storage.PdfEditRenderer
import app.storage.PdfSession
import app.scan.ui.ActionButton
import app.scan.ui.SegmentedSelector
import app.theme.DesignTokens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Paneles propios del editor de PDF.

@JvmField val penColors = listOf(0xFF111111.toInt(), 0xFF1D4ED8.toInt(), 0xFFDC2626.toInt(), 0xFF15803D.toInt())
/**
 * Palettes for the pen and the highlighter; the first entry of each is the starting colour in
 * `editorPanel`, and `penColors[0]` is also the colour a new text marker starts with.
 */
val highlightColors = listOf(0xFFFFD60A.toInt(), 0xFF30D158.toInt(), 0xFFFF7AB8.toInt())

// ---------------- Editor ----------------

@Composable
fun editorPanel(
    docName: String?,
    engine: PdfEditRenderer,
    saving: Boolean,
    onClose: () -> Unit,
    onSave: (PdfSession, PdfEditSession) -> Unit,
    onMessage: (String) -> Unit,
) {
    // Keyed by `docName`, so a different name resets this to null until the open effect below
    // stores the new session.
    val document = remember(docName) { mutableStateOf<PdfSession?>(null) }
    LaunchedEffect(docName) {
        // A null `docName` and a failed `Result` both end as null, which shows the message and
        // closes the editor instead of opening it.
        val opened = docName?.let { engine.openSession(it).getOrNull() }
        if (opened == null) {
            onMessage("No se pudo abrir el PDF.")
            onClose()
        } else {
            document.value = opened
        }
    }
    // Keyed on the session itself: when the value is replaced or the panel leaves composition,
    // `onDispose` closes the session that was captured here, which is the previous one, not the
    // new one.
    DisposableEffect(document.value) {
        val current = document.value
        onDispose { current?.close() }
    }
    // The edit list is recreated per document name, so opening another document starts with no
    // edits.
    val session = remember(docName) { PdfEditSession() }
    // Holds no data of its own; it serves as a remember key, so that state read from the mutable
    // `session` is recomputed after each `addEdit`.
    val revision = remember { mutableIntStateOf(0) }
    val pageIndex = remember { mutableIntStateOf(0) }
    val tool = remember { mutableStateOf(ToolbarStyle.LINE) }
    val pageImage = remember { mutableStateOf<Bitmap?>(null) }
    // This is only a starting value; the loader overwrites it with the width of the loaded page.
    val pageWidth = remember { mutableFloatStateOf(595f) }
    val pageLines = remember { mutableStateOf<List<LineMarker>>(emptyList()) }
    val scanned = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(true) }
    // The page bitmap cache is not keyed, so it lives as long as this composable and is shared
    // with every loader run.
    val pageCache = remember { LinkedHashMap<Int, Bitmap>() }
    val penColor = remember { mutableIntStateOf(penColors[0]) }
    val highlightColor = remember { mutableIntStateOf(highlightColors[0]) }
    // 1.6f equals the "Medio" preset in `ToolOptions`, so that button shows as selected before the
    // user picks a width.
    val strokeWidth = remember { mutableFloatStateOf(1.6f) }
    val secureRedact = remember { mutableStateOf(false) }
    val textTarget = remember { mutableStateOf<UiMarker?>(null) }
    val showLeave = remember { mutableStateOf(false) }
    val strokePoints = remember { mutableStateListOf<Offset>() }
    val dragStart = remember { mutableStateOf<Offset?>(null) }
    val dragEnd = remember { mutableStateOf<Offset?>(null) }
    val zoom = remember { mutableFloatStateOf(1f) }
    val pan = remember { mutableStateOf(Offset.Zero) }

    // `session` keeps the same identity while its content changes, so `revision` is part of the
    // key; without it, a new enhance setting for the current page would not be seen here or by the
    // loader.
    val edit = remember(session, revision.intValue, pageIndex.intValue) {
        session.enhanceFor(pageIndex.intValue)
    }

    // A change of document, page or enhance edit cancels any running load and starts a new one.
    LaunchedEffect(document.value, pageIndex.intValue, edit) {
        // The page's states are written on the main thread, whatever dispatcher runs the effects.
        withContext(Dispatchers.Main.immediate) {
            EnhancedBitmapLoader(engine, pageCache, edit, document, loading, pageIndex, pageWidth, pageImage, pageLines, scanned).load()
        }
    }

    // `showLeave` is set only by `requestClose` when there are unsaved edits; both buttons clear
    // it, and only "Salir" calls `onClose`.
    if (showLeave.value) {
        AlertDialog(
            onDismissRequest = { showLeave.value = false },
            confirmButton = {
                TextButton(onClick = { showLeave.value = false; onClose() }) { Text("Salir", fontWeight = FontWeight.Bold) }
            },
            dismissButton = {
                TextButton(onClick = { showLeave.value = false }) { Text("Seguir editando") }
            },
            title = { Text("¿Salir del editor?") },
            text = { Text("Tienes cambios sin guardar.") },
        )
    }

    // Remembered with `saving` as a key so the back handler sees the current saving flag instead
    // of the one from the first composition.
    val onBack = remember(saving, session, onClose) {
        { requestClose(saving, session, onClose, showLeave) }
    }
    // Turning off the platform default width lets the workspace span the screen; back presses and
    // outside taps reach `requestClose` through `onBack`.
    Dialog(onDismissRequest = onBack, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        EditorWorkspace(
            saving = saving,
            session = session,
            onClose = onClose,
            textTarget = textTarget,
            showLeave = showLeave,
            edit = edit,
            document = document,
            onMessage = onMessage,
            onSave = onSave,
            revision = revision,
            pageIndex = pageIndex,
            tool = tool,
            zoom = zoom,
            pan = pan,
            pageImage = pageImage,
            pageLines = pageLines,
            loading = loading,
            strokePoints = strokePoints,
            highlightColor = highlightColor,
            penColor = penColor,
            strokeWidth = strokeWidth,
            dragStart = dragStart,
            dragEnd = dragEnd,
            secureRedact = secureRedact,
            engine = engine,
            pageWidth = pageWidth,
            scanned = scanned,
        )
    }
}

/**
 * The annotation changes only the name seen from Java; Kotlin callers use `requestClose`.
 */
@JvmName("closeOrConfirm")
// Mientras se guarda no se cierra; sin cambios se cierra directamente y con cambios se pregunta.
fun requestClose(saving: Boolean, session: PdfEditSession, onClose: () -> Unit, showLeave: MutableState<Boolean>) {
    if (saving) return
    if (session.isEmpty()) {
        onClose()
    } else {
        showLeave.value = true
    }
}

// ---------------- Panel de edición dentro del PDF ----------------

@Composable
fun editPropertiesPanel(
    target: UiMarker,
    onCancel: () -> Unit,
    onApply: (String, Float, Int, FontKind, Boolean) -> Unit,
) {
    // Any target that is not a `LineMarker` is cast to `NewTextMarker` when the size is read, so
    // only these two kinds of marker are accepted.
    val isLine = target is LineMarker
    val initialText = (target as? LineMarker)?.line?.text ?: ""
    // The cursor starts at the end of the existing text; every field is keyed by `target`, so
    // choosing another marker resets the whole form.
    val text = remember(target) {
        mutableStateOf(TextFieldValue(initialText, TextRange(initialText.length, initialText.length)))
    }
    val size = remember(target) {
        mutableFloatStateOf(
            when (target) {
                is LineMarker -> target.line.fontSizePt
                else -> (target as NewTextMarker).sizePt
            }
        )
    }
    val font = remember(target) { mutableStateOf((target as? LineMarker)?.line?.font ?: FontKind.SANS) }
    val bold = remember(target) { mutableStateOf((target as? LineMarker)?.line?.bold ?: false) }
    // Example for the swatch list below: if the line's colour is `penColors[2]`, the list becomes
    // `penColors[2]`, `penColors[0]`, `penColors[1]`, `penColors[3]`; if the colour is not in the
    // palette, it is added as a fifth swatch.
    val initialColor = (target as? LineMarker)?.color ?: penColors[0]
    // El color actual va primero y no se repite entre los del lápiz.
    val colors = (listOf(initialColor) + penColors).distinct()
    val color = remember(target) { mutableIntStateOf(initialColor) }
    val focus = remember { FocusRequester() }
    // Focus is requested again for each new target, so the text field is ready for typing at once.
    LaunchedEffect(target) { focus.requestFocus() }

    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .background(Color(0xFF141416), RoundedCornerShape(18.dp))
            .padding(12.dp),
    ) {
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            Text(
                if (isLine) "Editar línea" else "Texto nuevo",
                modifier = Modifier.weight(1f),
                color = DesignTokens.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            if (isLine) {
                Text("Se adapta al documento", color = DesignTokens.mutedText, fontSize = 11.sp)
            }
        }
        OutlinedTextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.fillMaxWidth().padding(top = 6.dp).focusRequester(focus),
            placeholder = { Text("Escribe el texto", fontSize = 13.sp) },
            singleLine = true,
        )
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ActionButton(
                when (font.value) { FontKind.SANS -> "Arial"; FontKind.SERIF -> "Times"; FontKind.MONO -> "Courier" },
                false,
            ) {
                // Steps to the next `FontKind` entry by ordinal and wraps to the first one after
                // the last.
                font.value = FontKind.entries[(font.value.ordinal + 1) % FontKind.entries.size]
            }
            // Lowers the size only while it is above 0.5, so a positive size never reaches zero;
            // for example, 1.0 becomes 0.5, and a further press leaves it at 0.5. The A+ button
            // has no upper limit.
            IconButton(onClick = { if (size.floatValue > 0.5f) size.floatValue = size.floatValue - 0.5f }) { Text("A−", fontSize = 12.sp) }
            // `String.format` uses the default locale, so the decimal separator may be a comma.
            Text(String.format("%.1f", size.floatValue) + " pt", color = DesignTokens.textPrimary, fontSize = 12.sp)
            IconButton(onClick = { size.floatValue = size.floatValue + 0.5f }) { Text("A+", fontSize = 12.sp) }
            ActionButton("Negrita", bold.value) { bold.value = !bold.value }
            colors.forEach { swatch ->
                colorSwatch(swatch, swatch == color.intValue) { color.intValue = swatch }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            horizontalArrangement = Arrangement.End,
        ) {
            TextButton(onClick = onCancel) { Text("Cancelar") }
            Spacer(Modifier.width(6.dp))
            // The apply callback receives the text, size, colour, font and bold flag, in that
            // order.
            Button(
                onClick = { onApply(text.value.text, size.floatValue, color.intValue, font.value, bold.value) },
                enabled = text.value.text.isNotBlank() || isLine,
                colors = ButtonDefaults.buttonColors(containerColor = DesignTokens.accent, contentColor = Color.White),
            ) { Text("Aplicar", fontWeight = FontWeight.Bold) }
        }
    }
}

// ---------------- Opciones por herramienta ----------------

@Composable
@JvmName("toolOptions")
fun ToolOptions(
    tool: ToolbarStyle,
    penColor: Int,
    highlightColor: Int,
    strokeWidth: Float,
    secureRedact: Boolean,
    scannedPage: Boolean,
    enhance: EnhanceEdit?,
    onPenColor: (Int) -> Unit,
    onHighlightColor: (Int) -> Unit,
    onStrokeWidth: (Float) -> Unit,
    onSecureRedact: (Boolean) -> Unit,
    onEnhance: (ScanFilterMode, Int) -> Unit,
) {
    // A shared muted one-line text used by every tool branch that shows only a hint.
    val hint: @Composable (String) -> Unit = { message ->
        Text(
            message,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
            color = DesignTokens.mutedText,
            fontSize = 12.sp,
        )
    }
    // Cada rama corresponde a la posición de la herramienta dentro de ToolbarStyle.
    when (tool.ordinal) {
        // The branches are matched to `ordinal` values 0 to 6 rather than to named constants, so
        // reordering or adding `ToolbarStyle` entries changes which panel appears, and any ordinal
        // outside 0 to 6 throws.
        0 -> hint("Pellizca para acercar y arrastra para moverte.")

        1 -> hint("Toca una línea marcada para cambiar su texto. Se adapta al documento.")

        2 -> hint("Toca donde quieras escribir.")

        // The two drawing tools share one row; `HIGHLIGHT` uses the highlight palette and
        // callback, and the other tool uses the pen ones.
        3, 4 -> {
            val highlight = tool == ToolbarStyle.HIGHLIGHT
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                (if (highlight) highlightColors else penColors).forEach { swatch ->
                    colorSwatch(swatch, swatch == (if (highlight) highlightColor else penColor)) {
                        if (highlight) onHighlightColor(swatch) else onPenColor(swatch)
                    }
                }
                Spacer(Modifier.weight(1f))
                // Widths are compared with exact `==`, so a preset shows as selected only when
                // `strokeWidth` equals its value exactly.
                listOf("Fino" to 1.0f, "Medio" to 1.6f, "Grueso" to 3.0f).forEach { (label, width) ->
                    ActionButton(label, strokeWidth == width) { onStrokeWidth(width) }
                    Spacer(Modifier.width(4.dp))
                }
            }
        }

        5 -> Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text("Borrado seguro", color = DesignTokens.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                Text(
                    if (secureRedact) "Lo tapado desaparece del archivo. La página pasa a imagen."
                    else "Arrastra para tapar. El texto oculto sigue dentro del archivo.",
                    color = DesignTokens.mutedText,
                    fontSize = 11.sp,
                )
            }
            // The panel keeps no state for this switch; the caller stores the flag and passes it
            // back in as `secureRedact`.
            Switch(checked = secureRedact, onCheckedChange = onSecureRedact)
        }

        // On pages that are not scanned, only a hint is shown and no enhance callback can fire.
        6 -> if (!scannedPage) {
            hint("Mejorar funciona en páginas escaneadas. Esta página tiene texto digital.")
        } else {
            val modes = listOf(
                ScanFilterMode.MAGIC_DOCUMENT,
                ScanFilterMode.BLACK_WHITE,
                ScanFilterMode.GRAYSCALE,
                ScanFilterMode.ORIGINAL,
            )
            // With no enhance edit for the page, the selector shows `ORIGINAL` and the rotation
            // starts at zero quarter turns.
            val mode = enhance?.filter ?: ScanFilterMode.ORIGINAL
            val quarterTurns = enhance?.quarterTurns ?: 0
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Choosing a filter keeps the current rotation, so the filter and the rotation can
                // be changed independently.
                SegmentedSelector(
                    modes.map { it.label },
                    modes.indexOf(mode),
                    { index -> onEnhance(modes[index], quarterTurns) },
                    Modifier.weight(1f),
                )
                // Each press adds one quarter turn modulo 4, so 3 becomes 0, and the current
                // filter is kept.
                ActionButton(
                    onClick = { onEnhance(mode, (quarterTurns + 1) % 4) },
                    contentPadding = PaddingValues(horizontal = 12.dp),
                ) { Text("Girar", fontSize = 12.sp) }
            }
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

// ---------------- Helpers ----------------

fun addEdit(session: PdfEditSession, revision: MutableIntState, edit: PdfEdit) {
    // The edit is added before the revision is bumped, so the recomputation that the bump triggers
    // already sees the new edit.
    session.add(edit)
    revision.intValue = revision.intValue + 1
}

// ---------------- Utilidades UI ----------------

@Composable
fun colorSwatch(color: Int, selected: Boolean, onClick: () -> Unit) {
    // A 40 dp clickable area surrounds a 24 dp colour circle, and the selected swatch gets a
    // thicker white border instead of the outline colour.
    Box(Modifier.size(40.dp).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Box(
            Modifier.size(24.dp)
                .background(Color(color), CircleShape)
                .border(
                    if (selected) 2.dp else 1.dp,
                    if (selected) Color.White else DesignTokens.outline,
                    CircleShape,
                )
        )
    }
}
