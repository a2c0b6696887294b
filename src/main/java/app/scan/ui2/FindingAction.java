/*
 * Binds a security finding to a selection callback, so invoking the action hands that same finding
 * to onSelect. Every action code does the same.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.SecurityFinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FindingAction implements Function0 {
    public final Function1 onSelect;
    public final SecurityFinding finding;
    public final int action;

    public FindingAction(Function1 onSelect, SecurityFinding securityFinding, int action) {
        this.action = action;
        this.onSelect = onSelect;
        this.finding = securityFinding;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // The finding object itself is passed, not a copy or a field of it.
                this.onSelect.invoke(this.finding);
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke(this.finding);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.finding);
                return Unit.INSTANCE;
        }
    }
}
