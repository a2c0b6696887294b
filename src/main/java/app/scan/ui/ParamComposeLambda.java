/*
 * Replays a single-string composable chosen by kind. Kind 0 is FileScreenKt.HeaderText, 1 to 3
 * BodyText, 4 CaptionText, 5 TransportUi.StatusLabel and 6 StorageComposables.SectionLabel. Any
 * other kind uses PdfDialogsKt.DialogMessage. The text and changed bits are captured once, and
 * every call sets the lowest bit of changed, converts it with T.d_2.e0 and passes the received
 * composer through.
 */
package app.scan.ui;

import app.explorer.PdfDialogsKt;
import app.explorer.StorageComposables;
import app.explorer.TransportUi;

public final class ParamComposeLambda implements k5.e_2 {

    public final int kind;

    public final String text;

    public final int changed;

    /**
     * Kind comes last. A kind outside 0 to 6, negative or larger, falls through to DialogMessage.
     */
    public ParamComposeLambda(String text, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                int changed = T.d_2.e0(this.changed | 1);
                FileScreenKt.HeaderText(this.text, composer, changed);
                return V4.n_2.a;
            // Kinds 1, 2 and 3 behave identically.
            case 1:
                T.p_2 composer2 = (T.p_2) obj;
                int changed2 = T.d_2.e0(this.changed | 1);
                FileScreenKt.BodyText(this.text, composer2, changed2);
                return V4.n_2.a;
            case 2:
                T.p_2 composer3 = (T.p_2) obj;
                int changed3 = T.d_2.e0(this.changed | 1);
                FileScreenKt.BodyText(this.text, composer3, changed3);
                return V4.n_2.a;
            case 3:
                T.p_2 composer4 = (T.p_2) obj;
                int changed4 = T.d_2.e0(this.changed | 1);
                FileScreenKt.BodyText(this.text, composer4, changed4);
                return V4.n_2.a;
            case 4:
                T.p_2 composer5 = (T.p_2) obj;
                int changed5 = T.d_2.e0(this.changed | 1);
                FileScreenKt.CaptionText(this.text, composer5, changed5);
                return V4.n_2.a;
            case 5:
                T.p_2 composer6 = (T.p_2) obj;
                int changed6 = T.d_2.e0(this.changed | 1);
                TransportUi.StatusLabel(this.text, composer6, changed6);
                return V4.n_2.a;
            case 6:
                T.p_2 composer7 = (T.p_2) obj;
                int changed7 = T.d_2.e0(this.changed | 1);
                StorageComposables.SectionLabel(this.text, composer7, changed7);
                return V4.n_2.a;
            default:
                T.p_2 composer8 = (T.p_2) obj;
                int changed8 = T.d_2.e0(this.changed | 1);
                PdfDialogsKt.DialogMessage(this.text, composer8, changed8);
                return V4.n_2.a;
        }
    }
}
