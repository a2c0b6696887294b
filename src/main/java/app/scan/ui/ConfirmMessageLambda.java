package app.scan.ui;

import H3.X5_2;

import Q.z3;

/**
 * Three text styles chosen by kind. Kind 0 uses size 10 with padding 8 by 3, kind 1 plain size 13,
 * and any other kind size 15 with padding 12 by 5 and letter spacing 1.
 */
public final class ConfirmMessageLambda implements k5.e_2 {

    public final int kind;

    public final String text;

    public final long color;

    public ConfirmMessageLambda(int kind, long color, String text) {
        this.kind = kind;
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                // The second argument is read as a Number here. When its low two bits are 2 and
                // composer.B() is true, only composer.O() runs.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    long fontSize = X5_2.b(10);
                    R0.k_2 fontWeight = R0.k_2.m;
                    z3.b(this.text, androidx.compose.foundation.layout.a_2.l(f0.n_2.a, 8, 3), this.color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
                } else {
                    composer.O();
                }
                return V4.n_2.a;
            case 1:
                T.p_2 composer2 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.B()) {
                    long fontSize2 = X5_2.b(13);
                    z3.b(this.text, null, this.color, fontSize2, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3072, 0, 131058);
                } else {
                    composer2.O();
                }
                return V4.n_2.a;
            default:
                T.p_2 composer3 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.B()) {
                    R0.k_2 fontWeight2 = R0.k_2.o;
                    long fontSize3 = X5_2.b(15);
                    long letterSpacing = X5_2.b(1);
                    z3.b(this.text, androidx.compose.foundation.layout.a_2.l(f0.n_2.a, 12, 5), this.color, fontSize3, null, fontWeight2, null, letterSpacing, null, null, 0L, 0, false, 0, 0, null, null, composer3, 12782640, 0, 130896);
                } else {
                    composer3.O();
                }
                return V4.n_2.a;
        }
    }
}
