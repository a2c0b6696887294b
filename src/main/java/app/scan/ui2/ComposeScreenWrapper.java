/*
 * Adapts one of three composable screens to the two-argument composer call shape. The action code
 * picks the screen and also fixes how the untyped arg field is cast: a Function1 for PageList, a
 * List for StorageUsageChart, a ComposableLambda otherwise. The passed-in changed value is read
 * but not forwarded; the stored flags are used instead.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.common.ComposableRunner;
import app.explorer.OptimizerScreensKt;
import app.explorer.PdfScreens;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenWrapper implements Function2 {
    public final Object arg;
    public final int flags;
    public final int action;

    public ComposeScreenWrapper(Object arg, int flags, int action) {
        this.action = action;
        this.arg = arg;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int action = this.action;
        Composer composer = (Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        switch (action) {
            case 0:
                changedValue.intValue();
                // The stored flags get their lowest bit set and go through updateChangedFlags
                // before reaching the screen, so each call sees the same adjusted value.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PdfScreens.PageList((Function1) this.arg, composer, changed);
                return Unit.INSTANCE;
            case 1:
                changedValue.intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                OptimizerScreensKt.StorageUsageChart((List) this.arg, composer, changed2);
                return Unit.INSTANCE;
            default:
                // Any code other than 0 or 1 lands here. arg must then be a ComposableLambda, or
                // the cast throws ClassCastException.
                changedValue.getClass();
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComposableRunner.run((ComposableLambda) this.arg, composer, changed3);
                return Unit.INSTANCE;
        }
    }

}
