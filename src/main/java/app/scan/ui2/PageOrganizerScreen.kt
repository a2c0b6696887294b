package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.storage.PdfPageRenderCache
import app.storage2.StorageViewModel
import app.ui.explorer.SignatureActionHandler
import app.ui.explorer.StyleActionHandler
import com.solvinia.optimizer.data.model.PageRef
import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Where each page picture of the organiser comes from: the PDF, its page, and the quarter turns given since. */
internal object PageOrigins {
    private class Origin(val path: String, val page: Int, val turns: Int)
    // Bitmap keeps identity equality, so each picture is its own key.
    private val origins = Collections.synchronizedMap(WeakHashMap<Bitmap, Origin>())

    /** The pages of [path] as pictures [width] px wide. */
    suspend fun render(path: String, width: Int = 160): List<Bitmap> {
        val cache = PdfPageRenderCache.load(path).getOrThrow()
        return try {
            (0 until cache.pageCount).map { index ->
                (cache.renderPage(index, width) ?: error("No se pudo abrir '${File(path).name}'.")).also { origins[it] = Origin(path, index, 0) }
            }
        } finally {
            cache.close()
        }
    }

    /** [turned] is [page] turned a quarter to the right. */
    fun turned(page: Bitmap, turned: Bitmap) {
        origins[page]?.let { origins[turned] = Origin(it.path, it.page, it.turns + 1) }
    }

    /** The PDFs the [pages] come from, and each page as a reference into them. */
    fun refs(pages: List<Bitmap>): Pair<List<String>, List<PageRef>> {
        val sources = mutableListOf<String>()
        val refs = pages.mapIndexed { id, bitmap ->
            val origin = origins.getValue(bitmap)
            if (origin.path !in sources) sources += origin.path
            PageRef(id, sources.indexOf(origin.path), origin.page, origin.turns)
        }
        return sources to refs
    }
}

/**
 * The ORGANIZE tool: the pages of [path] to reorder, turn, delete, extract, join with [candidates]
 * or split. "Guardar"/"Extraer" go through StyleActionHandler, "Separar todas" through SignatureActionHandler.
 */
@Composable
fun PageOrganizerScreen(path: String, viewModel: StorageViewModel, candidates: List<File>, isProcessing: Boolean, onClose: () -> Unit) {
    val pages = remember(path) { mutableStateOf<List<Bitmap>>(emptyList()) }
    val status = remember(path) { mutableStateOf<String?>(null) }
    // The pages are written on the main thread, whatever dispatcher runs the effects (as the PDF editor's loads).
    LaunchedEffect(path) {
        withContext(Dispatchers.Main.immediate) { runCatching { PageOrigins.render(path) }.fold({ pages.value = it }, { status.value = it.message }) }
    }
    val save = { name: String -> { _: SnapshotStateMap<Int, Bitmap>, list: List<Bitmap>, keep: Set<Int> ->
        val (sources, refs) = PageOrigins.refs(list.filterIndexed { index, _ -> index in keep })
        StyleActionHandler(1, viewModel, path)(sources, refs, name)
    } }
    Dialog(onClose, DialogProperties(usePlatformDefaultWidth = false)) {
        PageOrganizerContent(
            isProcessing, remember(path) { mutableStateOf(false) }, onClose, remember { mutableStateOf(false) }, pages,
            remember { mutableStateMapOf() }, remember(path) { mutableStateOf(emptySet()) },
            { map, list, keep -> save(if (keep.size == list.size) "organizado" else "extraido")(map, list, keep) },
            remember { mutableStateMapOf() }, status,
            { _, list -> PageOrigins.refs(list).let { (sources, refs) -> SignatureActionHandler(2, viewModel, path)(sources, refs) } },
            remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, candidates, rememberCoroutineScope()
        )
    }
}

@Composable
fun HeaderIconButton(icon: ImageVector, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(icon, contentDescription = description) }
}

/** The other PDFs; a tapped one has its pages added at the end. */
@Composable
fun MergePdfList(
    candidates: List<File>,
    scope: CoroutineScope,
    sourcePages: SnapshotStateMap<Int, Bitmap>,
    thumbnails: SnapshotStateMap<Int, Bitmap>,
    pages: MutableState<List<Bitmap>>,
    hasChanges: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    showMergeDialog: MutableState<Boolean>,
    isMerging: MutableState<Boolean>
) {
    Column {
        candidates.forEach { file ->
            TextButton(onClick = {
                showMergeDialog.value = false
                isMerging.value = true
                scope.launch {
                    runCatching { PageOrigins.render(file.path) }.fold(
                        { pages.value = pages.value + it; hasChanges.value = true },
                        { statusMessage.value = it.message }
                    )
                    isMerging.value = false
                }
            }) { Text(file.name) }
        }
    }
}
