package app.scan.ui2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableFloatState;

/**
 * Forwards a transform gesture to onTimelineDrag. It passes the value that l0.c_2.f reads from
 * gesture.c.
 */
public final class TransformGestureAction implements Function2 {

    public final float startX;
    public final float startY;
    public final List items;
    public final y5.e_2 onDone;
    public final MutableFloatState options;
    public final A.K_2 config;

    public TransformGestureAction(float startX, float startY, List list, y5.e_2 coroutineContext, MutableFloatState floatState, A.K_2 scrollState) {
        this.startX = startX;
        this.startY = startY;
        this.items = list;
        this.onDone = coroutineContext;
        this.options = floatState;
        this.config = scrollState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.o_2 gesture = (x0.o_2) obj;
        ((Float) obj2).getClass();
        // gesture.a() runs before gesture.c is read.
        gesture.a();
        float x = l0.c_2.f(gesture.c);
        float f_2 = startX;
        float f_3 = startY;
        List list = items;
        y5.e_2 onDone = this.onDone;
        MutableFloatState options = this.options;
        A.K_2 config = this.config;
        PhotoGalleryComponents.onTimelineDrag(f_2, f_3, list, onDone, options, config, x);
        return Unit.INSTANCE;
    }
}
