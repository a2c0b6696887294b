/*
 * Passes the package name of the stored SecurityFinding to a one-argument callback when invoked,
 * and returns Unit.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.SecurityFinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PackageNameAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final SecurityFinding finding;

    public PackageNameAction(Function1 callback, SecurityFinding finding, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.finding = finding;
    }

    @Override
    public final Object invoke() {
        // Both kinds behave alike; getPackageName() is called at invoke time, so the callback gets
        // whatever the finding returns at that moment.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.finding.getPackageName());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.finding.getPackageName());
                return Unit.INSTANCE;
        }
    }
}
