/*
 * Deferred action that passes its captured VaultEntry to onVault each time it is invoked, then
 * returns Unit.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.VaultEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VaultEntryAction implements Function0 {
    public final int switching;
    public final Function1 onVault;
    public final VaultEntry entry;

    public VaultEntryAction(Function1 function1, VaultEntry entry, int i) {
        this.switching = i;
        this.onVault = function1;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // Cases 0, 1 and default all make the same call, so the switching value given to the
        // constructor does not alter behavior.
        switch (this.switching) {
            case 0:
                this.onVault.invoke(this.entry);
                return Unit.INSTANCE;
            case 1:
                this.onVault.invoke(this.entry);
                return Unit.INSTANCE;
            default:
                this.onVault.invoke(this.entry);
                return Unit.INSTANCE;
        }
    }
}
