package app.scan.ui2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.List;

/**
 * Single-argument callback with two variants, selected by {@link #kind}.
 */
public final class SelectionCallback implements Function1 {
    public final Object target;
    public final Object source;
    public final int index;
    public final int kind;

    // kind 0: passes the list item at the given position and the captured index to target.
    public SelectionCallback(int index, List source, Function2 target) {
        kind = 0;
        this.target = target;
        this.source = source;
        this.index = index;
    }

    // kind 1: stores the boolean in source only while the captured index is the selection's current index.
    public SelectionCallback(int index, PagerState target, MutableState source) {
        kind = 1;
        this.index = index;
        this.target = target;
        this.source = source;
    }

    @Override public Object invoke(Object p1) {
        Unit guard = Unit.INSTANCE;
        Object capturedRef = this.source;
        int capturedInt = index;
        Object capturedExtra = this.target;
        int discriminator = kind;
        switch (discriminator) {
            case 0: {
                // p1 must be an Integer within the list's bounds, or List.get throws. The list is
                // read on each call, so changes made to the same list after construction are seen.
                Integer index = (Integer) p1;
                Object item = ((List) capturedRef).get(index);
                Function2 callback = (Function2) capturedExtra;
                Integer groupIndex = capturedInt;
                callback.invoke(item, groupIndex);
                return guard;
            }
            default: {
                Boolean value = (Boolean) p1;
                PagerState selectedRow = (PagerState) capturedExtra;
                int capturedIndex = capturedInt;
                // The selection index is read on each call. A callback built for one row therefore
                // stops writing once another row becomes selected, and values sent meanwhile are
                // dropped.
                int selected = selectedRow.getCurrentPage();
                if (capturedIndex == selected) {
                    MutableState pending = (MutableState) capturedRef;
                    // The Boolean is stored as received, including null.
                    pending.setValue(value);
                }
                return guard;
            }
        }
    }
}
