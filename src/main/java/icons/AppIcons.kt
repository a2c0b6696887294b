/*
 * Maps names used by the screens to rounded material icons. The top-level properties are getters
 * for Kotlin callers. The single-method objects use @JvmStatic, so Java can call, say,
 * CompressIcon.icon() as a static method without INSTANCE.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CleaningServices
import androidx.compose.material.icons.rounded.Compress
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material.icons.rounded.Draw
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.Password
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.material.icons.rounded.AutoDelete
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the cleanup and PDF tool screens, all from the material icon set.

val browseFilesIcon: ImageVector get() = Icons.Rounded.FolderOpen
val cleanNowIcon: ImageVector get() = Icons.Rounded.CleaningServices
val clearCacheIcon: ImageVector get() = Icons.Rounded.AutoDelete
val emptyTrashIcon: ImageVector get() = Icons.Rounded.DeleteSweep
val transferIcon: ImageVector get() = Icons.Rounded.SwapHoriz
/**
 * Uninstall uses the same Delete glyph as DeleteIcon.
 */
val uninstallIcon: ImageVector get() = Icons.Rounded.Delete

object CompressIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.Compress }
object FormIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.TextFields }
object PasswordIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.Password }
object RemovePasswordIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.LockOpen }
object PhotosIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.PhotoLibrary }
object SignIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.Draw }
/**
 * DeleteIcon and SearchIcon name their method get() rather than icon(), so callers must use the
 * matching name.
 */
object DeleteIcon { @JvmStatic fun get(): ImageVector = Icons.Rounded.Delete }
object SearchIcon { @JvmStatic fun get(): ImageVector = Icons.Rounded.Search }
