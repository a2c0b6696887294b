package app.scan.theme

import androidx.compose.ui.graphics.Color

// The palette is app.util.ColorPalette; these are the names the screens also use for it.
typealias ColorPalette = app.util.ColorPalette
typealias AppColors = app.util.ColorPalette

val AppAccent: Color get() = ColorPalette.accent
val AppAction: Color get() = ColorPalette.primary
val AppBackground: Color get() = ColorPalette.background
val AppSurface: Color get() = ColorPalette.surface
val AppBorder: Color get() = ColorPalette.border
val AppTextPrimary: Color get() = ColorPalette.textPrimary
val AppTextSecondary: Color get() = ColorPalette.textSecondary
