/*
 * Holds the arguments of FileScreenKt.MonthYearPicker and repeats that call when invoked with a
 * p_2 and an Integer. It sets bit 0 of changedMask before handing the mask to
 * d_2.updateChangedFlags, and the Integer is only cast and unboxed.
 */
package app.scan.ui;

import com.solvinia.optimizer.data.model.DateFilterSpec;

import java.util.List;

import k5.Function0;
import k5.Function1;
import k5.Function2;

import T.d_2;
import T.p_2;

import V4.Unit;

public final class DateFilterDialogHost implements Function2 {
    public final List listA;
    public final List listB;
    public final Function0 onDismiss;
    public final Function1 onApply;
    public final int changedMask;
    public final DateFilterSpec spec;
    public final int kind;

    public DateFilterDialogHost(DateFilterSpec dateFilterSpec, List list, List list2, Function0 clickAction, Function1 function1, int i, int i2) {
        // Taken from the last constructor argument. Both switch branches make the identical call
        // with the same fields, so no value of kind changes what runs.
        this.kind = i2;
        this.spec = dateFilterSpec;
        this.listA = list;
        this.listB = list2;
        this.onDismiss = clickAction;
        this.onApply = function1;
        this.changedMask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) obj;
                ((Integer) obj2).intValue();
                FileScreenKt.MonthYearPicker(this.spec, this.listA, this.listB, this.onDismiss, this.onApply, composer, d_2.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
            default:
                p_2 composer2 = (p_2) obj;
                ((Integer) obj2).intValue();
                FileScreenKt.MonthYearPicker(this.spec, this.listA, this.listB, this.onDismiss, this.onApply, composer2, d_2.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
        }
    }
}
