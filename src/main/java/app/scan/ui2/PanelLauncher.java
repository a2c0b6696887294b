package app.scan.ui2;

import app.explorer.ScanScreenKt;

/**
 * Composable content lambda; kind selects which button composable it shows with the stored
 * label, icon, modifier and action.
 */
public final class PanelLauncher implements k5.e_2 {

    public final String label;
    public final s0.d_2 source;
    public final f0.q_2 options;
    public final k5.a_2 action;
    public final int kind;
    public final int code;

    /**
     * kind 0 shows ScanTextButton, kind 1 shows ScanPrimaryButton, and any other value shows
     * IconLabelButton.
     */
    public PanelLauncher(String label, s0.d_2 source, f0.q_2 options, k5.a_2 action, int code, int kind) {
        this.kind = kind;
        this.label = label;
        this.source = source;
        this.options = options;
        this.action = action;
        this.code = code;
    }

    /**
     * This constructor always sets kind 2, so it always shows IconLabelButton.
     */
    public PanelLauncher(s0.d_2 source, String label, k5.a_2 action, f0.q_2 options, int code) {
        this.kind = 2;
        this.source = source;
        this.label = label;
        this.action = action;
        this.options = options;
        this.code = code;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                T.p_2 composer = (T.p_2) composerArg;
                int flags = T.d_2.e0(this.code | 1);
                // All three callees take flags and composer first and source last, unlike the
                // constructor order. Bit 0 of code is always set, and changedArg is never read.
                ScanScreenKt.ScanTextButton(flags, composer, this.options, this.label, this.action, this.source);
                return V4.n_2.a;
            }
            case 1: {
                T.p_2 composer = (T.p_2) composerArg;
                int flags = T.d_2.e0(this.code | 1);
                ScanScreenKt.ScanPrimaryButton(flags, composer, this.options, this.label, this.action, this.source);
                return V4.n_2.a;
            }
            default: {
                T.p_2 composer = (T.p_2) composerArg;
                int flags = T.d_2.e0(this.code | 1);
                PhotoGalleryComponents.IconLabelButton(flags, composer, this.options, this.label, this.action, this.source);
                return V4.n_2.a;
            }
        }
    }
}
