/*
 * Turns a one-argument callback into a write on a MutableFloatState, with kind choosing the
 * conversion. Kind 0 stores the height read by PdfEditorPartsKt.intSizeHeight as a float of at
 * least 1.0, and every other kind casts the argument to Float and stores it unchanged.
 */
package app.scan.ui;

import app.scan.ui2.PdfEditorPanels;
import app.scan.ui2.PdfEditorPartsKt;
import androidx.compose.runtime.MutableFloatState;
import kotlin.ranges.RangesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatValueCallback implements Function1 {
    public final int kind;
    public final MutableFloatState state;

    public FloatValueCallback(MutableFloatState floatState, int kind) {
        this.kind = kind;
        this.state = floatState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit2 = Unit.INSTANCE;
        MutableFloatState floatState = this.state;
        switch (this.kind) {
            // coerceAtLeast raises low heights, so 0 or -3 is stored as 1.0 while 240 becomes
            // 240.0.
            case 0:
                // Low 32 bits of the packed size value
                floatState.setFloatValue(RangesKt.coerceAtLeast((float) PdfEditorPartsKt.intSizeHeight(obj), 1.0f));
                return unit2;
            case 1:
                float fFloatValue = ((Float) obj).floatValue();
                List list = PdfEditorPanels.penColors;
                floatState.setFloatValue(fFloatValue);
                return unit2;
            default:
                floatState.setFloatValue(((Float) obj).floatValue());
                return unit2;
        }
    }
}
