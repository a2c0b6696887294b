package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import app.scan.pdf.extractPageTexts
import app.storage.PdfPageRenderCache
import app.storage.PdfPasswordException
import app.storage.PdfSearchHit
import java.text.Normalizer
import kotlinx.coroutines.launch

/**
 * The PDF viewer overlay: loads the document at [path], keeps the viewer state and draws
 * [PdfViewerContent]. A locked PDF shows the password prompt; [onUnlock] gets the typed password,
 * [isUnlocking] and [unlockError] come back from the caller. [onPageChanged] gets the visible page.
 */
@Composable
fun PdfViewerScreen(
    path: String,
    onClose: () -> Unit,
    onShare: () -> Unit,
    onEdit: () -> Unit,
    onPrint: () -> Unit,
    onOpenExternal: () -> Unit,
    onPageChanged: (Int) -> Unit,
    onRotate: (() -> Unit)?,
    isUnlocking: Boolean,
    unlockError: String?,
    onUnlock: (String) -> Unit,
    onCancel: (() -> Unit)?,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val document = remember(path) { mutableStateOf<PdfPageRenderCache?>(null) }
    val errorMessage = remember(path) { mutableStateOf<String?>(null) }
    val isLocked = remember(path) { mutableStateOf(false) }
    val listState = remember(path) { LazyListState(0, 0) }
    val zoom = remember(path) { mutableFloatStateOf(1f) }
    val offset = remember(path) { mutableFloatStateOf(0f) }
    val isNightMode = rememberSaveable { mutableStateOf(false) }
    val showToolbar = remember { mutableStateOf(true) }
    val showThumbnails = remember(path) { mutableStateOf(false) }
    val showSearch = remember(path) { mutableStateOf(false) }
    val showPageDialog = remember(path) { mutableStateOf(false) }
    val showMoreOptions = remember(path) { mutableStateOf(false) }
    val searchQuery = remember(path) { mutableStateOf("") }
    val pageTexts = remember(path) { mutableStateOf<List<String>?>(null) }
    val isSearching = remember(path) { mutableStateOf(false) }
    val currentHit = remember(path) { mutableIntStateOf(0) }
    val currentPage = remember(listState) { derivedStateOf { listState.firstVisibleItemIndex } }

    LaunchedEffect(path) {
        PdfPageRenderCache.load(path)
            .onSuccess { document.value = it }
            .onFailure { if (it is PdfPasswordException) isLocked.value = true else errorMessage.value = it.message }
    }
    // Closes the renderer of the document this effect saw when it is replaced or the viewer leaves.
    DisposableEffect(document.value) {
        val cache = document.value
        onDispose { cache?.close() }
    }
    // The page text is read once, the first time search opens.
    LaunchedEffect(showSearch.value, path) {
        if (showSearch.value && pageTexts.value == null) {
            isSearching.value = true
            pageTexts.value = extractPageTexts(context, path)
            isSearching.value = false
        }
    }
    val hits = remember(pageTexts.value, searchQuery.value) { findPdfHits(pageTexts.value.orEmpty(), searchQuery.value) }
    LaunchedEffect(hits) { firstItemSync(hits, listState, currentHit) }
    LaunchedEffect(currentPage.value) { onPageChanged(currentPage.value) }

    PdfViewerContent(
        showThumbnails, showSearch, searchQuery, onClose, showPageDialog, isUnlocking, unlockError, onUnlock,
        onCancel ?: onClose, listState, zoom, offset, scope, document, errorMessage, isLocked, isNightMode,
        showToolbar, path, showMoreOptions, onOpenExternal,
        { page -> scope.launch { listState.scrollToItem(page) } },
        { onRotate?.invoke() }, hits, currentHit, isSearching, onEdit, onPrint, onShare, currentPage,
    ).invoke()
}

/**
 * Accent- and case-insensitive matches of [query] (at least 2 letters) in the page [texts], at most
 * 250 in all. Each snippet keeps 28 characters before and 37 after the match.
 */
internal fun findPdfHits(texts: List<String>, query: String): List<PdfSearchHit> {
    val needle = foldForSearch(query.trim()).first
    if (needle.length < 2) return emptyList()
    val hits = ArrayList<PdfSearchHit>()
    texts.forEachIndexed { pageIndex, text ->
        val (haystack, origin) = foldForSearch(text)
        var from = 0
        var inPage = 0
        while (hits.size < 250) {
            val match = haystack.indexOf(needle, from)
            if (match < 0) break
            val start = (origin[match] - 28).coerceAtLeast(0)
            val end = (origin[match + needle.length - 1] + 37).coerceAtMost(text.length)
            val snippet = Regex("\\s+").replace(text.substring(start, end), " ").trim()
            val prefix = if (start > 0) "\u2026" else ""
            val suffix = if (end >= text.length) "" else "\u2026"
            hits.add(PdfSearchHit(pageIndex, inPage++, prefix + snippet + suffix))
            from = match + needle.length
        }
    }
    return hits
}

/** Lower case without accents, with the index in [text] each kept character came from. */
private fun foldForSearch(text: String): Pair<String, IntArray> {
    val folded = StringBuilder(text.length)
    val origin = ArrayList<Int>(text.length)
    text.forEachIndexed { i, c ->
        for (ch in Normalizer.normalize(c.toString(), Normalizer.Form.NFD)) {
            if (Character.getType(ch) != Character.NON_SPACING_MARK.toInt()) {
                folded.append(Character.toLowerCase(ch))
                origin.add(i)
            }
        }
    }
    return folded.toString() to origin.toIntArray()
}
