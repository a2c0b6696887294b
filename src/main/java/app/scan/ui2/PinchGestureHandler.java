package app.scan.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Toggles zoom around a tapped point. When zoomed in, it launches a ScaleAnimation back to 1x with
 * a zero offset. Otherwise it launches one to 2.5x with an offset computed from the point.
 */
public final class PinchGestureHandler implements Function1 {

    public final x0.B_2 container;

    public final T.a0_2 scale;

    public final y5.e_2 scope;

    public final T.X_2 offsetState;

    public final T.X_2 pendingState;

    public final T.X_2 contentSizeState;

    public final T.X_2 boundsState;

    public PinchGestureHandler(x0.B_2 container, T.a0_2 scale, y5.e_2 scope, T.X_2 offsetState, T.X_2 pendingState, T.X_2 contentSizeState, T.X_2 boundsState) {
        this.container = container;
        this.scale = scale;
        this.scope = scope;
        this.offsetState = offsetState;
        this.pendingState = pendingState;
        this.contentSizeState = contentSizeState;
        this.boundsState = boundsState;
    }

    @Override
    public final Object invoke(Object p1) {
        l0.c_2 point = (l0.c_2) p1;
        m0.F_2 placeholderBrush = PhotoGalleryComponents.placeholderBrush;
        T.a0_2 scale = this.scale;
        // Reset to 1x when already zoomed in, otherwise zoom to 2.5x around the given point.
        if (scale.h() > 1.01f) {
            t5.y_2.r(this.scope, null, null, new ScaleAnimation(1.0f, scale, this.offsetState, 0L, this.pendingState, null), 3);
        } else {
            long packedPoint = point.a;
            long size = this.container.E;
            // The packed size holds the width in its high 32 bits and the height in its low 32
            // bits. For example, a 1000 by 600 container gives a center of (500, 300).
            long target = l0.c_2.j(-1.5f, l0.c_2.h(packedPoint, H3.C7.a(((int) (size >> 32)) / 2.0f, ((int) (size & 4294967295L)) / 2.0f)));
            long imageOffset = PhotoGalleryComponents.computeImageOffset(this.contentSizeState, this.boundsState, target, 2.5f);
            t5.y_2.r(this.scope, null, null, new ScaleAnimation(2.5f, scale, this.offsetState, imageOffset, this.pendingState, null), 3);
        }
        return Unit.INSTANCE;
    }
}
