/*
 * Gives the scanner screens a colour alias and one named object per material icon. Each object's
 * vector getter returns the icon from the Icons set whenever it is read.
 */
package app.scan.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material.icons.rounded.RotateRight
import androidx.compose.material.icons.rounded.Search
import androidx.compose.ui.graphics.vector.ImageVector

// The scanner screens' colours and icons (ScannerComposableLambdas), from the app palette and
// the material icon set.
typealias ScannerColors = app.util.ColorPalette

object RestoreIcon { val vector: ImageVector get() = Icons.Rounded.Restore }
object DeleteIcon { val vector: ImageVector get() = Icons.Rounded.Delete }
object PhotoLibraryIcon { val vector: ImageVector get() = Icons.Rounded.PhotoLibrary }
object CameraIcon { val vector: ImageVector get() = Icons.Rounded.PhotoCamera }
object ClearIcon { val vector: ImageVector get() = Icons.Rounded.Clear }
object RotateIcon { val vector: ImageVector get() = Icons.Rounded.RotateRight }
/**
 * The AutoMirrored icon flips in right-to-left layouts.
 */
object UndoIcon { val vector: ImageVector get() = Icons.AutoMirrored.Rounded.Undo }
object AddIcon { val vector: ImageVector get() = Icons.Rounded.Add }
object CloseIcon { val vector: ImageVector get() = Icons.Rounded.Close }
/**
 * Also AutoMirrored, so the arrow points back in either layout direction.
 */
object BackIcon { val vector: ImageVector get() = Icons.AutoMirrored.Rounded.ArrowBack }
/**
 * Exposed as an update action but drawn with the Refresh icon.
 */
object UpdateIcon { val vector: ImageVector get() = Icons.Rounded.Refresh }
object SearchIcon { val vector: ImageVector get() = Icons.Rounded.Search }
