/*
 * Packs one MutableIntState update into a Function0, with mode choosing how step sets the new
 * value. Mode 0 is the only one that checks bounds. Modes 1 to 3 set the value to step, mode 4 to
 * step minus one, and any other mode to step plus one.
 */
package app.scan.ui;

import app.scan.ui2.PhotoGalleryComponents;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.graphics.Brush;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StepperAction implements Function0 {
    public final int mode;
    public final int step;
    public final MutableIntState state;

    public StepperAction(int step, MutableIntState state, int mode) {
        this.mode = mode;
        this.step = step;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableIntState stepCounter = this.state;
        int i = this.step;
        switch (this.mode) {
            case 0:
                // Here step is an exclusive upper limit. With step 5, a value of 3 becomes 4, and
                // a value of 4 stays at 4.
                if (stepCounter.getIntValue() < i - 1) {
                    stepCounter.setIntValue(stepCounter.getIntValue() + 1);
                }
                return unit;
            case 1:
                stepCounter.setIntValue(i);
                return unit;
            case 2:
                stepCounter.setIntValue(i);
                return unit;
            case 3:
                stepCounter.setIntValue(i);
                return unit;
            case 4:
                Brush brush = PhotoGalleryComponents.placeholderBrush;
                // No lower bound is applied: with step 0 the state becomes -1.
                stepCounter.setIntValue(i - 1);
                return unit;
            default:
                Brush brush2 = PhotoGalleryComponents.placeholderBrush;
                stepCounter.setIntValue(i + 1);
                return unit;
        }
    }
}
