package app.scan.ui;

import A.K_2;
import A.x_2;
import A.y_2;

import app.explorer.RangesKt;

import java.util.Iterator;
import java.util.List;

import k5.Function0;

/**
 * Kind selects which value is derived from the same list state on each call.
 */
public final class SliderValueProvider implements Function0 {
    public final int kind;
    public final K_2 slider;

    public SliderValueProvider(K_2 listState, int i) {
        this.kind = i;
        this.slider = listState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.slider.a();
            case 1:
                return this.slider.d();
            case 2:
                // Current position as a fraction of the scrollable range, clamped to 0..1
                float f;
                // Both counts are floored at 1, and so is their difference, so the divisor is
                // never zero or negative.
                K_2 listState = this.slider;
                x_2 layout = listState.h();
                int i = layout.m;
                if (i < 1) {
                    i = 1;
                }
                int size = ((List) layout.j).size();
                if (size < 1) {
                    size = 1;
                }
                // With m = 100 and 10 entries in j the divisor is 90. With m = 5 and 10 entries it
                // becomes 1 rather than -5.
                i -= size;
                if (i < 1) {
                    i = 1;
                }
                f = (float) i;
                return RangesKt.coerceIn(((float) listState.d.b.h()) / f, 0.0f, 1.0f);
            default:
                // Index of the first visible item that reaches past the middle of the viewport
                K_2 listState2 = this.slider;
                x_2 layout2 = listState2.h();
                // Midpoint of k and l. For example, k = 0 and l = 1000 give 500, so an item with m
                // = 450 and n = 100 ends at 550 and is chosen.
                int i2 = (layout2.k + layout2.l) / 2;
                Iterator it = ((Iterable) layout2.j).iterator();
                y_2 itemInfo;
                while (true) {
                    if (!it.hasNext()) {
                        itemInfo = null;
                        break;
                    }
                    itemInfo = (y_2) it.next();
                    // The comparison is strict, so an item ending exactly at the midpoint is
                    // skipped.
                    if (itemInfo.m + itemInfo.n > i2) {
                        break;
                    }
                }
                if (itemInfo != null) {
                    return Integer.valueOf(itemInfo.a);
                }
                // Used when j is empty or no item ends past the midpoint.
                return Integer.valueOf(listState2.d.b.h());
        }
    }
}
