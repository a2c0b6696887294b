/*
 * Fills a lazy list with a scan section followed by a PDF library section, adding items in a fixed
 * order under fixed string keys. The scan part shows a title and then either action buttons or a
 * review editor for the open draft. The library part shows a title, tabs, search and a date
 * filter, then either an empty state or one row per entry. Current values are read from the state
 * holders when invoke runs. The change handlers receive the holders themselves, so edits made
 * inside an item are written back to the same state.
 */
package app.scan.ui2

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.storage.ItemKeyMapper
import app.ui.explorer.PickerActionLambda
import app.ui.explorer.ResultForwarder
import app.ui.explorer.ShareActionLambda
import app.ui.explorer.StorageScreenContent
import app.lists.ItemContentTypeProvider
import app.lists.ItemRenderLambda
import app.storage2.SolviNiaUiState
import app.scan.ui.TrashScreenLambda
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ScannedPageDraft

/**
 * Adaptador lambda para Function1<LazyListScope, Unit>: secciones de escaneo y de la biblioteca PDF.
 */
internal class PdfLibraryScreen(
    private val uiState: SolviNiaUiState,
    private val editorDraft: ScannedPageDraft?,
    private val tabs: List<*>,
    private val sections: List<*>,
    private val tabTimestamps: List<*>,
    private val entries: List<*>,
    private val showTitle: Boolean,
    private val showSearch: Boolean,
    private val selectedPaths: MutableState<List<String>>,
    private val onBack: () -> Unit,
    private val onScanActions: () -> Unit,
    private val onNewScan: () -> Unit,
    private val onImport: () -> Unit,
    private val onEditorDone: (ScannedPageDraft) -> Unit,
    private val onEditorAction: (ScanEditorAction, ScannedPageDraft) -> Unit,
    private val onEditorCancel: () -> Unit,
    private val onEditorSave: (ScannedPageDraft) -> Unit,
    private val onEditorDelete: (ScannedPageDraft) -> Unit,
    private val searchQuery: MutableState<String>,
    private val searchQueryState: MutableState<String>,
    private val onSearchChange: (String) -> Unit,
    private val onSearchSubmit: () -> Unit,
    private val onSearchClear: () -> Unit,
    private val onTabSelect: (Int) -> Unit,
    private val context: Context,
    private val onDateChange: (Long) -> Unit,
    private val dateFilterState: MutableState<DateFilterSpec?>,
    private val tabList: List<*>,
    private val tabCountState: MutableState<Int>,
    private val tabIndexState: MutableState<Int>,
    private val tabSelector: MutableIntState,
    private val libraryQuery: MutableState<String>,
    private val libraryDateFilter: MutableState<DateFilterSpec>,
    private val onItemOpen: (Any?) -> Unit,
    private val onItemToggle: (Any?) -> Unit,
    private val selectionState: MutableState<Int>,
    private val onItemLongPress: (Any?, Any?) -> Unit,
    private val onItemDelete: (Any?) -> Unit,
    private val onItemShare: (Any?) -> Unit,
) : Function1<LazyListScope, Unit> {

    // The order of the item calls below is the order shown on screen. Each fixed key appears once,
    // as Compose requires keys to be unique within a list.
    override fun invoke(p1: LazyListScope) {
        p1.item(
            key = "scan_title",
            content = composableLambdaInstance(
                604689774, true, SelectionFooterItem(showTitle, showSearch, entries, selectedPaths),
            ) as @Composable LazyItemScope.() -> Unit,
        )
        // Sin documentos escaneados o sin borrador abierto se muestran las acciones; si no, el editor
        if (uiState.scannedDocuments.isEmpty() || editorDraft == null) {
            p1.item(
                key = "scan_actions",
                content = composableLambdaInstance(
                    -1810195469, true, TrashScreenLambda(onBack, onScanActions, onNewScan, onImport, 1),
                ) as @Composable LazyItemScope.() -> Unit,
            )
        } else {
            // Reached only when there is at least one scanned document and a draft is open. The
            // editor item gets the draft together with the editor callbacks and the search, tab
            // and date-filter state.
            p1.item(
                key = "scan_editor",
                content = composableLambdaInstance(
                    589510986, true,
                    ScanReviewScreen(
                        uiState, onBack, onEditorDone, onEditorAction, onEditorCancel,
                        editorDraft, onEditorSave, onEditorDelete, searchQuery, onNewScan,
                        onImport, searchQueryState, onSearchChange, onSearchSubmit,
                        onSearchClear, onTabSelect, context, onDateChange,
                        dateFilterState, tabList, tabCountState, tabIndexState, 1,
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
            )
        }
        // These reads take a snapshot for this pass, so the tab, query, date filter and selection
        // values passed into items are the ones current now.
        val selectedTabIndex = tabSelector.intValue
        // The tab item gets both counts, for example 3 from tabs and 0 from sections, along with
        // the current index and a setter bound to tabSelector.
        val firstTabCount = tabs.size
        val secondTabCount = sections.size
        val onTabChange = IntSetter(tabSelector, 0)
        val queryValue = libraryQuery.value
        val onQueryChange = PickerActionLambda(libraryQuery, 4)
        val dateFilterValue = libraryDateFilter.value
        val onDateFilterChange = PickerActionLambda(libraryDateFilter, 5)
        val selectedPathsValue = selectedPaths.value
        // Item callbacks are wrapped in forwarders once here and handed to the single row
        // renderer, rather than built per entry.
        val openForwarder = ResultForwarder(3, onItemOpen)
        val onSelectedPathsChange = PickerActionLambda(selectedPaths, 6)
        val toggleForwarder = ResultForwarder(4, onItemToggle)
        val onSelectionStateChange = PickerActionLambda(selectionState, 7)
        val longPressForwarder = ShareActionLambda(onItemLongPress, 5)
        val deleteForwarder = ResultForwarder(5, onItemDelete)
        val shareForwarder = ResultForwarder(6, onItemShare)
        // The library title uses a prebuilt composable held on EditorComposables, which captures
        // none of this screen's values.
        p1.item(
            key = "pdf_lib_title",
            content = EditorComposables.cropIcon as @Composable LazyItemScope.() -> Unit,
        )
        p1.item(
            key = "pdf_lib_tabs",
            content = composableLambdaInstance(
                -319290009, true, ScanSummaryContent(firstTabCount, secondTabCount, selectedTabIndex, onTabChange),
            ) as @Composable LazyItemScope.() -> Unit,
        )
        p1.item(
            key = "pdf_lib_search",
            content = composableLambdaInstance(
                1478160454, true, StorageScreenContent(queryValue, 12, onQueryChange),
            ) as @Composable LazyItemScope.() -> Unit,
        )
        // The date filter receives the current library filter together with tabTimestamps; the
        // scan editor above is given its own separate date-filter state.
        p1.item(
            key = "pdf_lib_date_filter",
            content = composableLambdaInstance(
                -1019356379, true, OptimizerContent(dateFilterValue, tabTimestamps, onDateFilterChange, 6),
            ) as @Composable LazyItemScope.() -> Unit,
        )
        // An empty entries list gives a single empty-state item, built from the current query and
        // tab index, instead of any rows.
        if (entries.isEmpty()) {
            p1.item(
                key = "pdf_lib_empty",
                content = composableLambdaInstance(
                    1158718147, true, PdfEmptyStateContent(queryValue, selectedTabIndex, 1),
                ) as @Composable LazyItemScope.() -> Unit,
            )
        } else {
            // The key, content-type and row lambdas all receive the same entries list, so index i
            // in each refers to the same entry. The row renderer also gets the selection snapshot
            // and every change handler built above.
            val keyMapper = ItemKeyMapper(5)
            val entryCount = entries.size
            val itemKey = DispatchLambda(keyMapper, 2, entries)
            val itemContentType = ItemContentTypeProvider(29, entries)
            val itemContent = ItemRenderLambda(
                entries, selectedPathsValue, entries,
                onSelectedPathsChange, openForwarder, toggleForwarder,
                onSelectionStateChange, longPressForwarder, deleteForwarder,
                shareForwarder,
            )
            // Registers entryCount rows with indices 0 to entryCount - 1. With 4 entries, the list
            // gets four rows after the date filter.
            p1.items(
                entryCount,
                itemKey,
                itemContentType,
                composableLambdaInstance(-1091073711, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
    }
}
