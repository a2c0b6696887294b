package app.scan.ui2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

/**
 * Drag callback: consumes the event and maps the drag amount onto the two
 * fractions clamped to [0, 1 - fill], dividing by the page width/height.
 */
public final class DragOffsetHandler implements Function2 {

    public final float fillFractionX;
    public final float pageWidth;
    public final float fillFractionY;
    public final float pageHeight;
    public final MutableFloatState offsetFractionX;
    public final MutableFloatState offsetFractionY;

    public DragOffsetHandler(final float fillFractionX, final float pageWidth, final float fillFractionY, final float pageHeight, final MutableFloatState offsetFractionX, final MutableFloatState offsetFractionY) {
        this.fillFractionX = fillFractionX;
        this.pageWidth = pageWidth;
        this.fillFractionY = fillFractionY;
        this.pageHeight = pageHeight;
        this.offsetFractionX = offsetFractionX;
        this.offsetFractionY = offsetFractionY;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final PointerInputChange change = ((PointerInputChange) p1);
        final Offset dragAmount = ((Offset) p2);
        // Consumed first so other pointer handlers see the change as already used.
        change.consume();
        final MutableFloatState offsetFractionX = this.offsetFractionX;
        final float currentX = offsetFractionX.getFloatValue();
        final float fillFractionX = this.fillFractionX;
        // The stored value is clamped before the drag is added, so an out-of-range value does not
        // carry into the result. Fill is capped at 1, which keeps the upper bound at 0 or above.
        final float clampedX = RangesKt.coerceIn(currentX, 0f, 1f - RangesKt.coerceAtMost(fillFractionX, 1f));
        // Pixels become a page fraction: a 50 px drag on a 500 px page adds 0.1. With current 0.35
        // and fill 0.6, the result caps at 0.4.
        offsetFractionX.setFloatValue(RangesKt.coerceIn(app.core.OffsetParts.x(dragAmount) / this.pageWidth + clampedX, 0f, 1f - RangesKt.coerceAtMost(fillFractionX, 1f)));
        final MutableFloatState offsetFractionY = this.offsetFractionY;
        final float currentY = offsetFractionY.getFloatValue();
        // fillFractionY is not capped and must stay at most 1. coerceIn throws
        // IllegalArgumentException when maxY is below 0.
        final float maxY = 1f - this.fillFractionY;
        final float clampedY = RangesKt.coerceIn(currentY, 0f, maxY);
        offsetFractionY.setFloatValue(RangesKt.coerceIn(app.core.OffsetParts.y(dragAmount) / this.pageHeight + clampedY, 0f, maxY));
        return Unit.INSTANCE;
    }
}
