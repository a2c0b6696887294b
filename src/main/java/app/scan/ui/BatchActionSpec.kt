package app.scan.ui

import androidx.compose.ui.graphics.Color

/** Describes a batch action button (label + icon + color + callback) */
data class BatchActionSpec(
    val label: String, val icon: s0.d_2, val tint: Color, val onClick: () -> Unit
)
