/*
 * Click action for a trash entry. While selection mode is on, it adds or removes the entry's id in
 * the selected set and turns the mode off once the set is empty. While the mode is off, it records
 * the entry in lastEntry instead.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableState;
import com.solvinia.optimizer.data.model.TrashEntry;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class TrashSelectionToggle implements Function0 {
    public final TrashEntry entry;
    public final MutableState enabledState;
    public final MutableState lastEntry;
    /**
     * True when the entry is currently selected, so a click removes its id; false adds it.
     */
    public final boolean select;
    public final MutableState selectionState;

    public TrashSelectionToggle(boolean z, TrashEntry trashEntry, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.select = z;
        this.entry = trashEntry;
        this.enabledState = mutableState;
        this.selectionState = mutableState2;
        this.lastEntry = mutableState3;
    }

    @Override
    public final Object invoke() {
        Set add;
        MutableState mutableState = this.enabledState;
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            TrashEntry trashEntry = this.entry;
            MutableState mutableState2 = this.selectionState;
            if (this.select) {
                add = SetsKt.minus((Set) mutableState2.getValue(), trashEntry.getId());
            } else {
                add = SetsKt.plus((Set) mutableState2.getValue(), trashEntry.getId());
            }
            mutableState2.setValue(add);
            // Example: with set {a}, entry a and select true, the new set is {}, so the mode ends.
            // Adding an id never empties the set.
            if (add.isEmpty()) {
                mutableState.setValue(Boolean.FALSE);
            }
        } else {
            this.lastEntry.setValue(this.entry);
        }
        return Unit.INSTANCE;
    }
}
