/*
 * Adds two groups of cards to a lazy list: first one card for each deleted document name, drawn by
 * DeletedDocumentRow with onNavigateToViewer, then one card for each encrypted TrashEntry, drawn
 * by TrashEntryRow with onTrashEntrySelected.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import app.scan.theme.AppColors
import com.solvinia.optimizer.data.model.TrashEntry

internal fun LazyListScope.trashListItems(
    deletedDocuments: List<String>,
    onNavigateToViewer: (String) -> Unit,
    encryptedTrashDocuments: List<TrashEntry>,
    onTrashEntrySelected: (TrashEntry) -> Unit
) {
    items(deletedDocuments) { sourceName ->
        Surface(
            shape = RoundedCornerShape(12),
            color = AppColors.cardBackground
        ) {
            DeletedDocumentRow(onNavigateToViewer, sourceName)
        }
    }
    // These cards use 14 percent corner rounding instead of 12. Neither items call passes a key,
    // so rows are matched by position.
    items(encryptedTrashDocuments) { record ->
        Surface(
            shape = RoundedCornerShape(14),
            color = AppColors.cardBackground
        ) {
            TrashEntryRow(onTrashEntrySelected, record)
        }
    }
}
