/*
 * A two-argument content callback that forwards a fixed AppUiState to
 * PcExplorerScreen.ExplorerScreen. It also passes six k5.a_2 actions, five k5.c_2 callbacks and
 * one k5.e_2, along with the composer argument and two flag words.
 */
package app.scan.ui2;

import app.explorer.PcExplorerScreen;
import app.storage2.AppUiState;

public final class ScreenContent implements k5.e_2 {
    public final AppUiState uiState;
    public final k5.a_2 firstAction;
    public final k5.a_2 secondAction;
    public final k5.c_2 firstCallback;
    public final k5.a_2 thirdAction;
    public final k5.a_2 fourthAction;
    public final k5.c_2 secondCallback;
    public final k5.e_2 pairCallback;
    public final k5.c_2 thirdCallback;
    public final k5.c_2 fourthCallback;
    public final k5.a_2 fifthAction;
    public final k5.c_2 fifthCallback;
    public final k5.a_2 sixthAction;
    /**
     * Two flag words are kept because ExplorerScreen takes two. Only the first has its lowest bit
     * forced on before both pass through T.d_2.e0.
     */
    public final int changed;
    public final int changedHigh;

    public ScreenContent(AppUiState uiState, k5.a_2 firstAction, k5.a_2 secondAction, k5.c_2 firstCallback, k5.a_2 thirdAction,
            k5.a_2 fourthAction, k5.c_2 secondCallback, k5.e_2 pairCallback, k5.c_2 thirdCallback, k5.c_2 fourthCallback,
            k5.a_2 fifthAction, k5.c_2 fifthCallback, k5.a_2 sixthAction, int changed, int changedHigh) {
        this.uiState = uiState;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstCallback = firstCallback;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.secondCallback = secondCallback;
        this.pairCallback = pairCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthAction = fifthAction;
        this.fifthCallback = fifthCallback;
        this.sixthAction = sixthAction;
        this.changed = changed;
        this.changedHigh = changedHigh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed but its value is unused. The first must be the T.p_2
        // instance ExplorerScreen expects, or the cast throws.
        T.p_2 composer = (T.p_2) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = T.d_2.e0(changed | 1);
        int updateChangedFlags2 = T.d_2.e0(changedHigh);
        // Arguments are forwarded in constructor order. Adding a parameter to ExplorerScreen means
        // updating the fields, the constructor and this call together.
        PcExplorerScreen.ExplorerScreen(uiState, firstAction, secondAction, firstCallback, thirdAction, fourthAction,
                secondCallback, pairCallback, thirdCallback, fourthCallback, fifthAction, fifthCallback, sixthAction,
                composer, updateChangedFlags, updateChangedFlags2);
        return V4.n_2.a;
    }
}
