/*
 * Click handler that passes the captured app's package name to onPackage. All three kinds run the
 * same code, and the name is read when the handler runs, not when it is built.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.InstalledAppInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InstalledAppAction implements Function0 {
    /**
     * 0, 1 and any other value behave identically.
     */
    public final int kind;
    public final Function1 onPackage;
    public final InstalledAppInfo appInfo;

    public InstalledAppAction(Function1 onPackage, InstalledAppInfo appInfo, int kind) {
        this.kind = kind;
        this.onPackage = onPackage;
        this.appInfo = appInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String s = this.appInfo.getPackageName();
                this.onPackage.invoke(s);
                return Unit.INSTANCE;
            case 1:
                String s1 = this.appInfo.getPackageName();
                this.onPackage.invoke(s1);
                return Unit.INSTANCE;
            default:
                String s2 = this.appInfo.getPackageName();
                this.onPackage.invoke(s2);
                return Unit.INSTANCE;
        }
    }
}
