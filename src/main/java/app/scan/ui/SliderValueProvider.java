/*
 * Reads values from a LazyListState on demand, as chosen by kind. Kinds 0 and 1 return a boxed
 * Boolean saying whether the list can scroll backward or forward. Kind 2 returns a Float position,
 * and any other kind returns an Integer item index. Each call reads the state afresh, so nothing
 * is cached between calls.
 */
package app.scan.ui;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;

import kotlin.ranges.RangesKt;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SliderValueProvider implements Function0 {
    public final int kind;
    public final LazyListState slider;

    public SliderValueProvider(LazyListState listState, int i) {
        this.kind = i;
        this.slider = listState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.slider.getCanScrollBackward();
            case 1:
                return this.slider.getCanScrollForward();
            case 2:
                // Current position as a fraction of the scrollable range, clamped to 0..1
                float f;
                LazyListState listState = this.slider;
                LazyListLayoutInfo layout = listState.getLayoutInfo();
                int i = layout.getTotalItemsCount();
                // Each count is floored at 1 so the divisor is never zero. With 100 items and 10
                // visible the divisor is 90, so a first index of 45 yields 0.5; an empty list
                // yields 0.0.
                if (i < 1) {
                    i = 1;
                }
                int size = layout.getVisibleItemsInfo().size();
                if (size < 1) {
                    size = 1;
                }
                i -= size;
                // When every item fits, such as 5 of 5 visible, the difference 0 is raised to 1,
                // so the result is the first index itself clamped to 1.
                if (i < 1) {
                    i = 1;
                }
                f = (float) i;
                return RangesKt.coerceIn(((float) listState.getFirstVisibleItemIndex()) / f, 0.0f, 1.0f);
            default:
                // Index of the first visible item that reaches past the middle of the viewport
                LazyListState listState2 = this.slider;
                LazyListLayoutInfo layout2 = listState2.getLayoutInfo();
                // With a viewport from 0 to 1000 the midpoint is 500. An item at offset 450 with
                // size 100 ends at 550, past 500, so its index is returned.
                int i2 = (layout2.getViewportStartOffset() + layout2.getViewportEndOffset()) / 2;
                Iterator it = layout2.getVisibleItemsInfo().iterator();
                LazyListItemInfo itemInfo;
                while (true) {
                    if (!it.hasNext()) {
                        itemInfo = null;
                        break;
                    }
                    itemInfo = (LazyListItemInfo) it.next();
                    if (itemInfo.getOffset() + itemInfo.getSize() > i2) {
                        break;
                    }
                }
                if (itemInfo != null) {
                    return Integer.valueOf(itemInfo.getIndex());
                }
                // Used when no visible item ends past the midpoint, such as when nothing is
                // visible.
                return Integer.valueOf(listState2.getFirstVisibleItemIndex());
        }
    }
}
