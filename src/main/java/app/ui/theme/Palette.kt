package app.ui.theme

import androidx.compose.ui.graphics.Color

// The palette is app.util.ColorPalette; these are the names the screens also use for it.
typealias ColorPalette = app.util.ColorPalette

val Accent: Color get() = ColorPalette.accent
val AccentColor: Color get() = ColorPalette.accent
val Primary: Color get() = ColorPalette.primary
val Info: Color get() = ColorPalette.info
val Success: Color get() = ColorPalette.success
val KeepGreen: Color get() = ColorPalette.success
val Warning: Color get() = ColorPalette.warning
val WarnYellow: Color get() = ColorPalette.highlight
val TrashRed: Color get() = ColorPalette.danger
val VaultColor: Color get() = ColorPalette.secondary
val FavoriteTint: Color get() = ColorPalette.favorite
val SelectedBadge: Color get() = ColorPalette.accent
val Bg: Color get() = ColorPalette.background
val ScreenBackground: Color get() = ColorPalette.background
val PanelBg: Color get() = ColorPalette.surface
val CardBg: Color get() = ColorPalette.card
val CardSurface: Color get() = ColorPalette.card
val SurfaceVariant: Color get() = ColorPalette.surfaceVariant
val CardBorder: Color get() = ColorPalette.border
val BorderColor: Color get() = ColorPalette.border
val OnSurface: Color get() = ColorPalette.textPrimary
val OnSurfaceVar: Color get() = ColorPalette.textSecondary
val TextPrimary: Color get() = ColorPalette.textPrimary
val TextSecondary: Color get() = ColorPalette.textSecondary
