/*
 * Resets a selection state and then passes the stored list to onDone. The two variants differ only
 * in the value the state is reset to.
 */
package app.scan.ui2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import kotlin.collections.CollectionsKt;

public final class ListSelectAction implements Function0 {
    public final int switching;
    public final List items;
    public final Function1 onDone;
    public final MutableState selectedState;

    /**
     * Putting the List before the Function1 selects variant 0.
     */
    public ListSelectAction(List list, Function1 function1, MutableState mutableState) {
        this.switching = 0;
        this.items = list;
        this.onDone = function1;
        this.selectedState = mutableState;
    }

    /**
     * Putting the Function1 before the List selects variant 1, which resets the state to null.
     */
    public ListSelectAction(Function1 function1, List list, MutableState mutableState) {
        this.switching = 1;
        this.onDone = function1;
        this.items = list;
        this.selectedState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.switching) {
            case 0:
                // The state is updated before onDone runs, so the callback sees the new value.
                // Variant 0 stores an empty list.
                this.selectedState.setValue(CollectionsKt.emptyList());
                this.onDone.invoke(this.items);
                return Unit.INSTANCE;
            default:
                // After this branch, readers of selectedState must accept null, unlike the empty
                // list that variant 0 writes.
                this.selectedState.setValue(null);
                this.onDone.invoke(this.items);
                return Unit.INSTANCE;
        }
    }
}
