/*
 * Draws one of eight button variants, picked by kind, and each is bound to the onClick action
 * given at construction. Each branch casts the first argument to T.p_2 and masks the second, an
 * Integer, with 3. When the result is 2 and B() returns true, it calls O() and makes no button
 * call. Otherwise it calls a Q.m2_2 function with onClick and a content value that depends on
 * kind. Only kind 1 calls Q.m2_2.b with colors from Q.s_2.a, and the others call Q.m2_2.i without
 * colors.
 */
package app.scan.ui;

import app.scan.ui2.ComposeStyles;
import app.scan.ui2.DialogKeys;
import app.scan.ui2.EditorComposables;
import app.scan.ui2.NumberFormatPresets;
import app.ui.ColorPalette;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonComposable implements Function2 {
    /**
     * Values 0 to 6 each have their own case, and any other value takes the default branch, which
     * passes ComposeStyles.overlayStyle as content.
     */
    public final int kind;
    public final Function0 onClick;

    public IconButtonComposable(Function0 clickAction, int kind) {
        this.kind = kind;
        this.onClick = clickAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                // Example: a second argument of 6 gives 6 & 3 = 2, so B() decides whether the
                // button is skipped. Values of 7 (giving 3) and 4 (giving 0) always reach the
                // button call.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // Kinds 0, 2 to 6 and the default differ only in the tenth argument. onClick,
                    // the null and false slots and the trailing 805306368 and 510 are the same in
                    // each of them.
                    Q.m2_2.i(this.onClick, null, false, null, null, null, null, null, null, ColorTokens.tokenI, composer, 805306368, 510);
                }
                return unit;
            case 1:
                T.p_2 composer2 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                } else {
                    z.d0_2 paddingValues = Q.s_2.a;
                    // Kind 1 fills the fifth slot with colors built from ColorPalette.surface and
                    // m0.t_2.c, and its last int is 494 instead of 510.
                    Q.r_2 buttonColorsColors = Q.s_2.a(ColorPalette.surface, m0.t_2.c, 0L, 0L, composer2, 12);
                    Q.m2_2.b(this.onClick, null, false, null, buttonColorsColors, null, null, null, null, ColorTokens.tokenM, composer2, 805306368, 494);
                }
                return unit;
            case 2:
                T.p_2 composer3 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.O();
                } else {
                    Q.m2_2.i(this.onClick, null, false, null, null, null, null, null, null, ColorTokens.tokenC, composer3, 805306368, 510);
                }
                return unit;
            case 3:
                T.p_2 composer4 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.O();
                } else {
                    Q.m2_2.i(this.onClick, null, false, null, null, null, null, null, null, NumberFormatPresets.presetB, composer4, 805306368, 510);
                }
                return unit;
            case 4:
                T.p_2 composer5 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.O();
                } else {
                    Q.m2_2.i(this.onClick, null, false, null, null, null, null, null, null, DialogKeys.dialogKeyG, composer5, 805306368, 510);
                }
                return unit;
            case 5:
                T.p_2 composer6 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.O();
                } else {
                    Q.m2_2.i(this.onClick, null, false, null, null, null, null, null, null, EditorComposables.penLabel, composer6, 805306368, 510);
                }
                return unit;
            case 6:
                T.p_2 composer7 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.B()) {
                    composer7.O();
                } else {
                    Q.m2_2.i(this.onClick, null, false, null, null, null, null, null, null, ComposeStyles.focusStyle, composer7, 805306368, 510);
                }
                return unit;
            default:
                T.p_2 composer8 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.B()) {
                    composer8.O();
                } else {
                    Q.m2_2.i(this.onClick, null, false, null, null, null, null, null, null, ComposeStyles.overlayStyle, composer8, 805306368, 510);
                }
                return unit;
        }
    }
}
