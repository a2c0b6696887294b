/*
 * Renders one card of a lazy list from an untyped item list, and cardKind fixes the type of every
 * item. Kind 0 draws a ScannedFile row whose click goes through a remembered ItemClickAction.
 * Kinds 1 and 2 and every higher kind wrap a StorageScreenContent renderer in SectionCard. Those
 * renderers receive the two-argument onCardClick unchanged.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.scan.ui.FileListItem
import app.scan.ui.SectionCard
import app.ui.explorer.StorageScreenContent
import com.solvinia.optimizer.data.model.AutoCleanRule
import com.solvinia.optimizer.data.model.PhotoIssueItem
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SimilarPhotoGroup

/** Tarjetas de ítem para archivos, grupos de fotos similares, incidencias de fotos y reglas de limpieza. */
class ItemCardLambda(
    private val cardKind: Int,
    private val items: List<Any>,
    private val onCardClick: (Any?, Any?) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        // Every cardKind of 3 or above falls through to the AutoCleanRule branch.
        when (cardKind) {
            0 -> {
                val item = items[idx] as ScannedFile
                // Keying on the callback and the file keeps one ItemClickAction per pair across
                // recompositions. The constant 5 is passed to it as given.
                val forwarded = remember(onCardClick, item) { ItemClickAction(onCardClick, item, 5) }
                FileListItem(file = item, onClick = forwarded)
            }
            1 -> {
                val item = items[idx] as SimilarPhotoGroup
                // Each index is cast to the type its kind expects, and a mismatch throws
                // ClassCastException.
                SectionCard {
                    StorageScreenContent.renderSimilarGroupCard(item, onCardClick)
                }
            }
            2 -> {
                val item = items[idx] as PhotoIssueItem
                SectionCard { StorageScreenContent.renderPhotoIssueCard(item, onCardClick) }
            }
            else -> {
                val item = items[idx] as AutoCleanRule
                SectionCard { StorageScreenContent.renderAutoCleanRuleCard(item, onCardClick) }
            }
        }
    }
}
