/*
 * Reacts to an event object and a second value in two modes chosen by kind. The four untyped
 * references change roles between the modes. Kind 0 divides l0.c_2.f of the event's c by the float
 * from progressState and passes the result through H3.U7.g. It stores that result in fractionState
 * and launches ScaledSuspendAction on scope. Any other kind launches TiltAnimationSuspend with the
 * offset, unless SwipeReviewKt.isCommitting returns true.
 */
package app.scan.ui;

import app.explorer.SwipeReviewKt;
import app.scan.ui2.TiltAnimationSuspend;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressUpdater implements Function2 {
    public final int kind;
    public final Object owner;
    public final Object scope;
    public final Object progressState;
    public final Object fractionState;

    public ProgressUpdater(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.scope = obj2;
        this.progressState = obj3;
        this.fractionState = obj4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                x0.o_2 detectHorizontalDragGestures = (x0.o_2) obj;
                ((Float) obj2).getClass();
                detectHorizontalDragGestures.a();
                float fX = l0.c_2.f(detectHorizontalDragGestures.c);
                float fFloatValue = ((T.a0_2) this.progressState).h();
                float fCoerceInFloat = H3.U7.g(fX / fFloatValue, 0.0f, 1.0f);
                ((T.a0_2) this.fractionState).i(fCoerceInFloat);
                A.K_2 explorerScrollState = (A.K_2) this.owner;
                // The index is one less than h().m, with a floor of 0: an m of 0 or 1 gives index
                // 0, and an m of 5 gives 4.
                int iLayoutInfo = explorerScrollState.h().m - 1;
                if (iLayoutInfo < 0) {
                    iLayoutInfo = 0;
                }
                // The launched action receives the same value just stored in fractionState, so the
                // stored fraction and the launched action use one number.
                t5.y_2.r((y5.e_2) this.scope, null, null, new ScaledSuspendAction(explorerScrollState, iLayoutInfo, fCoerceInFloat, null), 3);
                break;
            default:
                x0.o_2 detectHorizontalDragGestures2 = (x0.o_2) obj;
                l0.c_2 offsetValue = (l0.c_2) obj2;
                // In this mode, scope holds the MutableState tested here and owner holds the
                // CoroutineScope used for the launch. When isCommitting is true, nothing runs, not
                // even a().
                if (!SwipeReviewKt.isCommitting((MutableState) this.scope)) {
                    detectHorizontalDragGestures2.a();
                    t5.y_2.r((CoroutineScope) this.owner, null, null, new TiltAnimationSuspend((t.c_2) this.progressState, offsetValue, (t.c_2) this.fractionState, null), 3);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
