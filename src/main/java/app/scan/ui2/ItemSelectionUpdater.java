package app.scan.ui2;

import androidx.compose.runtime.MutableState;
import app.storage.SelectableEntry;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the list held in selectionState. Mode 0 and every other mode run the same steps.
 */
public final class ItemSelectionUpdater implements Function0 {
    public final int mode;
    public final boolean selectAll;
    public final List items;
    public final MutableState selectionState;

    public ItemSelectionUpdater(boolean z, List list, MutableState mutableState, int i) {
        this.mode = i;
        this.selectAll = z;
        this.items = list;
        this.selectionState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                List newSelection;
                // With selectAll set, the selection becomes the empty list whatever items holds.
                if (this.selectAll) {
                    newSelection = EmptyList.INSTANCE;
                } else {
                    // remove the ids of these items from the current selection
                    List current = (List) this.selectionState.getValue();
                    // Every element of items must be a SelectableEntry, or the loop throws
                    // ClassCastException. Ids are collected in the order of items.
                    ArrayList ids = new ArrayList<>(W4.p_2.n(this.items));
                    for (SelectableEntry entry : (Iterable<SelectableEntry>) this.items) {
                        ids.add(entry.id);
                    }
                    newSelection = W4.n_2.v(W4.n_2.J(current, ids));
                }
                // A new list is assigned instead of editing the old one, so readers of
                // selectionState see the change.
                this.selectionState.setValue(newSelection);
                return Unit.INSTANCE;
            }
            default: {
                List newSelection;
                if (this.selectAll) {
                    newSelection = EmptyList.INSTANCE;
                } else {
                    List current = (List) this.selectionState.getValue();
                    ArrayList ids = new ArrayList<>(W4.p_2.n(this.items));
                    for (SelectableEntry entry : (Iterable<SelectableEntry>) this.items) {
                        ids.add(entry.id);
                    }
                    newSelection = W4.n_2.v(W4.n_2.J(current, ids));
                }
                this.selectionState.setValue(newSelection);
                return Unit.INSTANCE;
            }
        }
    }
}
