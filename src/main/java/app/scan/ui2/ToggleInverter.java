package app.scan.ui2;

import app.scan.ui.SelectionUpdater;

// Passes the negated flag to the callback.
public final class ToggleInverter implements k5.a_2 {
    public final boolean flag;
    public final k5.c_2 callback;
    public final int kind;

    public ToggleInverter(k5.c_2 callback, boolean flag, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Boolean toggled = !flag;
                callback.invoke(toggled);
                return V4.n_2.a;
            }
            // Kinds other than 0 cast callback to SelectionUpdater and throw ClassCastException
            // for any other k5.c_2. flag is fixed at construction, so repeated calls send the same
            // value.
            case 1: {
                Boolean toggled = !flag;
                ((SelectionUpdater) callback).invoke(toggled);
                return V4.n_2.a;
            }
            default: {
                Boolean toggled = !flag;
                ((SelectionUpdater) callback).invoke(toggled);
                return V4.n_2.a;
            }
        }
    }
}
