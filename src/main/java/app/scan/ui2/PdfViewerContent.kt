/*
 * Renders a full-screen PDF viewer whose main area switches between LabeledSwitchRow, an error
 * message, a spinner and the page list. A top bar, an in-document search panel, a bottom toolbar,
 * a thumbnail overlay and a go-to-page dialog are layered over that area. Almost all state arrives
 * from the caller as MutableState holders, so this class both reads and writes them while the
 * caller owns their lifetime. Navigation within the pages goes through pdfState.scrollToItem
 * launched in the supplied scope, except the menu's first-page entry, which calls onSelectPage.
 * Search results, loading flags and the current page are read here but never produced.
 */
package app.scan.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.LightMode
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import app.explorer.PasswordUnlockScreen as LabeledSwitchRow
import androidx.compose.foundation.lazy.LazyListState as ExplorerScrollState
import app.storage.PdfPageRenderCache
import app.storage.PdfSearchHit
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.parsePageNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the caller's state holders and callbacks so invoke() needs no parameters. Toggles written
 * to holders such as showSearch or isNightMode are seen by the caller, while isLoading,
 * lockMessage and searchResults are plain values fixed for the life of this instance, so new
 * values need a new instance.
 */
class PdfViewerContent(
    private val showThumbnails: MutableState<Boolean>,
    private val showSearch: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val onBack: () -> Unit,
    private val showPageDialog: MutableState<Boolean>,
    private val isLoading: Boolean,
    private val lockMessage: String?,
    private val onPasswordSubmit: (String) -> Unit,
    private val onCancel: () -> Unit,
    private val pdfState: ExplorerScrollState,
    private val zoomX: MutableFloatState,
    private val zoomY: MutableFloatState,
    private val scope: CoroutineScope,
    private val document: MutableState<PdfPageRenderCache?>,
    private val errorMessage: MutableState<String?>,
    private val isExtracting: MutableState<Boolean>,
    private val isNightMode: MutableState<Boolean>,
    private val showToolbar: MutableState<Boolean>,
    private val filePath: String,
    private val showMoreOptions: MutableState<Boolean>,
    private val onOpenExternal: () -> Unit,
    private val onSelectPage: (Int) -> Unit,
    private val onRotate: () -> Unit,
    private val searchResults: List<PdfSearchHit>,
    private val currentPage: MutableIntState,
    private val isSearching: MutableState<Boolean>,
    private val onEdit: () -> Unit,
    private val onPrint: () -> Unit,
    private val onShare: () -> Unit,
    private val currentPageState: State<Int>
) {
    /**
     * Builds the whole screen in one Box; since a Box draws later children above earlier ones, the
     * bars sit over the pages, and the thumbnail overlay, composed last, covers both bars.
     */
    @Composable
    operator fun invoke() {
        // Back closes the thumbnails first, then the search bar, and only then leaves the viewer
        BackHandler {
            when {
                showThumbnails.value -> showThumbnails.value = false
                // Closing search here also empties the query, as the close button in the search
                // panel does, so a later reopen starts with a blank field.
                showSearch.value -> {
                    showSearch.value = false
                    searchQuery.value = ""
                }
                else -> onBack()
            }
        }

        Box(
            Modifier
                .fillMaxSize()
                .background(ColorPalette.background)
                .systemBarsPadding()
        ) {
            // The three values are read once per composition so every branch and bar below works
            // from the same snapshot.
            val doc = document.value
            val error = errorMessage.value
            val extracting = isExtracting.value

            // The branches are checked in order: extraction wins over an error, an error wins over
            // a missing document, and pages are shown only when none of these holds.
            when {
                extracting -> {
                    // While extraction runs, LabeledSwitchRow is centered and given the loading
                    // flag, the lock message and the submit and cancel callbacks.
                    LabeledSwitchRow(
                        isLoading,
                        lockMessage,
                        onPasswordSubmit,
                        onCancel,
                        Modifier.align(Alignment.Center),
                    )
                }

                error != null -> {
                    Column(
                        modifier = Modifier.align(Alignment.Center).padding(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            error,
                            color = ColorPalette.onSurfaceVariant,
                            fontSize = 13.sp,
                        )
                        // The error view's only way out is onCancel, the same callback used by the
                        // menu's close entry.
                        TextButton(onClick = onCancel) {
                            Text("Cerrar")
                        }
                    }
                }

                // A null document with no error and no extraction is treated as still loading.
                doc == null -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = ColorPalette.primary,
                    )
                }

                else -> {
                    // Passes the current zoom values and night mode to PageContainer. The first
                    // lambda writes its two floats back into zoomX and zoomY so the next
                    // composition renders with them, and the second toggles the toolbar flag,
                    // which also hides or shows the top bar when search is closed.
                    PageContainer(
                        doc,
                        pdfState,
                        zoomX.floatValue,
                        zoomY.floatValue,
                        isNightMode.value,
                        { scale: Float, offset: Float ->
                            zoomX.floatValue = scale
                            zoomY.floatValue = offset
                        },
                        { showToolbar.value = !showToolbar.value },
                    )
                }
            }

            // The top bar stays visible while loading or searching, even with the toolbar hidden
            if (showToolbar.value || doc == null || showSearch.value) {
                Column(
                    Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .background(ViewerBarColor)
                ) {
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PageActionButton(Icons.AutoMirrored.Rounded.ArrowBack, "Cerrar", onBack)
                        // Shows only the last path element of filePath, cut to one line with an
                        // ellipsis so the buttons keep their room.
                        Text(
                            File(filePath).name,
                            Modifier.weight(1f).padding(horizontal = 6.dp),
                            color = ColorPalette.onSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // Search is offered only once a document exists, and opening it clears any
                        // old query first.
                        if (doc != null) {
                            PageActionButton(Icons.Rounded.Search, "Buscar en PDF") {
                                searchQuery.value = ""
                                showSearch.value = true
                            }
                        }
                        // Icon and label name the mode a tap switches to, not the current one.
                        PageActionButton(
                            if (isNightMode.value) Icons.Rounded.LightMode else Icons.Rounded.DarkMode,
                            if (isNightMode.value) "Modo claro" else "Modo noche",
                        ) { isNightMode.value = !isNightMode.value }
                        if (doc != null) {
                            Box {
                                // Every menu entry below closes the menu before running its
                                // action, so the menu is not left expanded after the action runs.
                                PageActionButton(Icons.Rounded.MoreVert, "Más opciones") {
                                    showMoreOptions.value = true
                                }
                                DropdownMenu(
                                    expanded = showMoreOptions.value,
                                    onDismissRequest = { showMoreOptions.value = false },
                                ) {
                                    DropdownMenuItem(
                                        text = { Text("Abrir con otra app") },
                                        onClick = {
                                            showMoreOptions.value = false
                                            onOpenExternal()
                                        },
                                    )
                                    // This entry goes through onSelectPage with index 0, unlike
                                    // the other navigation paths here, which scroll pdfState
                                    // directly.
                                    DropdownMenuItem(
                                        text = { Text("Ir a la primera página") },
                                        onClick = {
                                            showMoreOptions.value = false
                                            onSelectPage(0)
                                        },
                                    )
                                    DropdownMenuItem(
                                        text = { Text("Girar") },
                                        onClick = {
                                            showMoreOptions.value = false
                                            onRotate()
                                        },
                                    )
                                    DropdownMenuItem(
                                        text = { Text("Cerrar") },
                                        onClick = {
                                            showMoreOptions.value = false
                                            onCancel()
                                        },
                                    )
                                }
                            }
                        }
                    }

                    // The search panel needs both the open flag and a document, so it disappears
                    // if the document becomes null while search is open.
                    if (showSearch.value && doc != null) {
                        Column(
                            Modifier.fillMaxWidth().padding(start = 10.dp, end = 6.dp, bottom = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                OutlinedTextField(
                                    value = searchQuery.value,
                                    onValueChange = { searchQuery.value = it },
                                    modifier = Modifier.weight(1f),
                                    placeholder = { Text("Buscar en el documento") },
                                    singleLine = true,
                                )
                                // The arrows appear only when there are hits; currentPage is used
                                // here as the index of the active hit in searchResults, not as a
                                // page number.
                                val hits = searchResults
                                if (hits.isNotEmpty()) {
                                    PageActionButton(Icons.Rounded.KeyboardArrowUp, "Anterior") {
                                        if (hits.isNotEmpty()) {
                                            // Steps back with wrap-around; adding hits.size before
                                            // the modulo keeps the result non-negative, e.g. with
                                            // 3 hits and index 0 this gives (0 - 1 + 3) % 3 = 2,
                                            // the last hit.
                                            currentPage.intValue =
                                                (currentPage.intValue - 1 + hits.size) % hits.size
                                            val hit = hits[currentPage.intValue]
                                            // Scrolls the list to the hit's page; scrollToItem
                                            // suspends, so it runs in the caller's scope instead
                                            // of the click handler.
                                            scope.launch { pdfState.scrollToItem(hit.pageIndex) }
                                        }
                                    }
                                    PageActionButton(Icons.Rounded.KeyboardArrowDown, "Siguiente") {
                                        if (hits.isNotEmpty()) {
                                            // Steps forward with wrap-around, e.g. with 3 hits
                                            // index 2 becomes 3 % 3 = 0, the first hit.
                                            currentPage.intValue = (currentPage.intValue + 1) % hits.size
                                            val hit = hits[currentPage.intValue]
                                            scope.launch { pdfState.scrollToItem(hit.pageIndex) }
                                        }
                                    }
                                }
                                PageActionButton(Icons.Rounded.Close, "Cerrar búsqueda") {
                                    showSearch.value = false
                                    searchQuery.value = ""
                                }
                            }
                            // The status text is chosen in order: a running search, a query
                            // shorter than 2 characters after trimming, no hits, then the active
                            // hit.
                            val hits = searchResults
                            val status = when {
                                isSearching.value -> "Leyendo capa de texto del PDF..."
                                searchQuery.value.trim().length < 2 -> "Escribe al menos 2 letras para buscar"
                                hits.isEmpty() -> "Sin coincidencias en el documento"
                                else -> {
                                    // Clamps the index because currentPage can lie outside the
                                    // current list; with 3 hits an index of 5 shows the third hit.
                                    // With index 1 of 3 hits on pageIndex 4 the text reads "2/3 ·
                                    // Pág. 5: " followed by the snippet.
                                    val activeIndex = currentPage.intValue.coerceIn(0, hits.lastIndex)
                                    val active = hits[activeIndex]
                                    "${activeIndex + 1}/${hits.size} · Pág. ${active.pageIndex + 1}: ${active.snippet}"
                                }
                            }
                            // The colour depends only on whether hits exist, so it stays primary
                            // even while a search runs or the query is too short.
                            Text(
                                status,
                                Modifier.padding(horizontal = 4.dp),
                                color = if (hits.isNotEmpty()) ColorPalette.primary else ColorPalette.onSurfaceVariant,
                                fontSize = 11.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }

            // The bottom toolbar needs a document and the toolbar flag; unlike the top bar it
            // stays hidden during search when the toolbar flag is off.
            if (showToolbar.value && doc != null) {
                Row(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(ViewerBarColor)
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    PageActionButton(Icons.Rounded.GridView, "Miniaturas") { showThumbnails.value = true }
                    // The label is one-based: currentPageState 0 with 12 entries in pageRatios
                    // reads "1 / 12". Tapping it opens the go-to-page dialog.
                    TextButton(onClick = { showPageDialog.value = true }) {
                        Text(
                            "${currentPageState.value + 1} / ${doc.pageRatios.size}",
                            color = ColorPalette.onSurface,
                        )
                    }
                    PageActionButton(Icons.Rounded.Edit, "Editar", onEdit)
                    PageActionButton(Icons.Rounded.Print, "Imprimir", onPrint)
                    PageActionButton(Icons.Rounded.Share, "Compartir", onShare)
                }
            }

            // The overlay gets the current page and night mode; picking a page closes the overlay
            // and then scrolls to it, while the close lambda only hides it.
            if (showThumbnails.value && doc != null) {
                PageListScreen(
                    doc,
                    currentPageState.value,
                    isNightMode.value,
                    { showThumbnails.value = false },
                    { page: Int ->
                        showThumbnails.value = false
                        scope.launch { pdfState.scrollToItem(page) }
                    },
                )
            }
        }

        // The dialog is composed outside the Box and reads document.value again, so its page count
        // follows the holder rather than the earlier snapshot.
        if (showPageDialog.value && document.value != null) {
            val pageCount = document.value?.pageRatios?.size ?: 0
            // pageInput is remembered inside this if, so it is dropped when the dialog closes and
            // each opening starts with an empty field.
            val pageInput = remember { mutableStateOf("") }
            // parsePageNumber receives the raw text and the page count; a null result disables the
            // Ir button and, once anything is typed, marks the field as an error, while an empty
            // field disables the button without an error mark.
            val targetPage = parsePageNumber(pageInput.value, pageCount)
            AlertDialog(
                onDismissRequest = { showPageDialog.value = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            if (targetPage != null) {
                                // Closes the dialog first, then scrolls to the parsed value used
                                // as the list item index.
                                showPageDialog.value = false
                                scope.launch { pdfState.scrollToItem(targetPage) }
                            }
                        },
                        enabled = targetPage != null,
                    ) {
                        Text("Ir")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showPageDialog.value = false }) {
                        Text("Cancelar")
                    }
                },
                title = { Text("Ir a la página") },
                text = {
                    OutlinedTextField(
                        value = pageInput.value,
                        onValueChange = { pageInput.value = it },
                        label = { Text("Página (1-$pageCount)") },
                        isError = pageInput.value.isNotEmpty() && targetPage == null,
                        singleLine = true,
                    )
                },
            )
        }
    }
}
