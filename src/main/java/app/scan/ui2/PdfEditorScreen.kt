package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.storage.PdfPageRenderCache
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.EnhanceEdit
import com.solvinia.optimizer.data.model.PdfEdit
import com.solvinia.optimizer.data.model.PdfEditSession
import com.solvinia.optimizer.data.model.ScanFilterMode
import java.io.File

/**
 * A plain PDF editor: page by page, a page can be turned a quarter and given a scan filter (one
 * EnhanceEdit, handed to [onApply]); «Guardar» hands [session] to [onSave]. While [saving], the
 * editor can't be left.
 */
@Composable
fun PdfEditorScreen(
    path: String,
    session: PdfEditSession,
    saving: Boolean,
    onClose: () -> Unit,
    onApply: (Int, List<PdfEdit>) -> Unit,
    onSave: (PdfEditSession) -> Unit,
) {
    val document by produceState<PdfPageRenderCache?>(null, path) {
        value = PdfPageRenderCache.load(path).getOrNull()
        awaitDispose { value?.close() }
    }
    var page by remember(path) { mutableIntStateOf(0) }
    // The session is a plain object: each applied edit bumps this, so the page's edit is read again.
    var revision by remember { mutableIntStateOf(0) }
    val edit = remember(revision, page) { session.enhanceFor(page) }
    val bitmap by produceState<Bitmap?>(null, document, page) { value = document?.renderPage(page, 1080) }
    val pageCount = document?.pageCount ?: 0
    val apply = { filter: ScanFilterMode, turns: Int ->
        onApply(page, listOf(EnhanceEdit(page, filter, turns)))
        revision++
    }
    Dialog(onDismissRequest = { if (!saving) onClose() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(Modifier.fillMaxSize().background(ColorPalette.background)) {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onClose, enabled = !saving) { Text("Volver") }
                Text(File(path).name, Modifier.weight(1f), color = ColorPalette.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
                TextButton(onClick = { onSave(session) }, enabled = !saving && session.canUndo) {
                    Text(if (saving) "Guardando\u2026" else "Guardar")
                }
            }
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                bitmap?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxSize().rotate(90f * (edit?.quarterTurns ?: 0))) }
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { page-- }, enabled = page > 0) { Text("\u2039") }
                Text("${page + 1} / $pageCount", color = ColorPalette.textPrimary)
                TextButton(onClick = { page++ }, enabled = page < pageCount - 1) { Text("\u203a") }
                TextButton(onClick = { apply(edit?.filter ?: ScanFilterMode.ORIGINAL, (edit?.quarterTurns ?: 0) + 1) }) { Text("Girar") }
            }
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
                for (mode in ScanFilterMode.values()) {
                    val chosen = (edit?.filter ?: ScanFilterMode.ORIGINAL) == mode
                    TextButton(onClick = { apply(mode, edit?.quarterTurns ?: 0) }) {
                        Text(mode.label, color = if (chosen) ColorPalette.accent else ColorPalette.textSecondary)
                    }
                }
            }
        }
    }
}
