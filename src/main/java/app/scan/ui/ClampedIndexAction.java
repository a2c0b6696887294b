/*
 * Scrolls a lazy list to one end when invoked. Kind 0 goes to the first item and any other kind
 * goes to the last item, both through FileScreenKt.scrollToIndex with the captured list state and
 * coroutine scope.
 */
package app.scan.ui;

import androidx.compose.foundation.lazy.LazyListState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClampedIndexAction implements Function0 {
    public final int kind;
    public final LazyListState pager;
    public final CoroutineScope scope;

    public ClampedIndexAction(LazyListState pager, CoroutineScope scope, int kind) {
        this.kind = kind;
        this.pager = pager;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                FileScreenKt.scrollToIndex(pager, scope, 0);
                return Unit.INSTANCE;
            } default: {
                // last index, never below zero
                int count = pager.getLayoutInfo().getTotalItemsCount() - 1;
                // An empty list reports 0 items, which gives -1, so the index is clamped to 0; a
                // list of 5 items gives index 4.
                if (count < 0) {
                    count = 0;
                }

                FileScreenKt.scrollToIndex(pager, scope, count);
                return Unit.INSTANCE;
            }
        }
    }


}
