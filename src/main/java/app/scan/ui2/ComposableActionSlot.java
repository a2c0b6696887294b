package app.scan.ui2;

/**
 * Dialog button content. Kind 0 builds DismissDialogAction kind 4 with TextButtonLabels.label. Any
 * other kind builds kind 5 with DialogButtonLabels.label.
 */
public final class ComposableActionSlot implements k5.e_2 {
    public final int kind;
    public final k5.a_2 action;
    public final T.X_2 state;

    public ComposableActionSlot(k5.a_2 action, T.X_2 state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) != 2 || !composer.B()) {
                        // Each branch opens its own constant-keyed group, and composer.p(false)
                        // closes it once the remembered handler is settled.
                        composer.U(1488153357);
                        boolean changedInstance = composer.f(this.action);
                        Object rememberedValue = composer.K();
                        // Rebuild the click handler only when the action changed.
                        if (changedInstance || rememberedValue == T.l_2.a) {
                            rememberedValue = new DismissDialogAction(this.action, this.state, 4);
                            composer.e0(rememberedValue);
                        }
                        composer.p(false);
                        Q.m2_2.i((k5.a_2)rememberedValue, null, false, null, null, null, null, null, null, TextButtonLabels.label, composer, 805306368, 510);
                    } else {
                        composer.O();
                    }
                    return V4.n_2.a;
                }
            default:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) != 2 || !composer.B()) {
                        composer.U(-334224446);
                        boolean changedInstance = composer.f(this.action);
                        Object rememberedValue = composer.K();
                        if (changedInstance || rememberedValue == T.l_2.a) {
                            rememberedValue = new DismissDialogAction(this.action, this.state, 5);
                            composer.e0(rememberedValue);
                        }
                        composer.p(false);
                        Q.m2_2.i((k5.a_2)rememberedValue, null, false, null, null, null, null, null, null, DialogButtonLabels.label, composer, 805306368, 510);
                    } else {
                        composer.O();
                    }
                    return V4.n_2.a;
                }
        }
    }
}
