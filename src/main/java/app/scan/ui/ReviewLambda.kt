/*
 * A single function object taking one Any? argument, whose behaviour is chosen by kind and whose
 * five slots are reinterpreted per kind. Kind 0 scrolls a list to the fraction of a touch. Kind 1
 * selects or places a text annotation. Kind 2 switches the file-type group and resets the filters.
 * Kinds 3 and 4 fill a grid or list with item cards, kind 5 passes paths to a callback, kind 6
 * switches the media tab, and any other kind builds the photo AI report list. Each constructor
 * puts its arguments into slots in a different order, so a caller must match the slot layout its
 * kind reads; a mismatch fails with ClassCastException at invoke time.
 */
package app.scan.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import app.scan.ui2.BlurrySectionHeader
import app.scan.ui2.FileTypeFilter
import app.scan.ui2.ItemCard
import app.scan.ui2.MediaTab
import app.scan.ui2.PhotoAiHeader
import app.scan.ui2.PhotoAiSummaryCard
import app.scan.ui2.PhotoIssueCard
import app.scan.ui2.ScreenshotCard
import app.scan.ui2.ScreenshotSectionHeader
import app.scan.ui2.SimilarGroupCard
import app.scan.ui2.resetFilters
import com.solvinia.optimizer.data.model.FileTypeGroup
import com.solvinia.optimizer.data.model.PhotoAiReport
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.ScannedPageDraft
import kotlin.enums.EnumEntries
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReviewLambda private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val payload: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?
) : (Any?) -> Unit {

    /**
     * Always kind 2: the five states fill primary, payload, secondary, tertiary and quaternary in
     * that order, matching the group-switch branch.
     */
    constructor(
        primary: MutableState<*>,
        payload: MutableState<*>,
        secondary: MutableState<*>,
        tertiary: MutableState<*>,
        quaternary: MutableState<*>
    ) : this(2, primary, payload, secondary, tertiary, quaternary)

    /**
     * The first argument goes to payload and the first state to primary, so the parameter order
     * differs from the slot order.
     */
    constructor(
        payload: Any?,
        primary: MutableState<*>,
        secondary: MutableState<*>,
        tertiary: MutableState<*>,
        quaternary: MutableState<*>,
        kind: Int
    ) : this(kind, primary, payload, secondary, tertiary, quaternary)

    /**
     * Fully untyped variant in which secondary comes before primary. It is used for slots that
     * hold lambdas, scopes or lists rather than states.
     */
    constructor(
        payload: Any?,
        secondary: Any?,
        primary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        kind: Int
    ) : this(kind, primary, payload, secondary, tertiary, quaternary)

    /**
     * Always kind 3: the list goes to payload, the two-argument action to secondary, the click and
     * long-click functions to tertiary and quaternary, and the state to primary.
     */
    constructor(
        payload: List<*>,
        secondary: Function2<*, *, *>,
        tertiary: Function1<*, *>,
        quaternary: Function1<*, *>,
        primary: MutableState<*>
    ) : this(3, primary, payload, secondary, tertiary, quaternary)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
                0 ->
                    {
                    val position = value as Offset
                    (primary as MutableState<Boolean>).value = true
                    // The touch y is divided by the height held in tertiary and clamped to 0..1;
                    // for example, y 150 over 600 gives 0.25, which is stored in quaternary.
                    val ratio = (position.y / (tertiary as MutableFloatState).floatValue).coerceIn(0f, 1f)
                    (quaternary as MutableFloatState).floatValue = ratio
                    val listState = payload as LazyListState
                    // The floor at 0 makes an empty list target item 0 rather than -1.
                    val lastIndex = (listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0)
                    (secondary as CoroutineScope).launch(block = ScrollToItemCoroutine(listState, lastIndex, ratio))
                    }

                1 ->
                    {
                    val position = value as Offset
                    val layout = (primary as MutableState<IntSize>).value
                    // Sizes are floored at 1 so an unmeasured layout of 0×0 cannot cause a
                    // division by zero.
                    val width = layout.width.coerceAtLeast(1).toFloat()
                    val height = layout.height.coerceAtLeast(1).toFloat()
                    // The tap is normalised to 0..1, then clamped to x 0.03..0.9 and y 0.06..0.94,
                    // so a new point stays inside the page margins.
                    val rawX = (position.x / width).coerceIn(0.03f, 0.9f)
                    val rawY = (position.y / height).coerceIn(0.06f, 0.94f)
                    // This finds the annotation nearest to the tap by Euclidean distance in
                    // normalised space; it is null when the page has none.
                    val target = (payload as ScannedPageDraft).textAnnotations.minByOrNull { annotation ->
                        hypot(rawX - annotation.x, rawY - annotation.y)
                    }
                    val selectedAnnotationId = secondary as MutableState<Any?>
                    // A hit within 0.18 selects that annotation; otherwise the selection is
                    // cleared and the clamped point is stored. A tap at (0.5, 0.5) selects an
                    // annotation at (0.6, 0.6), whose distance is about 0.141. One at (0.7, 0.7),
                    // at about 0.283, is not selected, and 0.5, 0.5 is stored in tertiary and
                    // quaternary instead.
                    if (target != null && (hypot(rawX - target.x, rawY - target.y) < 0.18f)) {
                        selectedAnnotationId.value = target.id
                    } else {
                        selectedAnnotationId.value = null
                        (tertiary as MutableFloatState).floatValue = rawX
                        (quaternary as MutableFloatState).floatValue = rawY
                    }
                    }

                2 ->
                    {
                    // After the group is set, the filter returns to ALL, the text is emptied, the
                    // flag is cleared and the set is emptied, so no earlier filter carries over.
                    val group = value as FileTypeGroup
                    (primary as MutableState<FileTypeGroup>).value = group
                    (payload as MutableState<FileTypeFilter>).value = FileTypeFilter.ALL
                    (secondary as MutableState<String>).value = ""
                    (tertiary as MutableState<Boolean>).value = false
                    (quaternary as MutableState<Set<String>>).value = emptySet<String>()
                    }

                3 ->
                    {
                    val selection = value as LazyGridScope
                    val displayedItems = payload as List<ScannedFile>
                    val selectionState = primary as MutableState<*>
                    val onItemAction = secondary as Function2<*, *, *>
                    val onItemClick = tertiary as Function1<*, *>
                    val onItemLongClick = quaternary as Function1<*, *>
                    // Cards are keyed by path so item state follows the file when the list
                    // changes. Paths must be unique, because lazy layouts reject duplicate keys.
                    selection.items(
                    count = displayedItems.size,
                    key = { index -> displayedItems[index].path }
) { index ->
                    ItemCard(displayedItems[index], onItemAction, onItemClick, onItemLongClick, selectionState)
                }
                    }

                4 ->
                    {
                    val selection = value as LazyListScope
                    val displayedItems = payload as List<ScannedFile>
                    val onItemAction = secondary as Function2<*, *, *>
                    // In this list variant, primary holds the click function rather than a state,
                    // and quaternary supplies a menu callback in place of selection state.
                    val onItemClick = primary as Function1<*, *>
                    val onItemLongClick = tertiary as Function1<*, *>
                    val onItemMenu = quaternary as Function1<*, *>
                    selection.items(
                    count = displayedItems.size,
                    key = { index -> displayedItems[index].path }
) { index ->
                    ItemCard(displayedItems[index], onItemAction, onItemClick, onItemLongClick, onItemMenu)
                }
                    }

                5 ->
                    {
                    val dest = value as String
                    (primary as MutableState<String?>).value = null
                    val files = secondary as List<ScannedFile>
                    (payload as (List<String>, String) -> Unit)(files.map { it.path }, dest)
                    resetFilters(tertiary as MutableState<*>, quaternary as MutableState<*>)
                    }

                6 ->
                    {
                    val index = value as Int
                    // The index selects from the enum entries; an index out of range throws.
                    val tab = (payload as EnumEntries<MediaTab>)[index]
                    val selectedTab = primary as MutableState<MediaTab>
                    selectedTab.value = tab
                    // The secondary selection is kept only when the new tab is ALBUMS, and cleared
                    // for every other tab.
                    if (selectedTab.value != MediaTab.ALBUMS) {
                    (secondary as MutableState<Any?>).value = null
                    }
                    resetFilters(tertiary as MutableState<*>, quaternary as MutableState<*>)
                    }

                else ->
                    {
                    val selection = value as LazyListScope
                    val onBack = secondary as () -> Unit
                    // The order of these item calls is the on-screen order: header, summary,
                    // stats, similar groups, blurry section, then screenshot section.
                    selection.item { PhotoAiHeader(onBack) }
                    val onAnalyze = primary as () -> Unit
                    val report = payload as PhotoAiReport
                    // The tertiary slot is passed to PhotoAiSummaryCard untyped, exactly as
                    // stored.
                    selection.item { PhotoAiSummaryCard(onAnalyze, tertiary, report) }
                    selection.item { PhotoAiStats(report) }
                    val onOpenPhotos = quaternary as Function2<*, *, *>
                    val similarGroups = report.similarGroups
                    // Similar groups are keyed by id, blurry photos by their file path and
                    // screenshots by path, so each row keeps its state across updates.
                    selection.items(
                    count = similarGroups.size,
                    key = { index -> similarGroups[index].id }
) { index ->
                    SimilarGroupCard(similarGroups[index], onOpenPhotos)
                }
                    selection.item { BlurrySectionHeader(report, onOpenPhotos) }
                    val blurryPhotos = report.blurryPhotos
                    selection.items(
                    count = blurryPhotos.size,
                    key = { index -> blurryPhotos[index].file.path }
) { index ->
                    PhotoIssueCard(blurryPhotos[index], onOpenPhotos)
                }
                    selection.item { ScreenshotSectionHeader(report, onOpenPhotos) }
                    val oldScreenshots = report.oldScreenshots
                    selection.items(
                    count = oldScreenshots.size,
                    key = { index -> oldScreenshots[index].path }
) { index ->
                    ScreenshotCard(oldScreenshots[index], onOpenPhotos)
                }
                    }
            }
    }
}
