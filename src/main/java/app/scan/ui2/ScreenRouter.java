package app.scan.ui2;

import app.explorer.PdfDialogsKt;

/* Composable content lambda; kind selects which dialog of PdfDialogsKt it shows. */
public final class ScreenRouter implements k5.e_2 {

    public final boolean flag;
    public final Object payload;
    public final int code;

    /**
     * callback is cast when invoked: to k5.c_2 for kinds 0 and 1, and to k5.f_2 for any other
     * kind. It must match the kind given.
     */
    public final V4.c_2 callback;
    public final int kind;

    public ScreenRouter(boolean flag, k5.a_2 payload, V4.c_2 callback, int code, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.payload = payload;
        this.callback = callback;
        this.code = code;
    }

    /**
     * This constructor always sets kind 1, the labeled switch row, with payload used as its label.
     */
    public ScreenRouter(String payload, boolean flag, k5.c_2 callback, int code) {
        this.kind = 1;
        this.payload = payload;
        this.flag = flag;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        T.p_2 composer = (T.p_2) composerArg;
        switch (kind) {
            case 0: {
                // Each branch passes code with bit 0 set. changedArg is never read.
                int flags = T.d_2.e0(this.code | 1);
                PdfDialogsKt.PasswordProtectDialog(this.flag, (k5.a_2) this.payload, (k5.c_2) this.callback, composer, flags);
                return V4.n_2.a;
            }
            case 1: {
                int flags = T.d_2.e0(this.code | 1);
                PdfDialogsKt.LabeledSwitchRow((String) this.payload, this.flag, (k5.c_2) this.callback, composer, flags);
                return V4.n_2.a;
            }
            default: {
                int flags = T.d_2.e0(this.code | 1);
                PdfDialogsKt.PageNumberingDialog(this.flag, (k5.a_2) this.payload, (k5.f_2) this.callback, composer, flags);
                return V4.n_2.a;
            }
        }
    }
}
