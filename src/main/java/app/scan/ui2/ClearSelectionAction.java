package app.scan.ui2;

import com.solvinia.optimizer.data.model.PcRemoteEntry;

/**
 * Clears the state, then hands the entry to the callback. Every kind does the same.
 */
public final class ClearSelectionAction implements k5.a_2 {
    public final int kind;
    public final k5.c_2 callback;
    public final PcRemoteEntry entry;
    public final T.X_2 state;

    public ClearSelectionAction(k5.c_2 callback, PcRemoteEntry entry, T.X_2 state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.entry = entry;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Cleared first, so the callback already sees null in the state.
                this.state.setValue(null);
                this.callback.invoke(this.entry);
                return V4.n_2.a;
            default:
                this.state.setValue(null);
                this.callback.invoke(this.entry);
                return V4.n_2.a;
        }
    }
}
