/*
 * Runs as a zero-argument callback that first sets the shared state to null and then passes the
 * stored PcRemoteEntry to the callback, returning Unit.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.PcRemoteEntry;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearSelectionAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final PcRemoteEntry entry;
    public final MutableState state;

    public ClearSelectionAction(Function1 callback, PcRemoteEntry entry, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.entry = entry;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both kind values run the same two steps in the same order, so the callback already sees
        // null in the state when it runs.
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            default:
                this.state.setValue(null);
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
        }
    }
}
