/*
 * Supplies thirty fixed two-argument content lambdas, one per static constant, and picks what to
 * emit from the kind given at construction. Every branch casts the first argument to T.p_2 and
 * reads the second as a Number. When the Number's low two bits equal 2 and composer.B() is true,
 * the branch only calls composer.O(); otherwise it emits one call with fixed text, icon or color.
 * All branches return V4.n_2.a, and any kind without its own case falls to the default branch.
 */
package app.scan.ui2;

import G3.Y4_2;
import app.scan.ui.FileScreenKt;
import app.theme.ColorPalette;

public final class StringComposables implements k5.e_2 {
    public static final StringComposables ASK_GEMINI_LABEL;
    public static final StringComposables BACK_BUTTON;
    public static final StringComposables BACK_BUTTON_APPS;
    public static final StringComposables BACK_BUTTON_TRASH;
    public static final StringComposables CLEAR_BUTTON;
    public static final StringComposables CLEAR_SEARCH_BUTTON;
    public static final StringComposables CONFIRM_PASSWORD_HINT;
    public static final StringComposables DECRYPT_BUTTON;
    public static final StringComposables DETAIL_ICON;
    public static final StringComposables EMPTY_TRASH_PROMPT;
    public static final StringComposables EXTRACT_ZIP_LABEL;
    public static final StringComposables ICON_BUTTON_17;
    public static final StringComposables ICON_BUTTON_18;
    public static final StringComposables ICON_BUTTON_18_ALT;
    public static final StringComposables ICON_BUTTON_ALT;
    public static final StringComposables MASTER_PASSWORD_HINT;
    public static final StringComposables MASTER_PASSWORD_LABEL;
    public static final StringComposables PDF_EXTENSION_SUFFIX;
    public static final StringComposables RENAME_PDF_TITLE;
    public static final StringComposables SEARCH_APPS_PLACEHOLDER;
    public static final StringComposables SEARCH_PDF_PLACEHOLDER;
    public static final StringComposables SEARCH_PHOTO_PLACEHOLDER;
    public static final StringComposables SEARCH_TRASH_PLACEHOLDER;
    public static final StringComposables SEVEN_LAYERS_BANNER;
    public static final StringComposables SHARE_ICON;
    public static final StringComposables SHARE_LABEL;
    public static final StringComposables UNLOCKED_BANNER;
    public static final StringComposables VERIFY_INTEGRITY_BUTTON;
    public static final StringComposables VIEW_RAW_BUTTON;
    public static final StringComposables VIRUSTOTAL_KEY_HINT;
    /**
     * Selects the branch in invoke; the constants use 0 to 29, each once, and nothing checks the
     * range.
     */
    public final int kind;

    static {
        // Names are never consulted, only numbers: for example, SEARCH_PHOTO_PLACEHOLDER gets 3
        // and so emits the case 3 text, so renumbering a constant changes what it draws.
        CLEAR_BUTTON = new StringComposables(0);
        UNLOCKED_BANNER = new StringComposables(1);
        BACK_BUTTON = new StringComposables(2);
        SEARCH_PHOTO_PLACEHOLDER = new StringComposables(3);
        ICON_BUTTON_17 = new StringComposables(4);
        VIEW_RAW_BUTTON = new StringComposables(5);
        VERIFY_INTEGRITY_BUTTON = new StringComposables(6);
        DECRYPT_BUTTON = new StringComposables(7);
        MASTER_PASSWORD_HINT = new StringComposables(8);
        CONFIRM_PASSWORD_HINT = new StringComposables(9);
        MASTER_PASSWORD_LABEL = new StringComposables(10);
        EMPTY_TRASH_PROMPT = new StringComposables(11);
        BACK_BUTTON_TRASH = new StringComposables(12);
        SEARCH_TRASH_PLACEHOLDER = new StringComposables(13);
        ICON_BUTTON_18 = new StringComposables(14);
        SEARCH_PDF_PLACEHOLDER = new StringComposables(15);
        ICON_BUTTON_ALT = new StringComposables(16);
        CLEAR_SEARCH_BUTTON = new StringComposables(17);
        RENAME_PDF_TITLE = new StringComposables(18);
        PDF_EXTENSION_SUFFIX = new StringComposables(19);
        BACK_BUTTON_APPS = new StringComposables(20);
        VIRUSTOTAL_KEY_HINT = new StringComposables(21);
        SEVEN_LAYERS_BANNER = new StringComposables(22);
        SEARCH_APPS_PLACEHOLDER = new StringComposables(23);
        ICON_BUTTON_18_ALT = new StringComposables(24);
        SHARE_LABEL = new StringComposables(25);
        SHARE_ICON = new StringComposables(26);
        ASK_GEMINI_LABEL = new StringComposables(27);
        DETAIL_ICON = new StringComposables(28);
        EXTRACT_ZIP_LABEL = new StringComposables(29);
    }

    /**
     * The constructor is public, so other code can make more instances; a kind outside 0 to 28
     * behaves exactly like EXTRACT_ZIP_LABEL.
     */
    public StringComposables(int kind) {
        this.kind = kind;
    }

    /**
     * The first argument must be a T.p_2 and the second a Number, because each case casts them
     * without checks; the returned value is the same for every kind.
     */
    @Override
    public final Object invoke(Object composerArg, Object flags) {
        switch (this.kind) {
            case 0: {
                T.p_2 composer = (T.p_2) composerArg;
                // Example: flags 2 or 6 give 2 after masking with 3, so if composer.B() also
                // returns true, only composer.O() runs; flags 0, 1 or 3 always reach the else
                // branch. Every case below opens with this same test.
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Passes the G3.b6_2 icon, the label "Limpiar" and 16 given to c_2.o; case 17
                    // repeats this call with a different label.
                    Q.r1_2.a(G3.b6_2.a(), "Limpiar", androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 16), 0L, composer, 432, 8);
                }
                return V4.n_2.a;
            }
            case 1: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Emits FileScreenKt.CaptionedSpinner with a fixed uppercase caption in
                    // ColorPalette.badgeColor; case 22 does the same with another caption and
                    // primaryAccent.
                    FileScreenKt.CaptionedSpinner("ALL 8 UNLOCKED", ColorPalette.badgeColor, composer, 6);
                }
                return V4.n_2.a;
            }
            case 2: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Uses the Y4_2 icon with ColorPalette.textColor and a null third argument;
                    // cases 12 and 20 make this identical call, so a change here must be copied to
                    // them to keep the three alike.
                    Q.r1_2.a(Y4_2.a(), "Volver", null, ColorPalette.textColor, composer, 48, 4);
                }
                return V4.n_2.a;
            }
            case 3: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // A hint text with H3.X5_2.b(11) as its fourth argument; cases 13, 15, 21 and
                    // 23 use the same call shape with 12, 13, 12 and 12.
                    Q.z3.b("Buscar foto, PDF o documento para cifrar...", null, 0L, H3.X5_2.b(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
                }
                return V4.n_2.a;
            }
            case 4: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // An icon-only entry with a null second argument and 17 passed to c_2.o; cases
                    // 14, 16 and 24 use the same G3.q7 icon with 18 instead.
                    Q.r1_2.a(G3.q7.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 17), 0L, composer, 432, 8);
                }
                return V4.n_2.a;
            }
            case 5: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Cases 5, 6 and 7 share one layout with a different icon, label and accent
                    // color each: secondary, tertiary and primary, in that order.
                    Q.r1_2.a(H3.E_2.a(), "Ver sin extraer (Zero-Disk)", null, ColorPalette.secondaryAccent, composer, 48, 4);
                }
                return V4.n_2.a;
            }
            case 6: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Same call shape as case 5, with the H3.A_2 icon and
                    // ColorPalette.tertiaryAccent.
                    Q.r1_2.a(H3.A_2.a(), "Verificar integridad", null, ColorPalette.tertiaryAccent, composer, 48, 4);
                }
                return V4.n_2.a;
            }
            case 7: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Same call shape as case 5, with the G3.S6_2 icon and
                    // ColorPalette.primaryAccent.
                    Q.r1_2.a(G3.S6_2.a(), "Descifrar y extraer", null, ColorPalette.primaryAccent, composer, 48, 4);
                }
                return V4.n_2.a;
            }
            case 8: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // A plain text call with every optional argument at its zero or null value;
                    // cases 9, 10, 18, 19 and 25 differ from it only in the string.
                    Q.z3.b("Contrase\u00f1a Maestra (mín. 6 caracteres)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return V4.n_2.a;
            }
            case 9: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Only the string differs from case 8; the trailing 6, 0 and 131070 stay the
                    // same.
                    Q.z3.b("Confirmar Contrase\u00f1a Maestra", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return V4.n_2.a;
            }
            case 10: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    Q.z3.b("Contrase\u00f1a Maestra", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return V4.n_2.a;
            }
            case 11: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Sets ColorPalette.textColor and R0.k_2.n in the sixth slot, and passes
                    // different constants after the composer than the plain text cases do.
                    Q.z3.b("\u00bfVaciar Papelera definitivamente?", null, ColorPalette.textColor, 0L, null, R0.k_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034);
                }
                return V4.n_2.a;
            }
            case 12: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Same call as cases 2 and 20.
                    Q.r1_2.a(Y4_2.a(), "Volver", null, ColorPalette.textColor, composer, 48, 4);
                }
                return V4.n_2.a;
            }
            case 13: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Fourth argument is H3.X5_2.b(12), matching cases 21 and 23 and differing
                    // from the 11 in case 3.
                    Q.z3.b("Buscar en papelera...", null, 0L, H3.X5_2.b(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
                }
                return V4.n_2.a;
            }
            case 14: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Same icon call as cases 16 and 24: the G3.q7 icon, no label and 18 passed to
                    // c_2.o.
                    Q.r1_2.a(G3.q7.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18), 0L, composer, 432, 8);
                }
                return V4.n_2.a;
            }
            case 15: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Fourth argument is H3.X5_2.b(13), the only 13 among the hint cases.
                    Q.z3.b("Buscar PDF", null, 0L, H3.X5_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
                }
                return V4.n_2.a;
            }
            case 16: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    Q.r1_2.a(G3.q7.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18), 0L, composer, 432, 8);
                }
                return V4.n_2.a;
            }
            case 17: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Same call as case 0 with a longer label, so both buttons keep the same icon
                    // and the same 16 value.
                    Q.r1_2.a(G3.b6_2.a(), "Limpiar búsqueda", androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 16), 0L, composer, 432, 8);
                }
                return V4.n_2.a;
            }
            case 18: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // A plain title text with all defaults, like case 8.
                    Q.z3.b("Renombrar PDF", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return V4.n_2.a;
            }
            case 19: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Emits only the fixed suffix text with default arguments, the same shape as
                    // case 18.
                    Q.z3.b(".pdf", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return V4.n_2.a;
            }
            case 20: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    Q.r1_2.a(Y4_2.a(), "Volver", null, ColorPalette.textColor, composer, 48, 4);
                }
                return V4.n_2.a;
            }
            case 21: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // A hint for an optional key, with H3.X5_2.b(12) as its fourth argument, like
                    // cases 13 and 23.
                    Q.z3.b("API Key gratuita de VirusTotal (opcional)", null, 0L, H3.X5_2.b(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
                }
                return V4.n_2.a;
            }
            case 22: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Same spinner call as case 1, but with its own caption and
                    // ColorPalette.primaryAccent.
                    FileScreenKt.CaptionedSpinner("7 CAPAS", ColorPalette.primaryAccent, composer, 6);
                }
                return V4.n_2.a;
            }
            case 23: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Hint text with the same arguments as case 13 apart from the string.
                    Q.z3.b("Buscar app con acceso a fotos...", null, 0L, H3.X5_2.b(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
                }
                return V4.n_2.a;
            }
            case 24: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Same icon call as cases 14 and 16.
                    Q.r1_2.a(G3.q7.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18), 0L, composer, 432, 8);
                }
                return V4.n_2.a;
            }
            case 25: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Plain text like case 8; case 26 then uses the G3.t7 icon in the icon-only
                    // layout of case 14.
                    Q.z3.b("Compartir", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return V4.n_2.a;
            }
            case 26: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    Q.r1_2.a(G3.t7.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18), 0L, composer, 432, 8);
                }
                return V4.n_2.a;
            }
            case 27: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Uses ColorPalette.primaryAccent with R0.k_2.m and the same trailing
                    // constants as case 11; the default branch repeats this layout with
                    // tertiaryAccent.
                    Q.z3.b("Preguntar a Gemini", null, ColorPalette.primaryAccent, 0L, null, R0.k_2.m, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034);
                }
                return V4.n_2.a;
            }
            case 28: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Unlike the other icon-only cases, this one passes ColorPalette.primaryAccent
                    // and 0 as the last argument instead of 0L and 8.
                    Q.r1_2.a(G3.N5_2.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18), ColorPalette.primaryAccent, composer, 432, 0);
                }
                return V4.n_2.a;
            }
            // Reached by kind 29 and by any other kind not listed above, including negative
            // values.
            default: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Same layout as case 27, with its own text and ColorPalette.tertiaryAccent.
                    Q.z3.b("Extraer ZIP aquí", null, ColorPalette.tertiaryAccent, 0L, null, R0.k_2.m, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034);
                }
                return V4.n_2.a;
            }
        }
    }
}
