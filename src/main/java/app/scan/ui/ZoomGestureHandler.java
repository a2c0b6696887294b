/*
 * Updates shared scale and offset states from one gesture event passed in as two Offsets and two
 * Floats. Each call first invokes $onReset, then multiplies the scale by the third argument and
 * applies the bound. The second Offset is added to the stored offset only while the result stays
 * above 1.
 */
package app.scan.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import app.core.OffsetParts;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

public final class ZoomGestureHandler implements Function4 {
    public final Function0 $onReset;
    public final MutableFloatState $scale;
    public final MutableState $offset;

    public ZoomGestureHandler(Function0 clickAction, MutableFloatState floatState, MutableState mutableState) {
        this.$onReset = clickAction;
        this.$scale = floatState;
        this.$offset = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Offset offsetValue = (Offset) obj;
        Offset offsetValue2 = (Offset) obj2;
        // Unboxing throws NullPointerException if the zoom factor is null. The getClass call on
        // the fourth argument throws in the same way.
        float f = (Float) obj3;
        ((Float) obj4).getClass();
        this.$onReset.invoke();
        // Scale is kept between 1x and 5x; the offset resets once back at 1x.
        float fCoerceInFloat = RangesKt.coerceIn(this.$scale.getFloatValue() * f, 1.0f, 5.0f);
        this.$scale.setFloatValue(fCoerceInFloat);
        long offset = fCoerceInFloat > 1.0f ? OffsetParts.plus(OffsetParts.unbox(this.$offset.getValue()), OffsetParts.unbox(offsetValue2)) : 0L;
        this.$offset.setValue(OffsetParts.box(offset));
        return Unit.INSTANCE;
    }
}
