/*
 * Re-enters the vault screen composable with the UI state, fourteen function arguments and two
 * flag words captured at construction. invoke forwards them in the constructor's order and adds
 * only the Composer it is called with; the incoming int is not used beyond unboxing.
 */
package app.scan.ui2;

import app.explorer.OptimizerScreensKt;
import app.storage2.SolviNiaUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolRunTask implements Function2 {
    public final SolviNiaUiState state;
    public final Function0 firstAction;
    public final Function3 renderer;
    public final Function1 firstCallback;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    public final Function1 seventhCallback;
    public final Function0 fourthAction;
    public final Function2 handler;
    public final Function0 fifthAction;
    /**
     * This first flag word gets 1 ORed in before updateChangedFlags; for example 16 becomes 17.
     */
    public final int changed;
    /**
     * This second flag word passes through updateChangedFlags without the extra bit.
     */
    public final int changed1;

    /**
     * Several parameters share a function type, so a swapped pair would still compile; the order
     * must keep matching the call in invoke.
     */
    public ToolRunTask(SolviNiaUiState state, Function0 firstAction, Function3 renderer, Function1 firstCallback, Function0 secondAction, Function0 thirdAction, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function1 fifthCallback, Function1 sixthCallback, Function1 seventhCallback, Function0 fourthAction, Function2 handler, Function0 fifthAction, int changed, int changed1) {
        this.state = state;
        this.firstAction = firstAction;
        this.renderer = renderer;
        this.firstCallback = firstCallback;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.seventhCallback = seventhCallback;
        this.fourthAction = fourthAction;
        this.handler = handler;
        this.fifthAction = fifthAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        OptimizerScreensKt.VaultScreen(this.state, this.firstAction, this.renderer, this.firstCallback, this.secondAction, this.thirdAction, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.seventhCallback, this.fourthAction, this.handler, this.fifthAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
