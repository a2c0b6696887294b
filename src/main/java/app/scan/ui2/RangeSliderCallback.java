package app.scan.ui2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import app.core.OffsetParts;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Maps a fraction onto a float value between two bounds and onto an
 * {@link Offset} between two points.
 */
public final class RangeSliderCallback implements Function2 {

    public final float startValue;
    public final float endValue;
    /**
     * Both offsets are Offset values in their packed long form.
     */
    public final long startOffset;
    public final long endOffset;
    public final MutableFloatState valueState;
    public final MutableState offsetState;

    public RangeSliderCallback(final float startValue, final float endValue, final long startOffset, final long endOffset, final MutableFloatState valueState, final MutableState offsetState) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.valueState = valueState;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke(Object fraction, Object unused) {
        // Linear interpolation: start 10, end 30 and factor 0.25 give 15. Factors outside 0 to 1
        // extrapolate past the bounds.
        final float factor = (Float) fraction;
        ((Float) unused).floatValue();
        final float end = this.endValue;
        final float start = this.startValue;
        this.valueState.setFloatValue((end - start) * factor + start);
        final long endOffset = this.endOffset;
        final long startOffset = this.startOffset;
        // The same interpolation per axis on the packed points: start + factor × (end − start).
        final long packed = OffsetParts.plus(startOffset, OffsetParts.times(factor, OffsetParts.minus(endOffset, startOffset)));
        final Offset offset = (Offset) OffsetParts.box(packed);
        this.offsetState.setValue(offset);
        return Unit.INSTANCE;
    }
}
