package app.scan.ui2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableFloatState;

/**
 * Forwards a drag offset to onTimelineDrag together with the captured start point, items and the
 * three extra values.
 */
public final class GestureAction implements Function1 {
    public final int switching;
    public final MutableState busyState;
    public final float startX;
    public final float startY;
    public final List items;
    public final y5.e_2 onDone;
    public final MutableFloatState options;
    public final A.K_2 config;

    public GestureAction(MutableState mutableState, float f, float f2, List list, y5.e_2 coroutineContext, MutableFloatState floatState, A.K_2 scrollState, int i) {
        this.switching = i;
        this.busyState = mutableState;
        this.startX = f;
        this.startY = f2;
        this.items = list;
        this.onDone = coroutineContext;
        this.options = floatState;
        this.config = scrollState;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.busyState;
        int i = this.switching;
        l0.c_2 offsetValue = (l0.c_2) obj;
        switch (i) {
            case 0:
                m0.F_2 placeholderBrush = PhotoGalleryComponents.placeholderBrush;
                // busyState is set to TRUE before the drag call runs.
                mutableState.setValue(Boolean.TRUE);
                // Only the value that l0.c_2.f reads from the offset reaches onTimelineDrag, and
                // it is passed as the last argument.
                float f = l0.c_2.f(offsetValue.a);
                float f_2 = this.startX;
                float f_3 = this.startY;
                List list = this.items;
                y5.e_2 coroutineContext = this.onDone;
                MutableFloatState floatState = this.options;
                A.K_2 scrollState = this.config;
                PhotoGalleryComponents.onTimelineDrag(f_2, f_3, list, coroutineContext, floatState, scrollState, f);
                // Variant 0 sets busyState back to FALSE once onTimelineDrag returns.
                mutableState.setValue(Boolean.FALSE);
                break;
            default:
                m0.F_2 placeholderBrush2 = PhotoGalleryComponents.placeholderBrush;
                mutableState.setValue(Boolean.TRUE);
                float f2 = l0.c_2.f(offsetValue.a);
                float f_4 = this.startX;
                float f_5 = this.startY;
                List list2 = this.items;
                y5.e_2 coroutineContext2 = this.onDone;
                MutableFloatState floatState2 = this.options;
                A.K_2 scrollState2 = this.config;
                PhotoGalleryComponents.onTimelineDrag(f_4, f_5, list2, coroutineContext2, floatState2, scrollState2, f2);
                break;
        }
        return unit;
    }
}
