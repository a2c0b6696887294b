/*
 * Captures the UI state, every callback of one ScanScreenKt.ScanScreen call and four changed-flag
 * ints, then replays that call when invoked with a Composer and an Integer. The constructor stores
 * its arguments in fields as given, without copying or checking them. invoke reads them back and
 * passes them to ScanScreen in constructor-parameter order, so the two lists must stay aligned.
 * Inserting a parameter in one place and not the other shifts every later callback onto the wrong
 * ScanScreen slot. Because many slots share the type Function0 or Function1, such a shift still
 * compiles.
 */
package app.scan.ui2;

import app.explorer.ScanScreenKt;
import app.storage2.SolviNiaUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExplorerToolbarContent implements Function2 {
    /**
     * The four changedBits values go to the four trailing flag parameters of ScanScreen in this
     * order. Only the first has bit 1 ORed in before updateChangedFlags.
     */
    public final int changedBits;
    public final int changedBits2;
    public final int changedBits3;
    public final int changedBits4;
    /**
     * Passed first, ahead of all thirty-one callbacks.
     */
    public final SolviNiaUiState state;
    /**
     * The onAction, onChange and onEvent numbers count each kind separately, in parameter order.
     * So onAction5 is the sixth callback, after onChange1. The fields are declared sorted by name,
     * which does not match the call order.
     */
    public final Function0 onAction1;
    public final Function0 onAction10;
    public final Function0 onAction11;
    public final Function0 onAction12;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final Function0 onAction4;
    public final Function0 onAction5;
    public final Function0 onAction6;
    public final Function0 onAction7;
    public final Function0 onAction8;
    public final Function0 onAction9;
    public final Function1 onChange1;
    public final Function1 onChange10;
    public final Function1 onChange11;
    public final Function1 onChange12;
    public final Function1 onChange13;
    public final Function1 onChange14;
    public final Function1 onChange2;
    public final Function1 onChange3;
    public final Function1 onChange4;
    public final Function1 onChange5;
    public final Function1 onChange6;
    public final Function1 onChange7;
    public final Function1 onChange8;
    public final Function1 onChange9;
    public final Function2 onEvent1;
    public final Function2 onEvent2;
    public final Function2 onEvent3;
    /**
     * A Function4 and a Function3, passed as the twenty-second and twenty-third callbacks, between
     * onAction10 and onAction11.
     */
    public final kotlin.jvm.functions.Function4 onHost;
    public final kotlin.jvm.functions.Function3 onHostEvent;

    /**
     * Each parameter is stored one-to-one in a field; the four trailing ints are the changed
     * flags, not callbacks.
     */
    public ExplorerToolbarContent(SolviNiaUiState solviNiaUiState, Function0 clickAction, Function0 clickAction2, Function0 clickAction3, Function0 clickAction4, Function1 function1, Function0 clickAction5, Function1 function12, Function0 clickAction6, Function1 function13, Function2 eventCallback, Function1 function14, Function1 function15, Function1 function16, Function1 function17, Function1 function18, Function1 function19, Function0 clickAction7, Function0 clickAction8, Function1 function110, Function0 clickAction9, Function0 clickAction10, kotlin.jvm.functions.Function4 contentRenderer, kotlin.jvm.functions.Function3 contentRenderer2, Function0 clickAction11, Function0 clickAction12, Function2 function2, Function1 function111, Function1 function112, Function2 function22, Function1 function113, Function1 function114, int i, int i2, int i3, int i4) {
        this.state = solviNiaUiState;
        this.onAction1 = clickAction;
        this.onAction2 = clickAction2;
        this.onAction3 = clickAction3;
        this.onAction4 = clickAction4;
        this.onChange1 = function1;
        this.onAction5 = clickAction5;
        this.onChange2 = function12;
        this.onAction6 = clickAction6;
        this.onChange3 = function13;
        this.onEvent1 = eventCallback;
        this.onChange4 = function14;
        this.onChange5 = function15;
        this.onChange6 = function16;
        this.onChange7 = function17;
        this.onChange8 = function18;
        this.onChange9 = function19;
        this.onAction7 = clickAction7;
        this.onAction8 = clickAction8;
        this.onChange10 = function110;
        this.onAction9 = clickAction9;
        this.onAction10 = clickAction10;
        this.onHost = contentRenderer;
        this.onHostEvent = contentRenderer2;
        this.onAction11 = clickAction11;
        this.onAction12 = clickAction12;
        this.onEvent2 = function2;
        this.onChange11 = function111;
        this.onChange12 = function112;
        this.onEvent3 = function22;
        this.onChange13 = function113;
        this.onChange14 = function114;
        this.changedBits = i;
        this.changedBits2 = i2;
        this.changedBits3 = i3;
        this.changedBits4 = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only cast and null-checked through getClass(); a null or
        // non-Integer value throws before ScanScreen runs.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets bit 1 ORed in; the other three go through
        // updateChangedFlags without that bit added.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits2);
        int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits3);
        int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits4);
        SolviNiaUiState solviNiaUiState = this.state;
        Function0 clickAction = this.onAction1;
        Function0 clickAction2 = this.onAction2;
        Function0 clickAction3 = this.onAction3;
        Function0 clickAction4 = this.onAction4;
        Function1 function1 = this.onChange1;
        Function0 clickAction5 = this.onAction5;
        Function1 function12 = this.onChange2;
        Function0 clickAction6 = this.onAction6;
        Function1 function13 = this.onChange3;
        Function2 eventCallback = this.onEvent1;
        Function1 function14 = this.onChange4;
        Function1 function15 = this.onChange5;
        Function1 function16 = this.onChange6;
        Function1 function17 = this.onChange7;
        Function1 function18 = this.onChange8;
        Function1 function19 = this.onChange9;
        Function0 clickAction7 = this.onAction7;
        Function0 clickAction8 = this.onAction8;
        Function1 function110 = this.onChange10;
        Function0 clickAction9 = this.onAction9;
        Function0 clickAction10 = this.onAction10;
        kotlin.jvm.functions.Function4 contentRenderer = this.onHost;
        kotlin.jvm.functions.Function3 contentRenderer2 = this.onHostEvent;
        Function0 clickAction11 = this.onAction11;
        Function0 clickAction12 = this.onAction12;
        Function2 function2 = this.onEvent2;
        Function1 function111 = this.onChange11;
        Function1 function112 = this.onChange12;
        Function2 function22 = this.onEvent3;
        Function1 function113 = this.onChange13;
        Function1 function114 = this.onChange14;
        // The argument order is the contract with ScanScreen: the state, the thirty-one callbacks
        // in constructor order, the Composer, then the four flag words.
        ScanScreenKt.ScanScreen(solviNiaUiState, clickAction, clickAction2, clickAction3, clickAction4, function1, clickAction5, function12, clickAction6, function13, eventCallback, function14, function15, function16, function17, function18, function19, clickAction7, clickAction8, function110, clickAction9, clickAction10, contentRenderer, contentRenderer2, clickAction11, clickAction12, function2, function111, function112, function22, function113, function114, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3, updateChangedFlags4);
        return Unit.INSTANCE;
    }
}
