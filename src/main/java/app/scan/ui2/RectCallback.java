/*
 * Zero-argument callback that reports a rectangle, plus an int read from Compose state, to a
 * single-argument callback.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableIntState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.storage.SignaturePlacement;
import kotlin.Unit;

/**
 * Passes a {@code SignaturePlacement} built from the four captured values and the current value of
 * {@code measurer} to {@code onBounds}.
 */
public final class RectCallback implements Function0 {
    public final Function1 onBounds;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final MutableIntState measurer;

    public RectCallback(Function1 onBounds, float left, float top, float right, float bottom, MutableIntState measurer) {
        this.onBounds = onBounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.measurer = measurer;
    }

    @Override public Object invoke() {
        // Read at call time, not at construction, so a state change made after this callback was
        // built shows up in the SignaturePlacement that is sent.
        int index = measurer.getIntValue();
        SignaturePlacement signature = new SignaturePlacement(left, top, right, bottom, index);
        onBounds.invoke(signature);
        return Unit.INSTANCE;
    }
}
