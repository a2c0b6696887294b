package app.scan.ui2;

import app.theme.ColorPalette;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the icon slot. The variant is fixed by the switching value given at construction.
 */
public final class ContentLambda implements Function2 {
    public final int switching;
    public final s0.d_2 modifier;

    public ContentLambda(s0.d_2 iconSlot, int i) {
        this.switching = i;
        this.modifier = iconSlot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.p_2 composer = (T.p_2) obj;
        int intValue = ((Number) obj2).intValue();
        switch (this.switching) {
            case 0:
                // Draws only when the low two bits of the flag are not 2 or composer.B() is false.
                // Otherwise it calls composer.O().
                if ((intValue & 3) != 2 || !composer.B()) {
                    Q.r1_2.a(this.modifier, null, null, 0L, composer, 48, 12);
                    break;
                } else {
                    composer.O();
                    break;
                }
            default:
                if ((intValue & 3) != 2 || !composer.B()) {
                    // Variant 0 passes no modifier and color 0L. Every other variant passes
                    // ColorPalette.defaultColor and a modified f0.n_2.a.
                    long color = ColorPalette.defaultColor;
                    f0.q_2 modifier = androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 17);
                    Q.r1_2.a(this.modifier, null, modifier, color, composer, 432, 0);
                    break;
                } else {
                    composer.O();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
