package app.scan.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A small coloured label, as [Tag]. */
@Composable
fun TagBadge(text: String, color: Color) = Tag(text, color)
