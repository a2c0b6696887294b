package app.scan.ui2;

import com.solvinia.optimizer.data.model.InstalledAppInfo;

/**
 * All three kinds pass the app's package name to onPackage. Callers differ only by the callback
 * they supply.
 */
public final class InstalledAppAction implements k5.a_2 {
    public final int kind;
    public final k5.c_2 onPackage;
    public final InstalledAppInfo appInfo;

    public InstalledAppAction(k5.c_2 onPackage, InstalledAppInfo appInfo, int kind) {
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
                return V4.n_2.a;
            case 1:
                String s1 = this.appInfo.getPackageName();
                this.onPackage.invoke(s1);
                return V4.n_2.a;
            default:
                String s2 = this.appInfo.getPackageName();
                this.onPackage.invoke(s2);
                return V4.n_2.a;
        }
    }
}
