/*
 * Turns two-argument callbacks into state writes, and the action code decides how the untyped
 * fields are cast. Codes 0 and 1 treat points as a SnapshotStateList and append a NormalizedPoint
 * built from the event position. The default writes two floats into two MutableFloatState fields.
 * A mismatched field type throws ClassCastException.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.explorer.RangesKt;
import app.explorer.ScanScreenKt;

import com.solvinia.optimizer.data.model.NormalizedPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PointCollector implements Function2 {
    public final Object points;
    public final Object state;
    public final int action;

    public PointCollector(Object points, int action, Object state) {
        this.action = action;
        this.points = points;
        this.state = state;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int action = this.action;
        Unit unit = Unit.INSTANCE;
        Object state = this.state;
        Object points = this.points;
        switch (action) {
            case 0:
                x0.o_2 event = (x0.o_2) first;
                l0.c_2 offset = (l0.c_2) second;
                event.a();
                // Width is the upper 32 bits of the long from getSelectedColor, and height is the
                // lower 32 bits of the value's field a. Each is raised to at least 1, so division
                // never uses zero.
                int width = (int) (ScanScreenKt.getSelectedColor((MutableState) state) >> 32);
                float size = width < 1 ? 1 : width;
                int height = (int) (((Y0.j) ((MutableState) state).getValue()).a & 4294967295L);
                float listSize = height < 1 ? 1 : height;
                long position = event.c;
                // Both coordinates are divided by that size and clamped to [0,1]. For example,
                // width 200 with x 50 gives 0.25, and x 300 gives 1.5, clamped to 1.0.
                float x = l0.c_2.e(position);
                ((SnapshotStateList) points).add(new NormalizedPoint(RangesKt.coerceIn(x / size, 0.0f, 1.0f), RangesKt.coerceIn(l0.c_2.f(position) / listSize, 0.0f, 1.0f)));
                return unit;
            case 1:
                x0.o_2 event2 = (x0.o_2) first;
                l0.c_2 offset2 = (l0.c_2) second;
                long position2 = event2.c;
                // Here normalizing is left to DragSource.toNormalizedPoint using the state field,
                // with no clamping done in this method.
                NormalizedPoint drawPosition = DragSource.toNormalizedPoint((x0.B_2) state, position2);
                ((SnapshotStateList) points).add(drawPosition);
                return unit;
            default:
                // The first float goes to points and the second to state; the swap would silently
                // exchange the two values.
                float angle = ((Float) first).floatValue();
                float zoom = ((Float) second).floatValue();
                // Reading the field makes sure PageComposables is initialized.
                m0.v_2 filter = PageComposables.grayscaleFilter;
                ((MutableFloatState) points).setFloatValue(angle);
                ((MutableFloatState) state).setFloatValue(zoom);
                return unit;
        }
    }

}
