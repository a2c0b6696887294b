/*
 * Renders one row of a lazy list from a shared list of untyped items, and the constructor's kind
 * picks the layout. Kind 0 treats each item as an InstalledAppInfo and wraps InstalledAppRow in a
 * rounded, clickable card. Any other kind treats the item as an AppGalleryAccessInfo and gives
 * GalleryAccessRow callbacks that already hold that item. In both branches the same onClick and
 * onAction lambdas receive the typed item, passed as Any.
 */
package app.scan.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.solvinia.optimizer.data.model.AppGalleryAccessInfo
import com.solvinia.optimizer.data.model.InstalledAppInfo
import app.explorer.GalleryAccessRow
import app.explorer.InstalledAppRow
import app.theme.CardSurface

/**
 * Contenido de ítem para listados de apps: apps instaladas (tipo 0) o accesos a la galería.
 */
class AppItemRowLambda(
    private val items: List<Any>,
    private val onClick: (Any) -> Unit,
    private val onAction: (Any) -> Unit,
    private val kind: Int,
) {

    /**
     * The scope argument is not used, and index must fall inside items or the lookup throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Kind alone decides the cast, so an item whose type does not match kind throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val app = item as InstalledAppInfo

                val onItemClick = onClick
                // The clip comes before clickable so the click ripple stays inside the same 14 dp
                // rounded shape the Surface draws.
                val cardModifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .clickable { onItemClick(app) }
                Surface(
                    modifier = cardModifier,
                    shape = RoundedCornerShape(14.dp),
                    color = CardSurface,
                ) {
                    // The row gets the raw onClick and onAction as well, so it can raise clicks of
                    // its own besides the card's whole-card click.
                    InstalledAppRow(app = app, onClick = onClick, onAction = onAction)
                }
            }
            else -> {
                val app = item as AppGalleryAccessInfo
                val onItemClick = onClick
                // Keying remember on the callback and the item reuses the forwarding lambda across
                // recompositions until either one changes.
                val clickForward = remember(onItemClick, app) { { onItemClick(app) } }
                val onItemAction = onAction
                val actionForward = remember(onItemAction, app) { { onItemAction(app) } }
                GalleryAccessRow(
                    access = app,
                    onClick = clickForward,
                    onActionClick = actionForward,
                )
            }
        }
    }
}
