/*
 * Builds the rows of one explorer item's dropdown menu, each row pairing a label and icon with one
 * of the callbacks passed in. The rows appear in the order written. Open, share and info appear
 * only for files, not directories, and the extra row appears only when showExtra is true. The
 * rename and details rows take their text from ExplorerItemLabelContent for the same item, and the
 * delete row's text and icon both come from SelectedFlagContent. The class holds no state of its
 * own, so each call to invoke redraws the rows from the current constructor values.
 */
package app.scan.ui2

import com.solvinia.optimizer.data.model.ExplorerItem
import androidx.compose.runtime.Composable
import androidx.compose.material3.DropdownMenuItem

/**
 * Every callback is used only as a row's onClick; none of them is called here.
 */
class ExplorerItemMenuContent(
    val item: ExplorerItem,
    val onOpen: () -> Unit,
    val onShare: () -> Unit,
    val showExtra: Boolean,
    val onExtra: () -> Unit,
    val onRename: () -> Unit,
    val onDelete: () -> Unit,
    val onMove: () -> Unit,
    val onInfo: () -> Unit,
    val onCopy: () -> Unit,
    val onDownload: () -> Unit,
    val onZip: () -> Unit,
    val onPermissions: () -> Unit,
    val onDetails: () -> Unit,
    val selectedFlag: Boolean,
) {
    @Composable
    operator fun invoke() {
        // A directory gets no open or share row, so the menu starts at the extra or rename row.
        if (!item.isDirectory) {
            DropdownMenuItem(
                text = ExplorerMenuEntries.openLabel,
                onClick = onOpen,
                leadingIcon = ExplorerMenuEntries.openIcon,
            )
            DropdownMenuItem(
                text = ExplorerMenuEntries.shareLabel,
                onClick = onShare,
                leadingIcon = ExplorerMenuEntries.shareIcon,
            )
        }
        if (showExtra) {
            DropdownMenuItem(
                text = ExplorerMenuEntries.extraLabel,
                onClick = onExtra,
                leadingIcon = ExplorerMenuEntries.extraIcon,
            )
        }
        // Unlike most rows, this text is not a fixed entry: ExplorerItemLabelContent with variant
        // 0 draws it from the item, and the details row at the end uses variant 1 of the same
        // item.
        DropdownMenuItem(
            text = { ExplorerItemLabelContent(item, 0)() },
            onClick = onRename,
            leadingIcon = ExplorerMenuEntries.renameIcon,
        )
        // Text uses SelectedFlagContent variant 0 and the icon uses variant 1, both fed
        // selectedFlag, so they change together; the click always goes to onDelete whatever the
        // flag is.
        DropdownMenuItem(
            text = { SelectedFlagContent(0, selectedFlag)() },
            onClick = onDelete,
            leadingIcon = { SelectedFlagContent(1, selectedFlag)() },
        )
        DropdownMenuItem(
            text = ExplorerMenuEntries.moveLabel,
            onClick = onMove,
            leadingIcon = ExplorerMenuEntries.moveIcon,
        )
        // Like open and share, info is left out for directories, so a directory's menu still has
        // move, copy, download, zip, permissions and details.
        if (!item.isDirectory) {
            DropdownMenuItem(
                text = ExplorerMenuEntries.infoLabel,
                onClick = onInfo,
                leadingIcon = ExplorerMenuEntries.infoIcon,
            )
        }
        DropdownMenuItem(
            text = ExplorerMenuEntries.copyLabel,
            onClick = onCopy,
            leadingIcon = ExplorerMenuEntries.copyIcon,
        )
        DropdownMenuItem(
            text = ExplorerMenuEntries.downloadLabel,
            onClick = onDownload,
            leadingIcon = ExplorerMenuEntries.downloadIcon,
        )
        DropdownMenuItem(
            text = ExplorerMenuEntries.zipLabel,
            onClick = onZip,
            leadingIcon = ExplorerMenuEntries.zipIcon,
        )
        DropdownMenuItem(
            text = ExplorerMenuEntries.permissionsLabel,
            onClick = onPermissions,
            leadingIcon = ExplorerMenuEntries.permissionsIcon,
        )
        DropdownMenuItem(
            text = { ExplorerItemLabelContent(item, 1)() },
            onClick = onDetails,
            leadingIcon = ExplorerMenuEntries.detailsIcon,
        )
    }
}
