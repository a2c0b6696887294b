package app.scan.ui;

import com.solvinia.optimizer.data.model.DateFilterPreset;
import com.solvinia.optimizer.data.model.DateFilterSpec;

import k5.Function0;
import k5.Function1;

import T.X_2;

/**
 * Click action with two variants chosen by constructor. Kind 0 sends a DateFilterSpec to a
 * callback, and kind 1 writes a year into a state holder.
 */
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

    public DateFilterAction(boolean allDates, int i, X_2 t) {
        this.kind = 1;
        this.allDates = allDates;
        this.value = i;
        this.target = t;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // With allDates set, the spec has every field null. Otherwise it is a YEAR_MONTH
                // preset carrying value.
                DateFilterSpec dateFilterSpec = this.allDates ? new DateFilterSpec(null, null, null, null, null, 31, null) : new DateFilterSpec(DateFilterPreset.YEAR_MONTH, Integer.valueOf(this.value), null, null, null, 24, null);
                Function1 function1 = (Function1) this.target;
                function1.invoke(dateFilterSpec);
                return V4.Unit.INSTANCE;
            default:
                // allDates clears the stored year to null.
                Integer year = this.allDates ? null : Integer.valueOf(this.value);
                ((X_2) this.target).setValue(year);
                return V4.Unit.INSTANCE;
        }
    }
}
