package app.scan.ui;

import app.scan.ui2.PdfEditorPanels;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes a float derived from the argument to state.i. The kind decides how the argument becomes
 * that float.
 */
public final class FloatValueCallback implements Function1 {
    public final int kind;
    public final T.a0_2 state;

    public FloatValueCallback(T.a0_2 floatState, int kind) {
        this.kind = kind;
        this.state = floatState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit2 = Unit.INSTANCE;
        T.a0_2 floatState = this.state;
        switch (this.kind) {
            // The high 32 bits are dropped before the int cast. For example, 0x00000064000000C8
            // gives 200.
            case 0:
                // Low 32 bits of the packed size value
                floatState.i(H3.U7.b((int) (((Y0.j) obj).a & 4294967295L), 1.0f));
                return unit2;
            // Case 1 and the default both pass the float through unchanged.
            case 1:
                float fFloatValue = ((Float) obj).floatValue();
                List list = PdfEditorPanels.penColors;
                floatState.i(fFloatValue);
                return unit2;
            default:
                floatState.i(((Float) obj).floatValue());
                return unit2;
        }
    }
}
