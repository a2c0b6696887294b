/*
 * Replays SwipeReviewKt.SwipeReviewScreen for the Composer passed to invoke, using a stored
 * SolviNiaUiState, a close action, three Function1 callbacks and a content slot. The fields are
 * final and only read, so each invoke forwards the same values.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;

import app.explorer.SwipeReviewKt;
import app.storage2.SolviNiaUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectionHandlerLambda implements Function2 {

    public final SolviNiaUiState uiState;

    public final Function0 closeAction;

    /**
     * The three callbacks share a type, and their order alone maps them onto SwipeReviewScreen's
     * parameters.
     */
    public final Function1 firstCallback;

    public final Function1 secondCallback;

    public final Function1 thirdCallback;

    public final Function2 content;

    public final int changed;

    public SelectionHandlerLambda(SolviNiaUiState uiState, Function0 closeAction, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function2 content, int changed) {
        this.uiState = uiState;
        this.closeAction = closeAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Bit 0 is set on the single flag word before updateChangedFlags; a stored 0 becomes 1.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SwipeReviewKt.SwipeReviewScreen(this.uiState, this.closeAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.content, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
