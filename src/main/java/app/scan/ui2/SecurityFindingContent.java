/*
 * A two-argument content callback that draws one SecurityFinding. It calls
 * SecurityScreens.FindingRow with the stored finding, flag, three no-argument actions and two
 * one-argument callbacks.
 */
package app.scan.ui2;

import app.explorer.SecurityScreens;
import com.solvinia.optimizer.data.model.SecurityFinding;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SecurityFindingContent implements Function2 {
    public final SecurityFinding finding;
    public final boolean flag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function0 thirdAction;
    public final int changed;

    public SecurityFindingContent(SecurityFinding finding, boolean flag, Function0 firstAction, Function0 secondAction,
            Function1 firstCallback, Function1 secondCallback, Function0 thirdAction, int changed) {
        this.finding = finding;
        this.flag = flag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdAction = thirdAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The composer arrives as the first argument. The second is unboxed as an Integer and then
        // ignored, so a non-Integer value would throw.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // updateChangedFlags from the Compose runtime adjusts the stored changed bits. OR-ing in 1
        // first sets the lowest bit before FindingRow receives them.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SecurityScreens.FindingRow(finding, flag, firstAction, secondAction, firstCallback, secondCallback, thirdAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
