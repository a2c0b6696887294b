package app.scan.ui2;

import androidx.compose.runtime.MutableFloatState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

/**
 * Slider step callback: mode 0 steps down by 0.5 to no less than 4, any other
 * mode steps up by 0.5 to no more than 96.
 */
public final class SliderStepAction implements Function0 {

    public final int mode;
    public final MutableFloatState value;

    public SliderStepAction(final MutableFloatState value, final int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                final MutableFloatState value = this.value;
                // Only the lower bound is enforced here: 4.3 steps to 3.8 and is clamped to 4,
                // while a value above 96 still drops by 0.5.
                value.setFloatValue(RangesKt.coerceAtLeast(value.getFloatValue() - 0.5f, 4.0f));
                return Unit.INSTANCE;
            }
            default: {
                final MutableFloatState value = this.value;
                // Only the upper bound is enforced here: 95.8 steps to 96.3 and is clamped to 96.
                value.setFloatValue(RangesKt.coerceAtMost(value.getFloatValue() + 0.5f, 96.0f));
                return Unit.INSTANCE;
            }
        }
    }
}
