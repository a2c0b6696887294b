/*
 * Shows a PDF in a full-screen Compose dialog. DocumentScreen opens a PdfPageRenderCache for a
 * file path off the main thread and closes it when it is replaced or leaves composition. Depending
 * on state, it then shows a password prompt, an error, a spinner, a thumbnail grid
 * (PageListScreen) or a continuous zoomable page list (PageContainer). Both views draw pages
 * through PageImage, which asks the cache for a bitmap at a given pixel width. Search extracts
 * page texts once per path and matches an accent- and case-folded query. One LazyListState is
 * shared by the page counter, search jumps and grid selection; file actions go to caller
 * callbacks.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.storage.PdfPageRenderCache
import app.storage.PdfSearchHit
import app.scan.pdf.extractPageTexts
import app.scan.theme.ColorPalette
import java.io.File
import java.io.IOException
import java.text.Normalizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Inverts the RGB channels and keeps alpha.
val grayscaleFilter: ColorFilter = ColorFilter.colorMatrix(
    ColorMatrix(
        floatArrayOf(
            -1f, 0f, 0f, 0f, 255f,
            0f, -1f, 0f, 0f, 255f,
            0f, 0f, -1f, 0f, 255f,
            0f, 0f, 0f, 1f, 0f,
        )
    )
)
val ViewerBarColor = Color(0xE6101012)


/**
 * Icon-only button; the text is never drawn and serves only as the icon's content description for
 * accessibility.
 */
@Composable
fun PageActionButton(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = text)
    }
}

/**
 * Dropdown menu row whose visible label is the text; the leading icon gets a null content
 * description because the label already names the item.
 */
@Composable
fun SecondaryActionButton(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = { Text(text) },
        onClick = onClick,
        leadingIcon = { Icon(icon, contentDescription = null) },
    )
}

/**
 * Shows the value from getBitmap at once as the initial state, then replaces it with whatever
 * renderPage returns; a change to cache, pageIndex or width restarts this. While the value is null
 * a small spinner is drawn in the page's place. Inverted mode paints a black backdrop and passes
 * the image through grayscaleFilter; otherwise the backdrop is white and no filter is applied.
 */
@Composable
fun PageImage(
    cache: PdfPageRenderCache,
    pageIndex: Int,
    width: Int,
    inverted: Boolean,
    modifier: Modifier,
) {
    val bitmap by produceState<Bitmap?>(cache.getBitmap(pageIndex, width), cache, pageIndex, width) {
        value = cache.renderPage(pageIndex, width)
    }
    Box(
        modifier.background(if (inverted) Color.Black else Color.White),
        contentAlignment = Alignment.Center,
    ) {
        val page = bitmap
        if (page == null) {
            CircularProgressIndicator(Modifier.size(20.dp), color = ColorPalette.Accent, strokeWidth = 2.dp)
        } else {
            Image(
                bitmap = page.asImageBitmap(),
                contentDescription = "P\u00e1gina ${pageIndex + 1}",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
                colorFilter = if (inverted) grayscaleFilter else null,
            )
        }
    }
}

/**
 * Lays out every page in one vertical LazyColumn at the full available width and applies zoom and
 * horizontal offset to the whole list as a single graphics layer. Gestures are reported upward
 * rather than handled here, so the caller owns zoom and offset.
 */
@Composable
fun PageContainer(
    cache: PdfPageRenderCache,
    listState: LazyListState,
    zoom: Float,
    offset: Float,
    inverted: Boolean,
    onTransform: (Float, Float) -> Unit,
    onTap: () -> Unit,
) {
    val background = if (inverted) ColorPalette.BackgroundDark else ColorPalette.Background
    BoxWithConstraints(Modifier.fillMaxSize().clipToBounds().background(background)) {
        // Width is in pixels from the layout constraints, so pages are rendered to match the
        // screen width; for example, 1080 px gives a page box about 1527 px tall at the ratio
        // below.
        val pageWidth = constraints.maxWidth
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(onTap) { detectTapGestures(onTap = { onTap() }) }
                .pointerInput(onTransform) {
                    // Only the multiplicative zoom factor and the horizontal pan are passed on;
                    // vertical movement is left to the list's own scrolling.
                    detectTransformGestures { _, pan, zoomChange, _ -> onTransform(zoomChange, pan.x) }
                }
                .graphicsLayer {
                    // Scaling happens after layout, around the layer's centre, so items keep their
                    // unscaled positions for scrolling and hit testing.
                    scaleX = zoom
                    scaleY = zoom
                    translationX = offset
                },
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(cache.pageCount) { index ->
                // A4 portrait proportions
                PageImage(cache, index, pageWidth, inverted, Modifier.fillMaxWidth().aspectRatio(0.7071f))
            }
        }
    }
}

@Composable
fun DocumentScreen(
    path: String,
    onClose: () -> Unit,
    onShare: () -> Unit,
    onEdit: () -> Unit,
    onPrint: () -> Unit,
    onOpenExternal: () -> Unit,
    onTool: (Int) -> Unit,
    onSecondaryAction: (() -> Unit)?,
    isLocked: Boolean,
    unlockError: String?,
    onUnlock: (String) -> Unit,
    onLockedAction: (() -> Unit)?,
) {
    // These states are keyed by path, so opening another file starts from an empty cache, no error
    // and not loaded.
    var renderCache by remember(path) { mutableStateOf<PdfPageRenderCache?>(null) }
    var loadError by remember(path) { mutableStateOf<String?>(null) }
    var loaded by remember(path) { mutableStateOf(false) }
    // The cache is opened on the IO dispatcher. Only an IOException is caught, and its message
    // becomes the error text; loaded turns true only after a successful open.
    LaunchedEffect(path) {
        try {
            renderCache = withContext(Dispatchers.IO) { PdfPageRenderCache.open(File(path)) }
            loaded = true
        } catch (e: IOException) {
            loadError = e.message
        }
    }
    // Keyed on the cache itself, so when a new cache is set or the screen leaves composition, the
    // previously captured instance is closed, not the newer one.
    DisposableEffect(renderCache) {
        val cache = renderCache
        onDispose { cache?.close() }
    }
    val context = LocalContext.current
    // A fresh list state per path starts at page 0 with no scroll offset.
    val listState = remember(path) { LazyListState(0, 0) }
    val scope = rememberCoroutineScope()
    var zoom by remember(path) { mutableFloatStateOf(1f) }
    var offset by remember(path) { mutableFloatStateOf(0f) }
    // Survives configuration changes and is not keyed by path, so the inverted choice carries over
    // to the next document.
    var inverted by rememberSaveable { mutableStateOf(false) }
    // Not keyed by path, so bar visibility and the info dialog keep their state when the path
    // changes.
    var barsVisible by remember { mutableStateOf(true) }
    var showMenu by remember(path) { mutableStateOf(false) }
    var showPages by remember(path) { mutableStateOf(false) }
    var showInfo by remember { mutableStateOf(false) }
    var searchActive by remember(path) { mutableStateOf(false) }
    var query by remember(path) { mutableStateOf("") }
    var pageTexts by remember(path) { mutableStateOf<List<String>?>(null) }
    var indexing by remember(path) { mutableStateOf(false) }
    var currentHit by remember(path) { mutableIntStateOf(0) }
    // Text extraction is deferred until search is first opened. The result is kept per path, so
    // toggling search again does not extract a second time.
    LaunchedEffect(searchActive, path) {
        if (searchActive && pageTexts == null) {
            indexing = true
            pageTexts = extractPageTexts(context, path)
            indexing = false
        }
    }
    // Recomputed whenever the extracted texts or the query change; yields an empty list until
    // texts exist.
    val hits = remember(pageTexts, query) {
        val texts = pageTexts
        var result: List<PdfSearchHit> = emptyList()
        if (texts != null) {
            // Accent-insensitive, lower-case form of the query.
            val decomposedQuery = Normalizer.normalize(query.trim(), Normalizer.Form.NFD)
            val queryBuilder = StringBuilder(decomposedQuery.length)
            for (ch in decomposedQuery) {
                if (Character.getType(ch) != Character.NON_SPACING_MARK.toInt()) {
                    queryBuilder.append(Character.toLowerCase(ch))
                }
            }
            val needle = queryBuilder.toString()
            // Needles shorter than two characters produce no hits; " a " trims to "a" and is
            // ignored.
            if (needle.length >= 2) {
                val found = ArrayList<PdfSearchHit>()
                // result refers to the same list that matches are added to, so it holds every hit
                // found below.
                result = found
                texts.forEachIndexed { pageIndex, text ->
                    if (!text.isBlank() && found.size < 250) {
                        val normalized = StringBuilder(text.length)
                        // The map assumes each source character yields at most two kept
                        // characters; positions past that are not recorded, and the lookups below
                        // fall back instead.
                        val mapSize = text.length * 2
                        // Maps each normalized character back to its index in the original text.
                        val origin = IntArray(mapSize)
                        var normalizedLength = 0
                        for (i in 0 until text.length) {
                            // Each source character is normalized on its own so that every kept
                            // output character can be attributed to source index i. For example,
                            // "Añ" gives 'a' from 0 and 'n' from 1, while the tilde mark is
                            // dropped.
                            val decomposed = Normalizer.normalize(text[i].toString(), Normalizer.Form.NFD)
                            for (ch in decomposed) {
                                if (Character.getType(ch) != Character.NON_SPACING_MARK.toInt()) {
                                    normalized.append(Character.toLowerCase(ch))
                                    if (normalizedLength < mapSize) {
                                        origin[normalizedLength] = i
                                    }
                                    normalizedLength++
                                }
                            }
                        }
                        val haystack = normalized.toString()
                        var from = 0
                        var hitInPage = 0
                        // Matches are non-overlapping, because the search resumes after the whole
                        // needle; "aa" in "aaa" is found once.
                        while (found.size < 250) {
                            val match = haystack.indexOf(needle, from)
                            if (match < 0) {
                                break
                            }
                            // Maps the match start back to the original text, falling back to
                            // index 0 if it lies outside the map.
                            var start = if (match in 0 until mapSize) origin[match] else 0
                            // Index of the match's last normalized character, clamped to the
                            // haystack, then mapped back to the original text.
                            var lastMatched = needle.length + match - 1
                            if (lastMatched > normalizedLength - 1) {
                                lastMatched = normalizedLength - 1
                            }
                            var end = if (lastMatched in 0 until mapSize) origin[lastMatched] else start
                            // Widens the window to 28 characters before the match. Because end is
                            // an inclusive index and substring's end is exclusive, adding 37
                            // leaves 36 characters after it. A match at 100..104 takes text
                            // 72..140, both ends clamped to the text.
                            start -= 28
                            if (start < 0) {
                                start = 0
                            }
                            end += 37
                            if (end > text.length) {
                                end = text.length
                            }
                            // Collapses runs of whitespace, such as line breaks from extraction,
                            // into single spaces.
                            val snippet = Regex("\\s+").replace(text.substring(start, end), " ").trim()
                            val prefix = if (start > 0) "\u2026" else ""
                            // An ellipsis marks each side where the snippet was cut short of the
                            // page text.
                            val suffix = if (end >= text.length) "" else "\u2026"
                            // The second argument counts hits within this page from zero.
                            found.add(PdfSearchHit(pageIndex, hitInPage, prefix + snippet + suffix))
                            from = match + needle.length
                            hitInPage++
                        }
                    }
                }
            }
        }
        result
    }
    // Each new hit list restarts from its first hit and jumps to that page; an empty list leaves
    // the scroll position alone.
    LaunchedEffect(hits) {
        currentHit = 0
        hits.firstOrNull()?.let { listState.scrollToItem(it.pageIndex) }
    }
    // Derived so that readers recompose only when the top visible item changes, not on every
    // scroll pixel.
    val currentPage by remember(listState) { derivedStateOf { listState.firstVisibleItemIndex } }
    // Full-screen dialog, since the platform default width is turned off; dismissing it, for
    // example with back, calls onClose.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(ColorPalette.Background)) {
            val cache = renderCache
            val error = loadError
            // Branch order sets priority: the password prompt wins even over a loaded cache, then
            // a load error, then the spinner, then the grid, then the viewer.
            when {
                isLocked -> {
                    // Held only while the locked branch stays composed; the typed password is lost
                    // once the branch leaves.
                    var password by remember { mutableStateOf("") }
                    Column(
                        Modifier.align(Alignment.Center).padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        OutlinedTextField(
                            value = password,
                            onValueChange = { password = it },
                            label = { Text("Contrase\u00f1a") },
                            visualTransformation = PasswordVisualTransformation(),
                            singleLine = true,
                        )
                        if (unlockError != null) {
                            Text(unlockError, color = ColorPalette.Accent)
                        }
                        Row {
                            TextButton(onClick = { onUnlock(password) }) { Text("Desbloquear") }
                            TextButton(onClick = onOpenExternal) { Text("Abrir con\u2026") }
                            // The cancel button appears only when the caller supplies an action
                            // for it.
                            if (onLockedAction != null) {
                                TextButton(onClick = onLockedAction) { Text("Cancelar") }
                            }
                        }
                    }
                }
                error != null -> Text(
                    error,
                    Modifier.align(Alignment.Center).padding(24.dp),
                    color = ColorPalette.TextPrimary,
                )
                !loaded || cache == null -> CircularProgressIndicator(
                    Modifier.align(Alignment.Center),
                    color = ColorPalette.Accent,
                )
                // Choosing a page closes the grid first, then scrolls the shared list;
                // scrollToItem suspends, so it runs in the screen's coroutine scope.
                showPages -> PageListScreen(
                    cache,
                    currentPage,
                    inverted,
                    onBack = { showPages = false },
                    onPageSelected = { page ->
                        showPages = false
                        scope.launch { listState.scrollToItem(page) }
                    },
                )
                else -> PageContainer(
                    cache,
                    listState,
                    zoom,
                    offset,
                    inverted,
                    onTransform = { zoomChange, panX ->
                        zoom *= zoomChange
                        offset += panX
                    },
                    onTap = { barsVisible = !barsVisible },
                )
            }
            // Drawn after the content in the same Box, so the bars overlay the top of the page;
            // they are hidden while locked.
            if (barsVisible && !isLocked) {
                Column(Modifier.fillMaxWidth().background(ColorPalette.Background)) {
                    Row(
                        Modifier.fillMaxWidth().padding(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PageActionButton(Icons.AutoMirrored.Filled.ArrowBack, "Volver", onClose)
                        // Shows only the last path segment, so "/docs/a.pdf" shows as "a.pdf".
                        Text(
                            path.substringAfterLast('/'),
                            Modifier.weight(1f),
                            color = ColorPalette.TextPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        if (cache != null) {
                            // The counter is 1-based, while currentPage is the zero-based first
                            // visible item.
                            Text("${currentPage + 1} / ${cache.pageCount}", color = ColorPalette.TextPrimary)
                        }
                        // Toggling hides the search row, but the query and its hits stay for this
                        // path.
                        PageActionButton(Icons.Filled.Search, "Buscar") { searchActive = !searchActive }
                        PageActionButton(Icons.AutoMirrored.Filled.List, "P\u00e1ginas") { showPages = true }
                        Box {
                            PageActionButton(Icons.Filled.MoreVert, "M\u00e1s") { showMenu = true }
                            DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                                SecondaryActionButton(Icons.Filled.Share, "Compartir") {
                                    showMenu = false
                                    onShare()
                                }
                                SecondaryActionButton(Icons.Filled.Edit, "Editar") {
                                    showMenu = false
                                    onEdit()
                                }
                                SecondaryActionButton(Icons.AutoMirrored.Filled.Send, "Imprimir") {
                                    showMenu = false
                                    onPrint()
                                }
                                SecondaryActionButton(Icons.AutoMirrored.Filled.ExitToApp, "Abrir con\u2026") {
                                    showMenu = false
                                    onOpenExternal()
                                }
                                SecondaryActionButton(Icons.Filled.Refresh, "Invertir colores") {
                                    showMenu = false
                                    inverted = !inverted
                                }
                                // Passes the zero-based index of the top visible page.
                                SecondaryActionButton(Icons.Filled.Build, "Herramientas") {
                                    showMenu = false
                                    onTool(currentPage)
                                }
                                SecondaryActionButton(Icons.Filled.Info, "Informaci\u00f3n") {
                                    showMenu = false
                                    showInfo = true
                                }
                                if (onSecondaryAction != null) {
                                    SecondaryActionButton(Icons.Filled.Settings, "M\u00e1s opciones") {
                                        showMenu = false
                                        onSecondaryAction()
                                    }
                                }
                            }
                        }
                    }
                    if (searchActive) {
                        Row(
                            Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            OutlinedTextField(
                                value = query,
                                onValueChange = { query = it },
                                modifier = Modifier.weight(1f),
                                singleLine = true,
                                placeholder = { Text("Buscar en el documento") },
                            )
                            // The spinner replaces the hit counter while texts are being
                            // extracted.
                            if (indexing) {
                                CircularProgressIndicator(
                                    Modifier.size(20.dp),
                                    color = ColorPalette.Accent,
                                    strokeWidth = 2.dp,
                                )
                            } else if (hits.isNotEmpty()) {
                                Text("${currentHit + 1}/${hits.size}", color = ColorPalette.TextPrimary)
                                PageActionButton(Icons.Filled.KeyboardArrowDown, "Siguiente") {
                                    // Wraps around, so with three hits, moving on from the third
                                    // returns to the first before animating to its page.
                                    currentHit = (currentHit + 1) % hits.size
                                    val page = hits[currentHit].pageIndex
                                    scope.launch { listState.animateScrollToItem(page) }
                                }
                            }
                        }
                        // getOrNull covers the moment when a shorter hit list arrives before the
                        // effect above resets currentHit.
                        hits.getOrNull(currentHit)?.let { hit ->
                            Text(
                                hit.snippet,
                                Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                                color = ColorPalette.TextPrimary,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
            }
            if (showInfo) {
                AlertDialog(
                    onDismissRequest = { showInfo = false },
                    confirmButton = { TextButton(onClick = { showInfo = false }) { Text("Cerrar") } },
                    title = { Text("Informaci\u00f3n") },
                    text = { Text("$path\n${cache?.pageCount ?: 0} p\u00e1ginas") },
                )
            }
        }
    }
}

/**
 * Three-column thumbnail grid that renders every page at a fixed 240 px width and starts scrolled
 * to the current page, whose thumbnail gets an accent border. A tap reports that page's index
 * through onPageSelected.
 */
@Composable
fun PageListScreen(
    cache: PdfPageRenderCache,
    currentPage: Int,
    inverted: Boolean,
    onBack: () -> Unit,
    onPageSelected: (Int) -> Unit,
) {
    Column(Modifier.fillMaxSize().background(ColorPalette.Background)) {
        Row(
            Modifier.fillMaxWidth().padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PageActionButton(Icons.AutoMirrored.Filled.ArrowBack, "Volver", onBack)
            Text(
                "P\u00e1ginas",
                color = ColorPalette.TextPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The initial index is used only when this state is first created, so later changes to
        // currentPage do not scroll the grid.
        val gridState = rememberLazyGridState(initialFirstVisibleItemIndex = currentPage)
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Pages other than the current one get a zero-width transparent border, so every cell
            // keeps the same modifier chain.
            items(cache.pageCount) { index ->
                PageImage(
                    cache,
                    index,
                    240,
                    inverted,
                    Modifier
                        .aspectRatio(0.7071f)
                        .border(
                            if (index == currentPage) 2.dp else 0.dp,
                            if (index == currentPage) ColorPalette.Accent else Color.Transparent,
                        )
                        .clickable { onPageSelected(index) },
                )
            }
        }
    }
}
