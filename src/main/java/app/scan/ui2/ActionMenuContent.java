/*
 * Supplies the inner content of action-menu rows as one Function2 of (Composer, flags), whose
 * branch is fixed by an int chosen at construction. Seventeen static instances cover kinds 0 to
 * 16. On each call the branch either skips, when Compose reports nothing changed, or emits one
 * icon through IconButtons.iconButton or one Spanish text label through TextKt.text, with colors
 * from ColorPalette where a color is set. No state is kept between calls beyond the captured kind.
 */
package app.scan.ui2;

import app.compose.Composer;
import app.explorer.ExtractIcon;
import app.function.Function2;
import app.icons.BackIcon;
import app.icons.CopyIcon;
import app.icons.DeleteIcon;
import app.icons.DetailsIcon;
import app.icons.GeminiIcon;
import app.icons.MoreIcon;
import app.icons.MoveIcon;
import app.icons.ShareIcon;
import app.icons.ZipIcon;
import app.ui.ColorPalette;
import app.ui.FontWeightValues;
import app.ui.IconButtons;
import app.ui.IconSlot;
import app.ui.Modifier;
import app.ui.ModifierCompanion;
import app.ui.TextKt;
import app.util.Unit;

/**
 * Composable contents of menu rows (an 18-sized icon or a text label), selected by the captured
 * {@link #menuItemKind}; each static instance is one variant.
 */
public final class ActionMenuContent implements Function2 {

    /**
     * Kinds 0–7 come in icon-then-label pairs, so 0 is the ZIP icon and 1 is 'Comprimir a .ZIP'.
     * Kinds 8 and 9 are lone icons. From 10 to 15 the order flips to label then icon, so 10 is
     * 'Compartir' and 11 is the share icon. Kind 16 is the back button.
     */
    public static final ActionMenuContent itemIcon0 = new ActionMenuContent(0);
    public static final ActionMenuContent compressZipItem = new ActionMenuContent(1);
    public static final ActionMenuContent itemIcon2 = new ActionMenuContent(2);
    public static final ActionMenuContent moveToFolderItem = new ActionMenuContent(3);
    public static final ActionMenuContent itemIcon4 = new ActionMenuContent(4);
    public static final ActionMenuContent copyToFolderItem = new ActionMenuContent(5);
    public static final ActionMenuContent itemIcon6 = new ActionMenuContent(6);
    public static final ActionMenuContent trashItem = new ActionMenuContent(7);
    public static final ActionMenuContent itemIcon8 = new ActionMenuContent(8);
    public static final ActionMenuContent optionsItem = new ActionMenuContent(9);
    public static final ActionMenuContent shareItem = new ActionMenuContent(10);
    public static final ActionMenuContent itemIcon11 = new ActionMenuContent(11);
    public static final ActionMenuContent askGeminiItem = new ActionMenuContent(12);
    public static final ActionMenuContent itemIcon13 = new ActionMenuContent(13);
    public static final ActionMenuContent extractZipItem = new ActionMenuContent(14);
    public static final ActionMenuContent itemIcon15 = new ActionMenuContent(15);
    /**
     * Kind 16 has no case of its own and reaches the default branch, as would any value outside
     * 0–15.
     */
    public static final ActionMenuContent backItem = new ActionMenuContent(16);
    /**
     * Final, so it is set once in the constructor and read on every invoke to pick the branch.
     */
    public final int menuItemKind;

    public ActionMenuContent(int menuItemKind) {
        this.menuItemKind = menuItemKind;
    }

    /**
     * p1 must be the Composer and p2 the boxed flags int; any other type in either position throws
     * ClassCastException before a branch runs. Every branch returns Unit.INSTANCE.
     */
    @Override public Object invoke(Object p1, Object p2) {
        Composer c = (Composer) p1;
        int flags = (Integer) p2;
        switch (menuItemKind) {
            case 0: {
                Number param2 = flags;
                int changed = param2.intValue();
                // Every branch uses the same skip test. The earlier output is reused through
                // skipToEnd only when the low two bits of the flags are exactly 2 and the composer
                // is skipping. For flags 6, 6 & 3 = 2, so the call may skip. For flags 7, 7 & 3 =
                // 3, so content is always emitted.
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = ZipIcon.icon();
                    // The modifier is built from ModifierCompanion.companion and 18. Every icon
                    // branch builds it the same way except kind 9 and the default, which pass a
                    // null modifier.
                    Modifier size = androidx.compose.foundation.layout.c_2.o(ModifierCompanion.companion, 18);
                    // Tinted icon branches (0, 8, 13, 15) pass a palette tint and 0 as the last
                    // argument. The untinted ones (2, 4, 6, 11) pass 0L and 8; when a tint is
                    // added or removed, the shown branches change both values together.
                    long tint = ColorPalette.iconTint;
                    IconButtons.iconButton(icon, null, size, tint, c, 432, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    // Labels are literal strings written in each case, so changing a wording means
                    // editing that case directly.
                    String text = "Comprimir a .ZIP";
                    // The last argument 131070 is binary 1 1111 1111 1111 1110, with bits 1 to 16
                    // set. In Compose's default-mask convention this leaves every argument after
                    // the text at its default, so only the text and the flags 6 take effect.
                    TextKt.text(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        c,
                        6,
                        0,
                        131070);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = MoveIcon.icon();
                    Modifier size = androidx.compose.foundation.layout.c_2.o(ModifierCompanion.companion, 18);
                    IconButtons.iconButton(icon, null, size, 0L, c, 432, 8);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    String text = "Mover a carpeta...";
                    TextKt.text(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        c,
                        6,
                        0,
                        131070);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = CopyIcon.icon();
                    Modifier size = androidx.compose.foundation.layout.c_2.o(ModifierCompanion.companion, 18);
                    IconButtons.iconButton(icon, null, size, 0L, c, 432, 8);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    String text = "Copiar a carpeta...";
                    TextKt.text(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        c,
                        6,
                        0,
                        131070);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = DeleteIcon.icon();
                    Modifier size = androidx.compose.foundation.layout.c_2.o(ModifierCompanion.companion, 18);
                    IconButtons.iconButton(icon, null, size, 0L, c, 432, 8);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    String text = "Enviar a Papelera";
                    // This is the only plain label given a color. It uses dangerTint, the same
                    // tint case 8 gives its icon.
                    long color = ColorPalette.dangerTint;
                    // Supplying the color changes the mask from 131070 to 131066. That clears bit
                    // 2, so the color at position 2 is used instead of its default.
                    TextKt.text(
                        text,
                        null,
                        color,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        c,
                        6,
                        0,
                        131066);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = DetailsIcon.icon();
                    Modifier size = androidx.compose.foundation.layout.c_2.o(ModifierCompanion.companion, 18);
                    long tint = ColorPalette.dangerTint;
                    IconButtons.iconButton(icon, null, size, tint, c, 432, 0);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = MoreIcon.icon();
                    String description = "Opciones";
                    // No modifier is passed here, and a content description is set, while the
                    // 18-unit icons pass a null description. This branch and the default are the
                    // only ones passing 48 and 4 as the last two arguments.
                    IconButtons.iconButton(icon, description, null, ColorPalette.optionsTint, c, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    String text = "Compartir";
                    TextKt.text(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        c,
                        6,
                        0,
                        131070);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = ShareIcon.icon();
                    Modifier size = androidx.compose.foundation.layout.c_2.o(ModifierCompanion.companion, 18);
                    IconButtons.iconButton(icon, null, size, 0L, c, 432, 8);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    String text = "Preguntar a Gemini";
                    long color = ColorPalette.geminiTint;
                    // 196614 is 6 plus 0x30000. 6 is 3 shifted left by 1, and 0x30000 is 3 shifted
                    // left by 16, so the pattern set for the text at position 0 is repeated 15
                    // bits higher. At three bits per position, that is the slot of the font weight
                    // at position 5.
                    int changedBits = 196614;
                    // With both the color and FontWeightValues.medium supplied, the mask 131034
                    // clears bits 2 and 5 of 131070 (131070 − 4 − 32).
                    TextKt.text(
                        text,
                        null,
                        color,
                        0L,
                        null,
                        FontWeightValues.medium,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        c,
                        changedBits,
                        0,
                        131034);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = GeminiIcon.icon();
                    Modifier size = androidx.compose.foundation.layout.c_2.o(ModifierCompanion.companion, 18);
                    long tint = ColorPalette.geminiTint;
                    IconButtons.iconButton(icon, null, size, tint, c, 432, 0);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    // Mirrors case 12 with extractTint in place of geminiTint, keeping the same
                    // weight, flag and mask values.
                    String text = "Extraer ZIP aquí";
                    long color = ColorPalette.extractTint;
                    int changedBits = 196614;
                    TextKt.text(
                        text,
                        null,
                        color,
                        0L,
                        null,
                        FontWeightValues.medium,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        c,
                        changedBits,
                        0,
                        131034);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = ExtractIcon.icon();
                    Modifier size = androidx.compose.foundation.layout.c_2.o(ModifierCompanion.companion, 18);
                    long tint = ColorPalette.extractTint;
                    // Tinted like case 0, so it passes 0 as the last argument. Its tint matches
                    // the label in case 14, just as case 13's tint matches case 12.
                    IconButtons.iconButton(icon, null, size, tint, c, 432, 0);
                }
                return Unit.INSTANCE;
            }
            // Catches kind 16 and any unknown kind, so an out-of-range kind still draws the back
            // button instead of failing.
            default: {
                Number param2 = flags;
                int changed = param2.intValue();
                if ((changed & 3) == 2 && c.isSkipping()) {
                    c.skipToEnd();
                } else {
                    IconSlot icon = BackIcon.icon();
                    String description = "Volver";
                    // Like case 9, it passes a description ('Volver') and no modifier, tinted with
                    // backTint.
                    IconButtons.iconButton(icon, description, null, ColorPalette.backTint, c, 48, 4);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
