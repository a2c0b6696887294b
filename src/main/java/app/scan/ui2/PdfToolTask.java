/*
 * Re-enters the explorer screen composable with the UI state and thirty-five function arguments
 * captured from the original call. The constructor only stores each argument, and invoke passes
 * them back in the same order, followed by the Composer and four flag words. Many of these
 * parameters share a function type, so swapping two of them in the constructor or in the call
 * would still compile. The order of the fields, the constructor parameters and the call arguments
 * must therefore stay aligned.
 */
package app.scan.ui2;

import app.storage2.SolviNiaUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.explorer.ExplorerScreenKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements a two-argument function so it can be called with a Composer and a boxed int.
 */
public final class PdfToolTask implements Function2 {
    public final SolviNiaUiState state;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function0 thirdAction;
    public final Function1 thirdCallback;
    public final Function2 firstHandler;
    public final Function2 secondHandler;
    public final Function2 thirdHandler;
    public final Function1 fourthCallback;
    public final Function2 fourthHandler;
    public final Function3 firstRenderer;
    public final Function1 fifthCallback;
    public final Function2 fifthHandler;
    public final Function1 sixthCallback;
    public final Function1 seventhCallback;
    public final Function1 eighthCallback;
    public final Function2 sixthHandler;
    public final Function3 secondRenderer;
    public final Function1 ninthCallback;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function2 seventhHandler;
    public final Function3 thirdRenderer;
    public final Function0 sixthAction;
    public final Function2 eighthHandler;
    public final Function1 tenthCallback;
    public final Function1 eleventhCallback;
    public final Function0 seventhAction;
    public final Function0 eighthAction;
    public final Function0 ninthAction;
    public final Function4 itemRenderer;
    public final Function2 ninthHandler;
    public final Function1 twelfthCallback;
    public final Function1 thirteenthCallback;
    /**
     * This is the first flag word, and the only one that gets bit 0 set in invoke.
     */
    public final int changed;
    /**
     * changed1 to changed3 are further flag words; they pass through updateChangedFlags without
     * the extra bit.
     */
    public final int changed1;
    public final int changed2;
    public final int changed3;

    /**
     * Each argument is stored exactly as passed; nothing is checked or wrapped here.
     */
    public PdfToolTask(SolviNiaUiState state, Function0 firstAction, Function0 secondAction, Function1 firstCallback, Function1 secondCallback, Function0 thirdAction, Function1 thirdCallback, Function2 firstHandler, Function2 secondHandler, Function2 thirdHandler, Function1 fourthCallback, Function2 fourthHandler, Function3 firstRenderer, Function1 fifthCallback, Function2 fifthHandler, Function1 sixthCallback, Function1 seventhCallback, Function1 eighthCallback, Function2 sixthHandler, Function3 secondRenderer, Function1 ninthCallback, Function0 fourthAction, Function0 fifthAction, Function2 seventhHandler, Function3 thirdRenderer, Function0 sixthAction, Function2 eighthHandler, Function1 tenthCallback, Function1 eleventhCallback, Function0 seventhAction, Function0 eighthAction, Function0 ninthAction, Function4 itemRenderer, Function2 ninthHandler, Function1 twelfthCallback, Function1 thirteenthCallback, int changed, int changed1, int changed2, int changed3) {
        this.state = state;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdAction = thirdAction;
        this.thirdCallback = thirdCallback;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.fourthCallback = fourthCallback;
        this.fourthHandler = fourthHandler;
        this.firstRenderer = firstRenderer;
        this.fifthCallback = fifthCallback;
        this.fifthHandler = fifthHandler;
        this.sixthCallback = sixthCallback;
        this.seventhCallback = seventhCallback;
        this.eighthCallback = eighthCallback;
        this.sixthHandler = sixthHandler;
        this.secondRenderer = secondRenderer;
        this.ninthCallback = ninthCallback;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.seventhHandler = seventhHandler;
        this.thirdRenderer = thirdRenderer;
        this.sixthAction = sixthAction;
        this.eighthHandler = eighthHandler;
        this.tenthCallback = tenthCallback;
        this.eleventhCallback = eleventhCallback;
        this.seventhAction = seventhAction;
        this.eighthAction = eighthAction;
        this.ninthAction = ninthAction;
        this.itemRenderer = itemRenderer;
        this.ninthHandler = ninthHandler;
        this.twelfthCallback = twelfthCallback;
        this.thirteenthCallback = thirteenthCallback;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The Composer is the only value taken from the call that reaches the screen.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first flag word gets 1 ORed in; for example a changed of 8 becomes 9 while a
        // changed1 of 8 stays 8 before updateChangedFlags. The incoming int is used for nothing
        // beyond the null check above.
        ExplorerScreenKt.ExplorerScreen(this.state, this.firstAction, this.secondAction, this.firstCallback, this.secondCallback, this.thirdAction, this.thirdCallback, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthCallback, this.fourthHandler, this.firstRenderer, this.fifthCallback, this.fifthHandler, this.sixthCallback, this.seventhCallback, this.eighthCallback, this.sixthHandler, this.secondRenderer, this.ninthCallback, this.fourthAction, this.fifthAction, this.seventhHandler, this.thirdRenderer, this.sixthAction, this.eighthHandler, this.tenthCallback, this.eleventhCallback, this.seventhAction, this.eighthAction, this.ninthAction, this.itemRenderer, this.ninthHandler, this.twelfthCallback, this.thirteenthCallback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), RecomposeScopeImplKt.updateChangedFlags(this.changed3));
        return Unit.INSTANCE;
    }
}
