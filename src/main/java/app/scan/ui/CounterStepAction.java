/*
 * Changes a shared MutableIntState when invoked, with the step chosen by kind. Kinds 0 and 3
 * decrement while the value is above zero, kinds 1 and 2 reset it to -1, and any other kind flips
 * it between 3 and 4. It returns Unit so it can serve as a no-argument callback.
 */
package app.scan.ui;

import app.scan.ui2.PhotoGalleryComponents;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.graphics.Brush;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CounterStepAction implements Function0 {

    public final int kind;

    public final MutableIntState counter;

    public CounterStepAction(MutableIntState counter, int kind) {
        this.kind = kind;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableIntState counter = this.counter;
        switch (this.kind) {
            case 0:
                // The guard keeps the counter from dropping below 0. For example, 1 becomes 0 and
                // a further call leaves 0, and a value of -1 is left as it is.
                if (counter.getIntValue() > 0) {
                    counter.setIntValue(counter.getIntValue() - 1);
                }
                break;
            case 1:
                counter.setIntValue(-1);
                break;
            case 2:
                counter.setIntValue(-1);
                break;
            case 3:
                if (counter.getIntValue() > 0) {
                    counter.setIntValue(counter.getIntValue() - 1);
                }
                break;
            default:
                Brush brush = PhotoGalleryComponents.placeholderBrush;
                // Switches between the values 3 and 4.
                counter.setIntValue(counter.getIntValue() == 3 ? 4 : 3);
                break;
        }
        return unit;
    }
}
