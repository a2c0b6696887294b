package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Analytics
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Checklist
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the explorer and photo screens, all from the material icon set.

val CheckIcon: ImageVector get() = Icons.Rounded.Check
val FolderIcon: ImageVector get() = Icons.Rounded.Folder
val SearchIcon: ImageVector get() = Icons.Rounded.Search
val MoreOptionsIcon: ImageVector get() = Icons.Rounded.MoreVert
val SelectMultipleIcon: ImageVector get() = Icons.Rounded.Checklist
val AnalyzeIcon: ImageVector get() = Icons.Rounded.Analytics

object AppIcons {
    val Star: ImageVector get() = Icons.Rounded.Star
}
