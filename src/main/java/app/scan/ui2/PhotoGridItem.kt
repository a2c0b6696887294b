/*
 * Renders one cell of a lazy page grid as a clickable column. The column holds a page image, sized
 * from the cell's stored ratio and bordered when the cell is the highlighted one, then a 1-based
 * page number label. The cell index selects the entry in layoutInfo.pageRatios and is passed with
 * the same cache and the selectable flag to PageImage. The click lambda is remembered and rebuilt
 * only when idx or onPhotoClick changes, so the clickable modifier stays the same object between
 * recompositions.
 */
package app.scan.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.explorer.BorderModifier
import app.storage.PdfPageRenderCache
import app.ui.shape.RoundedShape
import app.util.ColorPalette

internal class PhotoGridItem(
  private val highlightedIndex: Int,
  val layoutInfo: PdfPageRenderCache,
  val onPhotoClick: (Int) -> Unit,
  val selectable: Boolean,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {

  override fun invoke(
    scope3: LazyGridItemScope,
    idx: Int,
    composer3: Composer,
    changed3: Int,
  ) {
    var localChanged3 = changed3
    // When the caller has not reported idx's state in mask 48, the composer is asked directly, and
    // 32 (changed) or 16 (unchanged) is recorded.
    if ((changed3 and 48) == 0) {
      localChanged3 = localChanged3 or if (composer3.changed(idx)) 32 else 16
    }
    // Work is skipped only when the composer is skipping and the flags equal 144 under mask 145,
    // that is, idx is unchanged, bit 128 is set and bit 1 is clear.
    if ((localChanged3 and 145) != 144 || !composer3.skipping) {
      composer3.startReplaceGroup(1557545029)
      val clickChanged = composer3.changed(onPhotoClick)
      val idxChanged = localChanged3 and 112
      val invalid = (idxChanged == 32) or clickChanged
      var onClick = composer3.rememberedValue()
      // The remembered click is replaced when idx is flagged changed (32), when onPhotoClick
      // changed, or when nothing has been stored yet.
      if (invalid || onClick == Composer.Empty) {
        onClick = { onPhotoClick(idx) }
        composer3.updateRememberedValue(onClick)
      }
      composer3.endReplaceGroup()
      @Suppress("UNCHECKED_CAST")
      val photoModifier = Modifier.clickable(onClick = onClick as () -> Unit)

      // Column node holding the page image and its label
      val columnPolicy =
        columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer3, 48)
      val keyHash = composer3.compoundKeyHash
      val localMap = composer3.currentCompositionLocalMap
      val columnModifier = composer3.materializeModifier(photoModifier)
      val nodeFactory = ComposeUiNode.Constructor
      // Opens the column node, which is closed by endNode at the end of this branch. A new node is
      // created only on first insertion; after that the existing one is reused. The image and the
      // label are emitted between these two calls as the column's children.
      composer3.startReusableNode()
      if (composer3.inserting) {
        composer3.createNode(nodeFactory)
      } else {
        composer3.useNode()
      }
      Updater<ComposeUiNode>(composer3).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
      Updater<ComposeUiNode>(composer3).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      // The composite key hash is written to the node only when the node is new or the stored hash
      // differs.
      if (composer3.inserting || composer3.rememberedValue() != keyHash) {
        composer3.updateRememberedValue(keyHash)
        composer3.apply(keyHash, ComposeUiNode.SetCompositeKeyHash)
      }
      Updater<ComposeUiNode>(composer3).set(columnModifier, ComposeUiNode.SetModifier)

      // idx must be a valid index into pageRatios. The ratio is treated as height over width: a
      // ratio of 1.5 gives aspectRatio 0.667, so a cell 120 px wide becomes 180 px tall.
      val ratio = layoutInfo.pageRatios[idx]
      val aspectModifier = Modifier.fillMaxWidth(1f).aspectRatio(1f / ratio, false)
      // Every cell gets the same border modifier. Only the highlighted index gets a 2 dp accent
      // border; the others get a 0 dp transparent one.
      val highlightWidth = if (idx == highlightedIndex) 2.dp else 0.dp
      val highlightColor = if (idx == highlightedIndex) ColorPalette.accent else Color.Transparent
      val decoratedModifier =
        BorderModifier(aspectModifier, highlightWidth, highlightColor, RoundedShape(2))
      // idx's change bits (mask 112) are forwarded so PageImage can skip when idx is unchanged.
      val pageImageChanged = idxChanged or 384
      PageImage(layoutInfo, idx, 320, selectable, decoratedModifier, composer3, pageImageChanged)
      // The label is 1-based: idx 0 shows "1".
      val pageLabel = (idx + 1).toString()
      Text(pageLabel, Modifier.padding(top = 4.dp), ColorPalette.textSecondary, 11.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 3504, 0, 131056)
      composer3.endNode()
    } else {
      composer3.skipToGroupEnd()
    }
  }
}
