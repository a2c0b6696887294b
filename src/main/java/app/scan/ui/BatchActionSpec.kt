package app.scan.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Describes a batch action button (label + icon + color + callback) */
data class BatchActionSpec(
    val label: String, val icon: ImageVector, val tint: Color, val onClick: () -> Unit
)
