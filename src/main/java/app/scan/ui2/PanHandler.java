/*
 * Turns a drag delta into a clamped pan offset. It adds the delta to the current offsetState
 * value, clamps the sum with PdfViewerModelsKt.clampPanX using the current scale and maxPan, and
 * reports the unchanged scale and the new offset through onPanChange. The handler writes no state
 * itself.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.PdfViewerModelsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class PanHandler implements Function1 {
    public final Function2 onPanChange;
    public final float maxPan;
    public final MutableState scaleState;
    public final MutableState offsetState;

    public PanHandler(Function2 function2, float f, MutableState mutableState, MutableState mutableState2) {
        this.onPanChange = function2;
        this.maxPan = f;
        this.scaleState = mutableState;
        this.offsetState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        float floatValue = ((Float) obj).floatValue();
        State scaleState = this.scaleState;
        Float scale = ((Number) scaleState.getValue()).floatValue();
        // Example: offset 10 and delta 5 give a proposed 15, which clampPanX limits by scale and
        // maxPan before it is reported.
        Float panX = PdfViewerModelsKt.clampPanX(((Number) this.offsetState.getValue()).floatValue() + floatValue,
                ((Number) scaleState.getValue()).floatValue(), this.maxPan);
        this.onPanChange.invoke(scale, panX);
        return Unit.INSTANCE;
    }
}
