package app.util

import androidx.compose.ui.graphics.Color

/**
 * The app's dark colour palette, shared by every screen.
 * Screens name the same roles in several ways, so some entries repeat a role under another name.
 * Java callers read a colour through its static getter, e.g. `ColorPalette.surface()` (a packed Color long).
 */
object ColorPalette {
    // Surfaces
    @JvmStatic @get:JvmName("background") val background = Color(0xFF0B0D12)
    @JvmStatic @get:JvmName("surface") val surface = Color(0xFF161A22)
    @JvmStatic @get:JvmName("surfaceVariant") val surfaceVariant = Color(0xFF1E2230)
    val card = Color(0xFF1C1F29)
    val border = Color(0xFF2C3140)
    @JvmStatic @get:JvmName("outline") val outline = Color(0xFF3A4052)
    val track = Color(0xFF262A36)

    // Roles
    @JvmStatic @get:JvmName("primary") val primary = Color(0xFF0A84FF)
    val accent = Color(0xFF40C8B4)
    val secondary = Color(0xFF7D7AFF)
    val success = Color(0xFF30D158)
    val danger = Color(0xFFFF453A)
    @JvmStatic @get:JvmName("warning") val warning = Color(0xFFFF9F0A)
    val info = Color(0xFF5AC8FA)
    val highlight = Color(0xFFFACC15)
    val favorite = Color(0xFFFF375F)

    // Text
    val textPrimary = Color(0xFFF2F2F7)
    val textSecondary = Color(0xFFAEAEB2)
    val textMuted = Color(0xFF8E8E93)
    @JvmStatic @get:JvmName("onSurface") val onSurface = textPrimary
    @JvmStatic @get:JvmName("onSurfaceVariant") val onSurfaceVariant = textSecondary

    // Same roles under the names other screens use
    @get:JvmName("Background") val Background = background
    val BackgroundDark = Color(0xFF07080C)
    val screenBackground = background
    @get:JvmName("Surface") val Surface = surface
    @get:JvmName("SurfaceVariant") val SurfaceVariant = surfaceVariant
    val surfaceButton = surfaceVariant
    @get:JvmName("Card") val Card = card
    @get:JvmName("CardBackground") val CardBackground = card
    val cardBackground = card
    val CardActive = surfaceVariant
    val CardSelected = Color(0xFF1B3A37)
    val selectedBackground = CardSelected
    val selectionFill = accent.copy(alpha = 0.18f)
    val thumbnailBackground = surfaceVariant
    val IconBackground = surfaceVariant
    @get:JvmName("Border") val Border = border
    val CardBorder = border
    val divider = border
    val AccentBorder = accent.copy(alpha = 0.6f)
    @get:JvmName("Track") val Track = track
    val StorageTrack = track
    val ringTrack = track
    val none = Color.Transparent
    @JvmStatic @get:JvmName("unspecifiedColor") val unspecifiedColor = Color.Unspecified

    @get:JvmName("Primary") val Primary = primary
    val MAIN = primary
    val primaryVariant = Color(0xFF0060DF)
    val settingsPrimary = primary
    val link = info
    @get:JvmName("Accent") val Accent = accent
    @get:JvmName("ACCENT") val ACCENT = accent
    val accentColor = accent
    val AccentSoft = accent.copy(alpha = 0.18f)
    @JvmStatic @get:JvmName("primaryAccent") val primaryAccent = accent
    @get:JvmName("Secondary") val Secondary = secondary
    @get:JvmName("SECONDARY") val SECONDARY = secondary
    @JvmStatic @get:JvmName("secondaryAccent") val secondaryAccent = secondary
    @get:JvmName("SecondaryAccent") val SecondaryAccent = secondary
    @JvmStatic @get:JvmName("tertiaryAccent") val tertiaryAccent = info
    @get:JvmName("TertiaryAccent") val TertiaryAccent = info
    val QuaternaryAccent = highlight
    val ChartLine = accent
    val StorageOther = textMuted
    @get:JvmName("Highlight") val Highlight = highlight
    val marker = highlight
    val TextEmphasis = highlight
    @get:JvmName("Info") val Info = info
    val infoMuted = info.copy(alpha = 0.7f)
    @get:JvmName("Success") val Success = success
    val safe = success
    val active = success
    val configured = success
    val strong = success
    val medium = warning
    val weak = danger
    @get:JvmName("Danger") val Danger = danger
    @JvmStatic @get:JvmName("error") val error = danger
    @get:JvmName("Error") val Error = danger
    val critical = danger
    val deleteColor = danger
    @JvmStatic @get:JvmName("dangerTint") val dangerTint = danger
    @get:JvmName("Warning") val Warning = warning
    val InProgress = warning
    val archiveColor = warning
    val FavoriteColor = favorite

    @get:JvmName("TextPrimary") val TextPrimary = textPrimary
    val text = textPrimary
    @JvmStatic @get:JvmName("textColor") val textColor = textPrimary
    val title = textPrimary
    val selectedText = textPrimary
    @JvmStatic @get:JvmName("bodyTextColor") val bodyTextColor = textPrimary
    @get:JvmName("OnSurface") val OnSurface = textPrimary
    @get:JvmName("TextSecondary") val TextSecondary = textSecondary
    val SUB = textSecondary
    val subtitle = textSecondary
    val labelColor = textSecondary
    val pathText = textSecondary
    val settingsOnSurfaceVar = textSecondary
    @get:JvmName("TextMuted") val TextMuted = textMuted
    val mutedText = textMuted
    val textDim = textMuted
    val muted = textMuted
    @get:JvmName("Muted") val Muted = textMuted
    val Gray = textMuted
    val IconMuted = textMuted
    val inactiveLabel = textMuted
    val neutral = textMuted

    // Icon tints and buttons
    @JvmStatic @get:JvmName("tint") val tint = textPrimary
    @JvmStatic @get:JvmName("iconTint") val iconTint = textSecondary
    @JvmStatic @get:JvmName("backTint") val backTint = textPrimary
    @JvmStatic @get:JvmName("optionsTint") val optionsTint = textSecondary
    @JvmStatic @get:JvmName("selectedTint") val selectedTint = favorite
    @JvmStatic @get:JvmName("unselectedTint") val unselectedTint = textMuted
    @JvmStatic @get:JvmName("geminiTint") val geminiTint = secondary
    @JvmStatic @get:JvmName("extractTint") val extractTint = info
    val downloadTint = accent
    val thumbnailTint = textMuted
    val textSizeTint = accent
    @JvmStatic @get:JvmName("defaultColor") val defaultColor = textSecondary
    @JvmStatic @get:JvmName("baseColor") val baseColor = Color.Black
    @JvmStatic @get:JvmName("contrastColor") val contrastColor = Color.White
    @JvmStatic @get:JvmName("badgeColor") val badgeColor = success
    val badgeBackground = success.copy(alpha = 0.16f)
    @JvmStatic @get:JvmName("buttonColor") val buttonColor = primary
    val buttonBackground = surfaceVariant
    @get:JvmName("ButtonBackground") val ButtonBackground = surfaceVariant
    val ActionColor = primary
    val SecondaryActionColor = surfaceVariant
    val bridgeIdleButton = primary
    val bridgeRunningButton = danger

    // Names used by the AppColors / SolviNiaColors / ScanColors / PALETTE callers
    @get:JvmName("Outline") val Outline = outline
    val HIGHLIGHT = highlight
    val TEXT_PRIMARY = textPrimary
    val TEXT_SECONDARY = textSecondary
    val DANGER = danger
    val TRACK = track
    val PROGRESS = accent
    val titleColor = textPrimary
    val titleText = textPrimary
    val subtleText = textMuted
    val secondaryTextColor = textSecondary
    val tagColor = secondary
    val cardColor = card
    val cardBorderColor = border
    val borderColor = border
    val primaryButton = primary
    val secondaryButton = surfaceVariant
    val ButtonContainer = surfaceVariant
    val IconTint = textSecondary
    val MutedTint = textMuted
    val FilterTint = accent
    val ClearAction = danger
    val ArchiveTint = warning
    val AccentLight = Color(0xFF7FE0D2)
    val surfaceTint = surfaceVariant
    val green = success
    val chipBackground = surfaceVariant
    val chipBorder = border

    // Single-letter names of the shrunk build (a3.a_2)
    val b = border
    val c = accent
    val e = accent
    val g = accent.copy(alpha = 0.18f)
    val h = textMuted
    val i = success
    val k = danger
    val m = textPrimary
    val n = textSecondary
}
