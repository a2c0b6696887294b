package app.scan.ui2;

import com.solvinia.optimizer.data.model.SecurityFinding;

/**
 * Passes only the finding's package name to the callback, not the finding itself. Every kind does
 * the same.
 */
public final class PackageNameAction implements k5.a_2 {
    public final int kind;
    public final k5.c_2 callback;
    public final SecurityFinding finding;

    public PackageNameAction(k5.c_2 callback, SecurityFinding finding, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.finding = finding;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.finding.getPackageName());
                return V4.n_2.a;
            default:
                this.callback.invoke(this.finding.getPackageName());
                return V4.n_2.a;
        }
    }
}
