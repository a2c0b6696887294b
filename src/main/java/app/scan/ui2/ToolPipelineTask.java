/*
 * Re-renders either the document screen (mode 0) or the security scan screen (mode 1) from
 * arguments captured at construction. Each constructor fixes the mode. The shared fields are typed
 * as Object and Function so one class can hold either argument set, and invoke casts them back for
 * the chosen screen. The two constructors fill the fields in different orders, so a field's
 * meaning depends on the mode. Any change to either screen's parameters must update the matching
 * constructor and the casts together.
 */
package app.scan.ui2;

import app.explorer.SecurityScreens;
import app.storage2.SolviNiaUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolPipelineTask implements Function2 {
    /** 0 renders the document screen, 1 the security scan screen. */
    public final int mode;
    /**
     * Holds a String in mode 0 and the SolviNiaUiState in mode 1.
     */
    public final Object subject;
    public final boolean flag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    /**
     * Holds a String in mode 0 and a one-argument callback in mode 1.
     */
    public final Object extra;
    /**
     * The four handler fields hold no-argument functions in mode 0 and one-argument functions in
     * mode 1; the casts in invoke rely on this.
     */
    public final Function firstHandler;
    public final Function secondHandler;
    public final Function thirdHandler;
    public final Function fourthHandler;
    public final int changed;
    public final int changed1;

    public ToolPipelineTask(SolviNiaUiState subject, boolean flag, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function1 firstCallback, Function1 secondCallback, Function1 extra, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, Function1 fourthHandler, int changed, int changed1) {
        this.mode = 1;
        this.subject = subject;
        this.flag = flag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.extra = extra;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Sets mode 0; here the four handler fields receive no-argument functions and extra receives a
     * String.
     */
    public ToolPipelineTask(String subject, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 firstHandler, Function0 secondHandler, Function1 firstCallback, Function0 thirdHandler, boolean flag, String extra, Function1 secondCallback, Function0 fourthHandler, int changed, int changed1) {
        this.mode = 0;
        this.subject = subject;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.firstCallback = firstCallback;
        this.thirdHandler = thirdHandler;
        this.flag = flag;
        this.extra = extra;
        this.secondCallback = secondCallback;
        this.fourthHandler = fourthHandler;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        switch (mode) {
            case 0:
                ((Integer) changedArg).intValue();
                // Both flag words pass through updateChangedFlags, but only changed gets 1 ORed
                // in; for example 0 becomes 1 while a changed1 of 0 stays 0.
                PageComposablesKt.DocumentScreen((String) this.subject, this.firstAction, this.secondAction, this.thirdAction, (Function0) this.firstHandler, (Function0) this.secondHandler, this.firstCallback, (Function0) this.thirdHandler, this.flag, (String) this.extra, this.secondCallback, (Function0) this.fourthHandler, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).getClass();
                // The argument order differs from mode 0: the boolean flag comes second, right
                // after the state.
                SecurityScreens.SecurityScanContent((SolviNiaUiState) this.subject, this.flag, this.firstAction, this.secondAction, this.thirdAction, this.firstCallback, this.secondCallback, (Function1) this.extra, (Function1) this.firstHandler, (Function1) this.secondHandler, (Function1) this.thirdHandler, (Function1) this.fourthHandler, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
        }
    }
}
