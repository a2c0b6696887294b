/*
 * Gives the shared palette app.util.ColorPalette extra names: type aliases, plus top-level getters
 * that read one palette colour on every access instead of storing a copy.
 */
package app.theme

import androidx.compose.ui.graphics.Color

// The palette is app.util.ColorPalette; these are the names the screens also use for it.
typealias ColorPalette = app.util.ColorPalette
typealias AppColors = app.util.ColorPalette
typealias SolviNiaColors = app.util.ColorPalette
typealias ScanColors = app.util.ColorPalette
typealias DesignTokens = app.util.ColorPalette

/**
 * Returns the palette object itself, for code that wants a value rather than a type name.
 */
val PALETTE: app.util.ColorPalette get() = app.util.ColorPalette

/**
 * Both Accent and accent would compile to a JVM getter named getAccent, so this one is renamed to
 * avoid the clash.
 */
@get:JvmName("getAccentUpper") val Accent: Color get() = ColorPalette.accent
val accent: Color get() = ColorPalette.accent
val AccentColor: Color get() = ColorPalette.accent
val ToolAccent: Color get() = ColorPalette.accent
val ToolPrimary: Color get() = ColorPalette.primary
val danger: Color get() = ColorPalette.danger
val ColorDanger: Color get() = ColorPalette.danger
val WarningColor: Color get() = ColorPalette.warning
val bg: Color get() = ColorPalette.background
val BackgroundColor: Color get() = ColorPalette.background
val ColorBackground: Color get() = ColorPalette.background
val CardSurface: Color get() = ColorPalette.card
val TextPrimary: Color get() = ColorPalette.textPrimary
val TextColor: Color get() = ColorPalette.textPrimary
val TextSecondary: Color get() = ColorPalette.textSecondary
val LabelColor: Color get() = ColorPalette.textSecondary
val MutedLabelColor: Color get() = ColorPalette.textMuted
val IconTint: Color get() = ColorPalette.textSecondary
val IconMuted: Color get() = ColorPalette.textMuted
/**
 * Neutral, move and archive actions reuse the secondary text, primary and warning colours, so
 * changing those palette entries also recolours these actions.
 */
val ColorNeutralAction: Color get() = ColorPalette.textSecondary
val ColorMoveAction: Color get() = ColorPalette.primary
val ColorArchiveAction: Color get() = ColorPalette.warning
val timelineTint: Color get() = ColorPalette.secondary
val pendingFoldersTypeGroupTint: Color get() = ColorPalette.warning
val pendingFoldersOpenExplorerTint: Color get() = ColorPalette.accent
