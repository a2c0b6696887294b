package theme

import androidx.compose.ui.graphics.Color

// The palette is app.util.ColorPalette; these are the names the screens also use for it.
typealias ColorPalette = app.util.ColorPalette
typealias AppColors = app.util.ColorPalette
typealias ThemeColors = app.util.ColorPalette

val Accent: Color get() = ColorPalette.accent
val AccentColor: Color get() = ColorPalette.accent
val TextPrimary: Color get() = ColorPalette.textPrimary
val TextSecondary: Color get() = ColorPalette.textSecondary
val TextMuted: Color get() = ColorPalette.textMuted
val MutedColor: Color get() = ColorPalette.textMuted
val SurfaceElevated: Color get() = ColorPalette.surfaceVariant
val SuccessColor: Color get() = ColorPalette.success
val FavoriteColor: Color get() = ColorPalette.favorite
