package app.explorer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.ui.graphics.vector.ImageVector

/** The star drawn before the name of a favourite explorer item. */
val BadgeIcon: ImageVector get() = Icons.Rounded.Star
