/*
 * Builds the item list of a dropdown menu as a ColumnScope composable lambda that the caller
 * places inside its menu. Each item pairs a shared text and icon from SortMenuLambdas with a click
 * handler that first clears menuState and then invokes the matching callback, so choosing any
 * entry closes the menu. Items appear in a fixed order. The date entry appears only when
 * showExtraItem is true, and the toggle entry's label and icon come from isChecked.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Returns a fresh lambda on every call, and that lambda captures the parameters as they are at
 * that moment. A new showExtraItem or isChecked takes effect only when this function is called
 * again and its result is used. With showExtraItem true the menu holds eleven items, otherwise
 * ten.
 */
fun sortDropdownMenuItems(
    onSortByName: () -> Unit,
    onSortBySize: () -> Unit,
    showExtraItem: Boolean,
    onSortByDate: () -> Unit,
    onSortByType: () -> Unit,
    onSortByPath: () -> Unit,
    onSortByAge: () -> Unit,
    onFilterImages: () -> Unit,
    onFilterVideos: () -> Unit,
    onFilterDocuments: () -> Unit,
    onFilterArchives: () -> Unit,
    onFilterOther: () -> Unit,
    menuState: MutableState<Boolean>,
    isChecked: Boolean,
): @Composable ColumnScope.() -> Unit = {
    DropdownMenuItem(
        text = SortMenuLambdas.sortByNameText,
        onClick = {
            menuState.value = false
            onSortByName()
        },
        leadingIcon = SortMenuLambdas.sortByNameIcon,
    )
    DropdownMenuItem(
        text = SortMenuLambdas.sortBySizeText,
        onClick = {
            menuState.value = false
            onSortBySize()
        },
        leadingIcon = SortMenuLambdas.sortBySizeIcon,
    )
    if (showExtraItem) {
        // Setting menuState.value to false before calling onSortByDate means the menu is already
        // marked closed when the callback runs; every item keeps this same ordering.
        DropdownMenuItem(
            text = SortMenuLambdas.sortByDateText,
            onClick = {
                menuState.value = false
                onSortByDate()
            },
            leadingIcon = SortMenuLambdas.sortByDateIcon,
        )
    }
    DropdownMenuItem(
        text = SortMenuLambdas.sortByTypeText,
        onClick = {
            menuState.value = false
            onSortByType()
        },
        leadingIcon = SortMenuLambdas.sortByTypeIcon,
    )
    // Label and icon depend on the checked state
    DropdownMenuItem(
        text = { ToggleMenuItemText(isChecked) },
        onClick = {
            menuState.value = false
            onSortByPath()
        },
        leadingIcon = { ToggleMenuItemIcon(isChecked) },
    )
    DropdownMenuItem(
        text = SortMenuLambdas.sortByAgeText,
        onClick = {
            menuState.value = false
            onSortByAge()
        },
        leadingIcon = SortMenuLambdas.sortByAgeIcon,
    )
    DropdownMenuItem(
        text = SortMenuLambdas.imagesText,
        onClick = {
            menuState.value = false
            onFilterImages()
        },
        leadingIcon = SortMenuLambdas.imagesIcon,
    )
    DropdownMenuItem(
        text = SortMenuLambdas.videosText,
        onClick = {
            menuState.value = false
            onFilterVideos()
        },
        leadingIcon = SortMenuLambdas.videosIcon,
    )
    DropdownMenuItem(
        text = SortMenuLambdas.documentsText,
        onClick = {
            menuState.value = false
            onFilterDocuments()
        },
        leadingIcon = SortMenuLambdas.documentsIcon,
    )
    DropdownMenuItem(
        text = SortMenuLambdas.archivesText,
        onClick = {
            menuState.value = false
            onFilterArchives()
        },
        leadingIcon = SortMenuLambdas.archivesIcon,
    )
    DropdownMenuItem(
        text = SortMenuLambdas.otherText,
        onClick = {
            menuState.value = false
            onFilterOther()
        },
        leadingIcon = SortMenuLambdas.otherIcon,
    )
}
