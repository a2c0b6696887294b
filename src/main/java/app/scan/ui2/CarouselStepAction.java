/*
 * Moves a shared MutableIntState index one step through a list of PdfSearchHit items, wrapping at
 * both ends. It then launches a coroutine in the given scope with the LazyListState and the hit at
 * the new index. Kind 0 steps backward and launches ScanBatchJob; any other kind steps forward and
 * launches ScanRefreshJob.
 */
package app.scan.ui2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import app.storage.PdfSearchHit;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class CarouselStepAction
implements Function0 {
    public final List items;
    public final CoroutineScope scope;
    public final MutableIntState index;
    public final int kind;
    public final LazyListState target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // Forward step: with 3 items, index 2 becomes (2+1)%3 = 0. The list size must not
                // be zero, since % by zero throws ArithmeticException.
                this.index.setIntValue((this.index.getIntValue() + 1) % this.items.size());
                // The index is read back after it is set, so the job gets the hit at the new
                // position.
                PdfSearchHit pdfSearchHit = (PdfSearchHit)this.items.get(this.index.getIntValue());
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScanRefreshJob(this.target, pdfSearchHit));
                return Unit.INSTANCE;
            }
            // Kind 0 falls out of the switch to the backward step below.
            case 0: 
        }
        // Size is added before the modulo so the result stays non-negative: with 3 items, index 0
        // becomes (0-1+3)%3 = 2.
        this.index.setIntValue((this.index.getIntValue() - 1 + this.items.size()) % this.items.size());
        PdfSearchHit pdfSearchHit = (PdfSearchHit)this.items.get(this.index.getIntValue());
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScanBatchJob(this.target, pdfSearchHit));
        return Unit.INSTANCE;
    }

    public CarouselStepAction(List list, CoroutineScope coroutineScope, MutableIntState stepCounter, LazyListState scrollState, int n9) {
        this.kind = n9;
        this.items = list;
        this.scope = coroutineScope;
        this.index = stepCounter;
        this.target = scrollState;
    }
}
