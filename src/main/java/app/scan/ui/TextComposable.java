package app.scan.ui;

import app.ui.ColorPalette;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the given text with a style chosen by kind. The text itself is passed unchanged in every
 * case.
 */
public final class TextComposable implements Function2 {
    public final int kind;
    public final String text;

    public TextComposable(String str, int kind) {
        this.kind = kind;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                // When the low flag bits equal 2 and composer.B() holds, only composer.O() runs
                // and no text is emitted.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                    break;
                } else {
                    // Case 0 adds a_2.l(Modifier, 10, 6), m0.t_2.c, R0.k_2.m and 1 in the
                    // fourteenth slot. Its trailing ints differ from the plainer cases to match
                    // those filled arguments.
                    Q.z3.b(this.text, androidx.compose.foundation.layout.a_2.l(Modifier.Companion, 10, 6), m0.t_2.c, H3.X5_2.b(11), null, R0.k_2.m, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 200112, 3072, 122832);
                    break;
                }
            case 1:
                T.p_2 composer2 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                    break;
                } else {
                    // Case 1 is the only case that passes 2 in both the twelfth and fourteenth
                    // slots, with ColorPalette.onSurface and R0.k_2.n.
                    Q.z3.b(this.text, null, ColorPalette.onSurface, H3.X5_2.b(16), null, R0.k_2.n, null, 0L, null, null, 0L, 2, false, 2, 0, null, null, composer2, 199680, 3120, 120786);
                    break;
                }
            case 2:
                T.p_2 composer3 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.O();
                    break;
                } else {
                    // Cases 2, 4 and 11 make identical calls. Case 3 differs only by passing 10
                    // instead of 11.
                    Q.z3.b(this.text, null, 0L, H3.X5_2.b(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 3072, 0, 131062);
                    break;
                }
            case 3:
                T.p_2 composer4 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.O();
                    break;
                } else {
                    Q.z3.b(this.text, null, 0L, H3.X5_2.b(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 3072, 0, 131062);
                    break;
                }
            case 4:
                T.p_2 composer5 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.O();
                    break;
                } else {
                    Q.z3.b(this.text, null, 0L, H3.X5_2.b(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 3072, 0, 131062);
                    break;
                }
            case 5:
                T.p_2 composer6 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.O();
                    break;
                } else {
                    // Cases 5 to 8 make identical calls that pass only the text, with flags 0, 0
                    // and 131070.
                    Q.z3.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                    break;
                }
            case 6:
                T.p_2 composer7 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.B()) {
                    composer7.O();
                    break;
                } else {
                    Q.z3.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                    break;
                }
            case 7:
                T.p_2 composer8 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.B()) {
                    composer8.O();
                    break;
                } else {
                    Q.z3.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                    break;
                }
            case 8:
                T.p_2 composer9 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.B()) {
                    composer9.O();
                    break;
                } else {
                    Q.z3.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 131070);
                    break;
                }
            case 9:
                T.p_2 composer10 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.B()) {
                    composer10.O();
                    break;
                } else {
                    Q.z3.b(this.text, null, 0L, H3.X5_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 3072, 0, 131062);
                    break;
                }
            case 10:
                T.p_2 composer11 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.B()) {
                    composer11.O();
                    break;
                } else {
                    // Case 10 matches case 0 except for a_2.l(Modifier, 10, 4) and no R0.k_2
                    // argument. Its trailing ints change accordingly.
                    Q.z3.b(this.text, androidx.compose.foundation.layout.a_2.l(Modifier.Companion, 10, 4), m0.t_2.c, H3.X5_2.b(11), null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer11, 3504, 3072, 122864);
                    break;
                }
            case 11:
                T.p_2 composer12 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.B()) {
                    composer12.O();
                    break;
                } else {
                    Q.z3.b(this.text, null, 0L, H3.X5_2.b(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 3072, 0, 131062);
                    break;
                }
            default:
                T.p_2 composer13 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.B()) {
                    composer13.O();
                    break;
                } else {
                    // The default case uses a_2.l(Modifier, 8, 3), ColorPalette.onSurface and 10.
                    Q.z3.b(this.text, androidx.compose.foundation.layout.a_2.l(Modifier.Companion, 8, 3), ColorPalette.onSurface, H3.X5_2.b(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 3120, 0, 131056);
                    break;
                }
        }
        return unit;
    }
}
