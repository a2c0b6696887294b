package app.scan.ui;

/**
 * Handles one transform gesture: the third argument is the zoom factor, and the fourth is only
 * checked for null.
 */
public final class ZoomGestureHandler implements k5.g_2 {
    public final k5.a_2 $onReset;
    public final T.a0_2 $scale;
    public final T.X_2 $offset;

    public ZoomGestureHandler(k5.a_2 clickAction, T.a0_2 floatState, T.X_2 mutableState) {
        this.$onReset = clickAction;
        this.$scale = floatState;
        this.$offset = mutableState;
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3, Object obj4) {
        l0.c_2 offsetValue = (l0.c_2) obj;
        l0.c_2 offsetValue2 = (l0.c_2) obj2;
        float f = (Float) obj3;
        ((Float) obj4).getClass();
        // The reset callback runs on every gesture, before the scale changes.
        this.$onReset.invoke();
        // Scale is kept between 1x and 5x; the offset resets once back at 1x.
        float fCoerceInFloat = H3.U7.g(this.$scale.h() * f, 1.0f, 5.0f);
        this.$scale.i(fCoerceInFloat);
        // Above 1x the pan is added to the stored offset. At exactly 1x it is zeroed.
        long offset = fCoerceInFloat > 1.0f ? l0.c_2.i(((l0.c_2) this.$offset.getValue()).a, offsetValue2.a) : 0L;
        this.$offset.setValue(new l0.c_2(offset));
        return V4.n_2.a;
    }
}
