/*
 * Confirm handler for an explorer action whose order matters: snapshot first, then reset the
 * states, then call back, so the callback starts with the explorer already cleared.
 */
package app.scan.ui2;

import app.explorer.ExplorerScreenKt;

import java.util.List;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

/**
 * Both kinds behave the same: take a copy of the files (toList), reset the four explorer states,
 * then hand the list to onResult.
 */
public final class ListResultAction implements Function0 {
    /**
     * Only tells instances apart; both branches of invoke run the same steps.
     */
    public final int kind;
    public final List files;
    public final Function1 onResult;
    public final MutableState pending;
    public final MutableState selected;
    public final MutableState message;
    public final MutableState running;

    public ListResultAction(List files, Function1 onResult, MutableState pending, MutableState selected, MutableState message, MutableState running, int kind) {
        this.kind = kind;
        this.files = files;
        this.onResult = onResult;
        this.pending = pending;
        this.selected = selected;
        this.message = message;
        this.running = running;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Taking the copy before the states change means onResult gets the files as they
                // were at click time, even if the source list changes later.
                List list6 = CollectionsKt.toList(this.files);
                ExplorerScreenKt.clearSelections(this.pending, this.selected, this.message, this.running);
                // Runs last, after the four states are reset.
                this.onResult.invoke(list6);
                return Unit.INSTANCE;
            default:
                List list5 = CollectionsKt.toList(this.files);
                ExplorerScreenKt.clearSelections(this.pending, this.selected, this.message, this.running);
                this.onResult.invoke(list5);
                return Unit.INSTANCE;
        }
    }
}
