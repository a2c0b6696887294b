/*
 * Renders a photo list section in one of two forms, chosen by selectionMode. In selection mode it
 * lays out a row with a close button, a centered column showing the selected count and size, and a
 * button that acts on all items at once. Otherwise it shows a SectionCard titled "Fotos" with the
 * photo count and total size, whose body is PhotoToolbarContent built from the sort, filter,
 * scroll, header and callback fields. Selection state lives in selectionMode and selectedIds,
 * which the remembered StateUpdateAction and SelectionUpdateTask behind the buttons share with the
 * rest of the screen.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.ActionButton
import app.scan.ui.ActionButtonsContent
import app.scan.ui.SectionCard
import app.scan.ui.StateUpdateAction
import app.storage2.SolviNiaUiState
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes

/**
 * The fields used only by the non-selection form are handed straight to PhotoToolbarContent.
 */
internal class PhotoSelectionSection(
  val items: List<ScannedFile>,
  val photos: List<ScannedFile>,
  val totalBytes: Long,
  val selectionMode: MutableState<Boolean>,
  val selectedIds: MutableState<Set<String>>,
  val selectedPhotos: List<ScannedFile>,
  val selectedBytes: Long,
  val hasHeader: Boolean,
  val sortOrder: MutableState<PhotoSortOrder>,
  val filterState: MutableState<PhotoFilter>,
  val sortMode: SolviNiaUiState,
  val scrollState: MutableState<Int>,
  val onSelectAll: () -> Unit,
  val onDeselectAll: () -> Unit,
  val onDelete: () -> Unit,
  val onPhotoTap: (ScannedFile) -> Unit,
  val onPhotoLongPress: (ScannedFile) -> Unit,
  val onShare: () -> Unit,
  val headerState: MutableState<Boolean>,
  val listState: MutableIntState,
) : (LazyItemScope, Composer, Int) -> Unit {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(sectionScope: LazyItemScope, sectionComposer: Composer, sectionChanged: Int) {
    // Composition runs unless the composer is skipping and the flags equal 16 under mask 17;
    // setting bit 1 forces it to run.
    if ((sectionChanged and 17) != 16 || !sectionComposer.skipping) {
      val showHeader = selectionMode.value
      // Each form sits in its own replace group with its own key. Toggling selectionMode therefore
      // swaps the whole subtree instead of reusing the other form's slots.
      if (showHeader) {
        sectionComposer.startReplaceGroup(675073798)
        val isEmpty = items.isEmpty()
        // An empty item list never counts as all selected. Every shown item's id must be among
        // selectedIds for the test to be true.
        val allSelected = !isEmpty && items.all { it.id in selectedIds.value }
        val actionsModifier = Modifier.fillMaxWidth(1f).padding(bottom = 6.dp)

        // Row node holding the selection actions
        val rowPolicy =
          rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, sectionComposer, 48)
        val rowKeyHash = sectionComposer.compoundKeyHash
        val rowLocalMap = sectionComposer.currentCompositionLocalMap
        val rowModifier = sectionComposer.materializeModifier(actionsModifier)
        val nodeFactory = ComposeUiNode.Constructor
        // Opens the row node, which is closed by the endNode just before the group ends. Its
        // children are the close button, the info column and the toggle button, emitted in that
        // left-to-right order.
        sectionComposer.startReusableNode()
        if (sectionComposer.inserting) {
          sectionComposer.createNode(nodeFactory)
        } else {
          sectionComposer.useNode()
        }
        Updater<ComposeUiNode>(sectionComposer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(sectionComposer).set(rowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        if (sectionComposer.inserting || sectionComposer.rememberedValue() != rowKeyHash) {
          sectionComposer.updateRememberedValue(rowKeyHash)
          sectionComposer.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(sectionComposer).set(rowModifier, ComposeUiNode.SetModifier)
        val rowScope = RowScopeInstance

        // This value is remembered once, with no keys. Later compositions keep the first
        // StateUpdateAction even if selectionMode or selectedIds are different objects.
        sectionComposer.startReplaceGroup(520691925)
        var close = sectionComposer.rememberedValue()
        if (close == Composer.Empty) {
          close = StateUpdateAction(selectionMode, selectedIds, 10)
          sectionComposer.updateRememberedValue(close)
        }
        sectionComposer.endReplaceGroup()
        val padBottomSmall = PaddingValues(horizontal = 14.dp)
        ActionButton(
          close as () -> Unit,
          null,
          false,
          0L,
          padBottomSmall,
          OptionKeys.closeContent,
          sectionComposer,
          221190,
          14,
        )

        // Column node holding the count and size labels
        val infoModifier = with(rowScope) { Modifier.weight(1f, true) }
        val columnPolicy =
          columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, sectionComposer, 48)
        val columnKeyHash = sectionComposer.compoundKeyHash
        val columnLocalMap = sectionComposer.currentCompositionLocalMap
        val columnModifier = sectionComposer.materializeModifier(infoModifier)
        sectionComposer.startReusableNode()
        if (sectionComposer.inserting) {
          sectionComposer.createNode(nodeFactory)
        } else {
          sectionComposer.useNode()
        }
        Updater<ComposeUiNode>(sectionComposer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(sectionComposer).set(columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        if (sectionComposer.inserting || sectionComposer.rememberedValue() != columnKeyHash) {
          sectionComposer.updateRememberedValue(columnKeyHash)
          sectionComposer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(sectionComposer).set(columnModifier, ComposeUiNode.SetModifier)
        // The count comes from selectedPhotos and the size from selectedBytes, not from
        // selectedIds.
        val countLabel = "${selectedPhotos.size} seleccionada(s)"
        Text(countLabel, null, ColorPalette.textPrimary, 13.sp, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, sectionComposer, 199680, 3072, 122834)
        val bytesLabel = formatBytes(selectedBytes)
        Text(bytesLabel, null, ColorPalette.textSecondary, 11.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, sectionComposer, 3072, 0, 131058)
        sectionComposer.endNode()

        // The toggle is keyed on allSelected and on the identity of items, so the task always
        // holds the current flag. For example, with 3 items and 3 ids selected, allSelected is
        // true; deselecting one makes it false and a new SelectionUpdateTask is stored.
        sectionComposer.startReplaceGroup(520722925)
        val toggleChanged =
          sectionComposer.changed(allSelected) or sectionComposer.changedInstance(items)
        var onToggleAll = sectionComposer.rememberedValue()
        if (toggleChanged || onToggleAll == Composer.Empty) {
          val toggle =
            SelectionUpdateTask(
              allSelected,
              items,
              selectedIds,
              selectionMode,
              1,
            )
          sectionComposer.updateRememberedValue(toggle)
          onToggleAll = toggle
        }
        sectionComposer.endReplaceGroup()
        // The button label receives allSelected, so its content can follow the same flag as the
        // toggle task.
        val toggleLabel =
          rememberComposableLambda(
            1673029133,
            true,
            ActionButtonsContent(6, allSelected),
            sectionComposer,
          )
        val padBottomSmall2 = PaddingValues(horizontal = 14.dp)
        ActionButton(
          onToggleAll as () -> Unit,
          null,
          false,
          0L,
          padBottomSmall2,
          toggleLabel,
          sectionComposer,
          221184,
          14,
        )
        // The first endNode closes the row node; the second call closes the selection-mode replace
        // group.
        sectionComposer.endNode()
        sectionComposer.endReplaceGroup()
      } else {
        sectionComposer.startReplaceGroup(676990683)
        // The subtitle uses photos and totalBytes, not items. For 12 photos it reads "12 foto(s) ·
        // " followed by formatBytes(totalBytes).
        val bytesLabel =
          photos.size.toString() + " foto(s) \u00b7 " + formatBytes(totalBytes)
        val toolbarModifier = Modifier.padding(bottom = 6.dp)
        val toolbarContent =
          rememberComposableLambda(
            1930348536,
            true,
            PhotoToolbarContent(
              hasHeader,
              items,
              sortOrder,
              filterState,
              selectionMode,
              sortMode,
              scrollState,
              onSelectAll,
              onDeselectAll,
              onDelete,
              onPhotoTap,
              onPhotoLongPress,
              onShare,
              headerState,
              listState,
            ),
            sectionComposer,
          )
        SectionCard("Fotos", bytesLabel, toolbarModifier, toolbarContent, sectionComposer, 3462, 0)
        sectionComposer.endReplaceGroup()
      }
    } else {
      // Leaves the previous section content in place when nothing relevant changed.
      sectionComposer.skipToGroupEnd()
    }
  }
}
