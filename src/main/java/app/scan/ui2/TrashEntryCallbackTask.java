/*
 * Defers handing one trash entry to a callback, so it can serve as a no-argument click handler;
 * every branch of invoke does the same thing, whatever the mode.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.TrashEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TrashEntryCallbackTask implements Function0 {
    public final int mode;
    public final Function1 callback;
    /**
     * The entry goes to the callback exactly as stored, and this class performs no check on it.
     */
    public final TrashEntry entry;

    public TrashEntryCallbackTask(Function1 callback, TrashEntry entry, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((Function1) this.callback).invoke((TrashEntry) this.entry);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.callback).invoke((TrashEntry) this.entry);
                return Unit.INSTANCE;
            default:
                ((Function1) this.callback).invoke((TrashEntry) this.entry);
                return Unit.INSTANCE;
        }
    }
}
