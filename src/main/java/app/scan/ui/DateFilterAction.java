/*
 * No-argument callback with two kinds. Kind 0 builds a date filter and hands it to a stored
 * function, and kind 1 writes the value or null into a stored MutableState. The constructor used
 * fixes kind and what target holds.
 */
package app.scan.ui;

import androidx.compose.runtime.MutableState;

import com.solvinia.optimizer.data.model.DateFilterPreset;
import com.solvinia.optimizer.data.model.DateFilterSpec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;


public final class DateFilterAction implements Function0 {
    public final boolean allDates;
    public final Object target;
    public final int value;
    public final int kind;

    public DateFilterAction(Function1 function1, boolean allDates, int i) {
        this.kind = 0;
        this.target = function1;
        this.allDates = allDates;
        this.value = i;
    }

    public DateFilterAction(boolean allDates, int i, MutableState t) {
        this.kind = 1;
        this.allDates = allDates;
        this.value = i;
        this.target = t;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // With allDates set, the ALL preset is built and value is ignored. Otherwise a
                // value of 5 gives a YEAR_MONTH spec whose second argument is 5 and whose other
                // fields are null.
                DateFilterSpec dateFilterSpec = this.allDates ? new DateFilterSpec(DateFilterPreset.ALL, null, null, null, null) : new DateFilterSpec(DateFilterPreset.YEAR_MONTH, Integer.valueOf(this.value), null, null, null);
                Function1 function1 = (Function1) this.target;
                function1.invoke(dateFilterSpec);
                return Unit.INSTANCE;
            default:
                Integer year = this.allDates ? null : Integer.valueOf(this.value);
                ((MutableState) this.target).setValue(year);
                return Unit.INSTANCE;
        }
    }
}
