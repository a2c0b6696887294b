/*
 * Wraps a callback and an app-gallery access record as a no-argument action, so a caller can fire
 * it later without passing arguments. The action code decides whether the callback receives the
 * whole record or only its package name.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.AppGalleryAccessInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccessInfoAction implements Function0 {
    public final Function1 onAccess;
    public final AppGalleryAccessInfo info;
    public final int action;

    public AccessInfoAction(Function1 onAccess, AppGalleryAccessInfo appGalleryAccessInfo, int action) {
        this.action = action;
        this.onAccess = onAccess;
        this.info = appGalleryAccessInfo;
    }

    @Override
    public final Object invoke() {
        // Code 0 passes the whole AppGalleryAccessInfo. Any other code passes the string from
        // getPackageName(), so onAccess must accept whichever type its code implies.
        switch (this.action) {
            case 0:
                this.onAccess.invoke(this.info);
                return Unit.INSTANCE;
            default:
                String packageName = this.info.getPackageName();
                this.onAccess.invoke(packageName);
                return Unit.INSTANCE;
        }
    }

}
