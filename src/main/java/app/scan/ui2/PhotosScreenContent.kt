/*
 * Builds the photos screen as a lazy list whose sections depend on the current tab, search,
 * memories and selection state. Fixed header and tab items come first, then optional search,
 * memories and filter items, and finally either a two-per-row album grid or month sections of
 * photo rows, ending with a shared footer. Most items carry string keys so the list can tell them
 * apart, and these keys must be unique within one build. State values are read while items are
 * added, so each build reflects their values at that moment.
 */
package app.scan.ui2

import T.b0_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.actions.DateFilterContent
import app.common.ContentTypeLookup
import app.explorer.ActiveAlbumBarContent
import app.explorer.IndexedItemKey
import app.explorer.SectionRowContent
import app.sections.SectionItemKey
import app.shared.IndexedContentType
import app.storage2.AppUiState
import com.solvinia.optimizer.data.model.PhotoMonthSection
import com.solvinia.optimizer.data.model.ScannedFile

/**
 * Keeps the screen's inputs; invoke hands subsets of them to the row contents, and states such as
 * sortOrderState and selectedAlbumState are shared by headers, album rows and section rows so all
 * of them see the same selection.
 */
class PhotosScreenContent(
    val showMemories: Boolean,
    val showDateFilter: Boolean,
    val albums: List<Any>,
    val monthSections: List<Pair<PhotoMonthSection, List<Any>>>,
    val allPhotos: List<ScannedFile>,
    val searchPhotos: List<ScannedFile>,
    val lastUpdated: Long,
    val sortOrderState: MutableState<Boolean>,
    val selectedAlbumState: MutableState<Set<String>>,
    val filterTags: List<String>,
    val anchorId: Long,
    val searchQueryState: MutableState<Boolean>,
    val selectionState: MutableState<Any>,
    val photoState: AppUiState,
    val photoCountState: MutableState<Any>,
    val onSearchChange: kotlin.jvm.functions.Function0<Unit>,
    val searchVisibleState: kotlin.jvm.functions.Function0<Unit>,
    val searchActiveState: kotlin.jvm.functions.Function0<Unit>,
    val onAlbumSelect: kotlin.jvm.functions.Function1<Any, Unit>,
    val onSectionSelect: kotlin.jvm.functions.Function1<Any, Unit>,
    val selectedTabState: kotlin.jvm.functions.Function0<Unit>,
    val sectionBuilder: MutableState<Any>,
    val galleryTabState: b0_2,
    val albumTitleState: MutableState<MediaTab>,
    val memoryState: MutableState<String?>,
    val timelineFilters: kotlin.jvm.functions.Function0<Unit>,
    val filterState: kotlin.jvm.functions.Function1<Any, Unit>,
    val dateFilterState: MutableState<Any>,
    val photoSelectState: List<Any>,
    val onTabSelect: MutableState<Any>,
    val onPhotoSelect: MutableState<Any>,
    val searchExpandedState: MutableState<Any>,
) : kotlin.jvm.functions.Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val topHeader = PhotosTopHeaderContent(
            allPhotos, searchPhotos, lastUpdated, sortOrderState, selectedAlbumState, filterTags, anchorId,
            showDateFilter, searchQueryState, selectionState, photoState, photoCountState, onSearchChange,
            searchVisibleState, searchActiveState, onAlbumSelect, onSectionSelect, selectedTabState,
            sectionBuilder, galleryTabState,
        )
        p1.item(key = "photos_top_header", content = composableLambdaInstance(974544529, true, topHeader))
        val galleryTabs = GalleryItemContent(albums, albumTitleState, memoryState, sortOrderState, selectedAlbumState)
        p1.item(key = "gallery_tabs", content = composableLambdaInstance(-642278982, true, galleryTabs))
        // Search results are added only while searchQueryState holds true.
        if (searchQueryState.value) {
            val search = GalleryItemContent(photoState, searchPhotos, selectionState, timelineFilters, filterState)
            p1.item(key = "photos_search", content = composableLambdaInstance(-334924266, true, search))
        }
        // Memories add two items, a fixed header and a carousel, or none when showMemories is
        // false.
        if (showMemories) {
            p1.item(key = "memories_header", content = PhotosComposableSingletons.memoriesHeader)
            val carousel = PhotosRowContent(photoState, searchActiveState, dateFilterState, 4, false)
            p1.item(key = "memories_carousel", content = composableLambdaInstance(1994369448, true, carousel))
        }
        // On the TIMELINE tab the filter row replaces the date filter, so showDateFilter only
        // matters on the other tabs.
        if (albumTitleState.value == MediaTab.TIMELINE) {
            val filters = PhotosRowContent(photoSelectState, onTabSelect, onPhotoSelect, 5)
            p1.item(key = "photos_filters", content = composableLambdaInstance(-1021661026, true, filters))
        } else if (showDateFilter) {
            val dateFilter = DateFilterContent(photoSelectState, 8, onPhotoSelect)
            p1.item(key = "photos_date_filter_sub", content = composableLambdaInstance(-603959595, true, dateFilter))
        }
        // The album grid shows only on ALBUMS when memoryState has no value; every other case,
        // including TIMELINE, falls through to the month sections below.
        if (albumTitleState.value == MediaTab.ALBUMS && memoryState.value == null) {
            if (albums.isEmpty()) {
                p1.item(key = "albums_empty", content = PhotosComposableSingletons.albumsEmpty)
            } else {
                // albums are laid out two per row
                val albumRows = albums.chunked(2)
                // For example, 5 albums chunk into rows of 2, 2 and 1, giving a count of 3 with a
                // single album in the last row.
                val rowKey = KeySelector(12)
                p1.items(
                    count = albumRows.size,
                    key = IndexedItemKey(rowKey, albumRows, 23),
                    contentType = ContentTypeLookup(5, albumRows),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        AlbumRowContent(albumRows, memoryState, sortOrderState, selectedAlbumState, 1),
                    ),
                )
            }
        } else {
            // When memoryState has a value on ALBUMS, the active album bar sits above the month
            // sections.
            if (albumTitleState.value == MediaTab.ALBUMS && memoryState.value != null) {
                val albumBar = ActiveAlbumBarContent(allPhotos, memoryState, sortOrderState, selectedAlbumState, 2)
                p1.item(key = "active_album_bar", content = composableLambdaInstance(-1759432423, true, albumBar))
            }
            // When there are no month sections, a single empty-state item is added instead of any
            // headers.
            if (monthSections.isEmpty()) {
                val empty = PhotosEmptyContent(searchPhotos, photoState, filterState, albumTitleState, selectionState, 1)
                p1.item(key = "photos_empty", content = composableLambdaInstance(2002587586, true, empty))
            } else {
                for ((section, rows) in monthSections) {
                    // photoIds is filled only while sortOrderState is true; otherwise it stays
                    // empty and selectedAll is false without checking the selection.
                    val photoIds: Collection<String> =
                        if (sortOrderState.value) section.photos.map { it.id } else emptyList()
                    // the header shows as fully selected when every photo of the month is in the selection
                    val selectedAll = sortOrderState.value && photoIds.isNotEmpty() &&
                        photoIds.all { selectedAlbumState.value.contains(it) }
                    // For example, a section of 3 photos with 2 of them in selectedAlbumState
                    // gives false and with all 3 gives true; a section with no photos stays false
                    // because photoIds.isNotEmpty() fails first.
                    val sectionHeader = SectionHeaderContent(section, selectedAll, sortOrderState, selectedAlbumState)
                    // Header keys embed section.key, so two sections with the same key would
                    // produce clashing keys in the list.
                    p1.item(key = "sec_hdr_${section.key}", content = composableLambdaInstance(117146178, true, sectionHeader))
                    val sectionKey = SectionItemKey(section, 11, galleryTabState)
                    // After its header, each section adds one item per entry in its rows list.
                    p1.items(
                        count = rows.size,
                        key = IndexedItemKey(sectionKey, rows, 24),
                        contentType = IndexedContentType(21, rows),
                        itemContent = composableLambdaInstance(
                            -632812321,
                            true,
                            SectionRowContent(
                                rows, photoState, selectedAlbumState, sortOrderState, searchExpandedState,
                                galleryTabState, sectionBuilder, 1,
                            ),
                        ),
                    )
                }
            }
        }
        // The shared footer closes the list in every branch.
        p1.item(content = PhotosComposableSingletons.footer)
    }
}
