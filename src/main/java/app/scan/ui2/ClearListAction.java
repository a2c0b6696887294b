/*
 * Empties a snapshot state list when invoked. Every action code takes the same path, so the code
 * only tells instances apart, not behaviour.
 */
package app.scan.ui2;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearListAction implements Function0 {
    public final SnapshotStateList list;
    public final int action;

    public ClearListAction(SnapshotStateList list, int action) {
        this.action = action;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Because this is a SnapshotStateList, clearing it is a state write that anything
                // reading the list observes.
                this.list.clear();
                return Unit.INSTANCE;
            case 1:
                this.list.clear();
                return Unit.INSTANCE;
            case 2:
                this.list.clear();
                return Unit.INSTANCE;
            default:
                this.list.clear();
                return Unit.INSTANCE;
        }
    }
}
