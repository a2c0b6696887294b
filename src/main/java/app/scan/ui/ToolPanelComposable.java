/*
 * Draws one of five buttons, picked by kind, and each fires a PdfToolAction built from the same
 * callback and MutableState. Every branch first masks the second argument with 3 and calls O()
 * instead of rendering when the result is 2 and B() is true. Otherwise it calls U with its own key
 * and reuses what K() returns. If f reports a change or K() returns T.l_2.a, it builds a new
 * PdfToolAction and hands it to e0. It then calls p(false) and passes the action first to a Q.m2_2
 * call. That call's third argument comes from the state for every kind except 1.
 */
package app.scan.ui;

import app.scan.ui2.ComposeStyles;
import app.scan.ui2.EditorComposables;
import app.ui.ColorPalette;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ToolPanelComposable implements Function2 {
    /**
     * kind fixes which PdfToolAction kind is built: 0 gives 0, 1 gives 1, 2 gives 14, 3 gives 17,
     * and any other value gives 18.
     */
    public final int kind;
    public final Function1 callback;
    /**
     * The state is read here to compute the third button argument, and it is also captured by the
     * action, which reads it again each time it is invoked.
     */
    public final MutableState state;

    public ToolPanelComposable(Function1 function1, MutableState mutableState, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // The value K() returns is compared by reference with this one. On a match, a new action
        // is built and passed to e0 even when f reports no change.
        T.Q_2 composerEmpty = T.l_2.a;
        MutableState mutableState = this.state;
        Function1 function1 = this.callback;
        switch (this.kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(-1351688841);
                    // Both the callback and the state go through f, so a change reported for
                    // either one replaces the stored action.
                    boolean zChanged = composer.f(function1) | composer.f(mutableState);
                    Object objRememberedValue2 = composer.K();
                    if (zChanged || objRememberedValue2 == composerEmpty) {
                        objRememberedValue2 = new PdfToolAction(function1, mutableState, 0);
                        composer.e0(objRememberedValue2);
                    }
                    Function0 clickAction = (Function0) objRememberedValue2;
                    composer.p(false);
                    // isBlank is true for an empty or whitespace-only string, so both "" and "  "
                    // make the third argument false.
                    boolean zIsBlank = StringsKt.isBlank((String) mutableState.getValue());
                    z.d0_2 paddingValues = Q.s_2.a;
                    Q.r_2 buttonColorsColors = Q.s_2.a(ColorPalette.surface, m0.t_2.c, 0L, 0L, composer, 12);
                    Q.m2_2.b(clickAction, null, !zIsBlank, null, buttonColorsColors, null, null, null, null, ColorTokens.tokenH, composer, 805306368, 490);
                }
                return unit;
            case 1:
                T.p_2 composer2 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                } else {
                    composer2.U(-338579463);
                    // In kinds 1 and 3 the state is never passed to f, so it takes no part in
                    // deciding whether to rebuild, and a reused action keeps the state it was
                    // built with.
                    boolean zChanged2 = composer2.f(function1);
                    Object objRememberedValue3 = composer2.K();
                    if (zChanged2 || objRememberedValue3 == composerEmpty) {
                        objRememberedValue3 = new PdfToolAction(function1, mutableState, 1);
                        composer2.e0(objRememberedValue3);
                    }
                    Function0 clickAction3 = (Function0) objRememberedValue3;
                    composer2.p(false);
                    z.d0_2 paddingValues2 = Q.s_2.a;
                    Q.r_2 buttonColorsColors2 = Q.s_2.a(ColorPalette.surface, m0.t_2.c, 0L, 0L, composer2, 12);
                    // Kind 1 passes false as the third argument no matter what the state holds,
                    // and uses 494 rather than 490 as its last int.
                    Q.m2_2.b(clickAction3, null, false, null, buttonColorsColors2, null, null, null, null, ColorTokens.tokenB, composer2, 805306368, 494);
                }
                return unit;
            case 2:
                T.p_2 composer3 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.O();
                } else {
                    composer3.U(-2110059367);
                    boolean zChanged3 = composer3.f(function1) | composer3.f(mutableState);
                    Object objRememberedValue4 = composer3.K();
                    if (zChanged3 || objRememberedValue4 == composerEmpty) {
                        objRememberedValue4 = new PdfToolAction(function1, mutableState, 14);
                        composer3.e0(objRememberedValue4);
                    }
                    Function0 clickAction4 = (Function0) objRememberedValue4;
                    composer3.p(false);
                    // Kind 2 tests field a.i of the state value cast to S0.z_2, instead of
                    // treating the state as a String, and calls Q.m2_2.i with
                    // EditorComposables.cropLabel and 506.
                    Q.m2_2.i(clickAction4, null, !StringsKt.isBlank(((S0.z_2) mutableState.getValue()).a.i), null, null, null, null, null, null, EditorComposables.cropLabel, composer3, 805306368, 506);
                }
                return unit;
            case 3:
                T.p_2 composer4 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.O();
                } else {
                    composer4.U(-448978146);
                    boolean zChanged4 = composer4.f(function1);
                    Object objRememberedValue5 = composer4.K();
                    if (zChanged4 || objRememberedValue5 == composerEmpty) {
                        objRememberedValue5 = new PdfToolAction(function1, mutableState, 17);
                        composer4.e0(objRememberedValue5);
                    }
                    Function0 clickAction5 = (Function0) objRememberedValue5;
                    composer4.p(false);
                    boolean zIsBlank2 = StringsKt.isBlank((String) mutableState.getValue());
                    z.d0_2 paddingValues3 = Q.s_2.a;
                    Q.r_2 buttonColorsColors3 = Q.s_2.a(ColorPalette.surface, m0.t_2.c, 0L, 0L, composer4, 12);
                    Q.m2_2.b(clickAction5, null, !zIsBlank2, null, buttonColorsColors3, null, null, null, null, ComposeStyles.hoverStyle, composer4, 805306368, 490);
                }
                return unit;
            default:
                T.p_2 composer5 = (T.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.O();
                } else {
                    composer5.U(166024689);
                    boolean zChanged5 = composer5.f(function1) | composer5.f(mutableState);
                    Object objRememberedValue6 = composer5.K();
                    if (zChanged5 || objRememberedValue6 == composerEmpty) {
                        objRememberedValue6 = new PdfToolAction(function1, mutableState, 18);
                        composer5.e0(objRememberedValue6);
                    }
                    Function0 clickAction7 = (Function0) objRememberedValue6;
                    composer5.p(false);
                    boolean zIsBlank3 = StringsKt.isBlank((String) mutableState.getValue());
                    z.d0_2 paddingValues4 = Q.s_2.a;
                    Q.r_2 buttonColorsColors4 = Q.s_2.a(ColorPalette.surface, m0.t_2.c, 0L, 0L, composer5, 12);
                    // Kind 3 and the default differ only in the action kind (17 or 18), in whether
                    // the state goes through f, and in the style (hoverStyle or scrimStyle).
                    Q.m2_2.b(clickAction7, null, !zIsBlank3, null, buttonColorsColors4, null, null, null, null, ComposeStyles.scrimStyle, composer5, 805306368, 490);
                }
                return unit;
        }
    }
}
