package app.scan.ui2;

import app.compose.StepCounter;
import app.function.ClickAction;
import app.function.Function1;
import app.storage.SignaturePlacement;
import app.util.Unit;

/**
 * Passes a {@code SignaturePlacement} built from the four captured values and the current value of
 * {@code measurer} to {@code onBounds}.
 */
public final class RectCallback implements ClickAction {
    public final Function1 onBounds;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final StepCounter measurer;

    public RectCallback(Function1 onBounds, float left, float top, float right, float bottom, StepCounter measurer) {
        this.onBounds = onBounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.measurer = measurer;
    }

    /**
     * measurer is read on each click, not at construction. Each placement carries the count at
     * that moment, while the four coordinates stay as captured.
     */
    @Override public Object invoke() {
        int index = measurer.count();
        SignaturePlacement signature = new SignaturePlacement(left, top, right, bottom, index);
        onBounds.invoke(signature);
        return Unit.INSTANCE;
    }
}
