package app.scan.ui2;

import app.storage.PdfSearchHit;

import java.util.List;

public final class CarouselStepAction
implements k5.Function0 {
    public final List items;
    public final y5.e_2 scope;
    public final T.b0_2 index;
    public final int kind;
    public final A.K_2 target;

    @Override
    public final Object invoke() {
        // A nonzero kind steps forward and launches ScanRefreshJob. Kind 0 steps back and launches
        // ScanBatchJob.
        switch (this.kind) {
            default: {
                m0.v_2 filter = PageComposables.grayscaleFilter;
                // With an empty list, the int modulo by zero throws ArithmeticException.
                this.index.i((this.index.h() + 1) % this.items.size());
                PdfSearchHit pdfSearchHit = (PdfSearchHit)this.items.get(this.index.h());
                t5.y_2.r(this.scope, null, null, new ScanRefreshJob(this.target, pdfSearchHit, null), 3);
                return V4.Unit.INSTANCE;
            }
            case 0: 
        }
        m0.v_2 filter = PageComposables.grayscaleFilter;
        // Adding size keeps the result non-negative. At index 0 with 5 items, (0 - 1 + 5) % 5 = 4.
        this.index.i((this.index.h() - 1 + this.items.size()) % this.items.size());
        // Read after the write, so the job receives the hit at the new position.
        PdfSearchHit pdfSearchHit = (PdfSearchHit)this.items.get(this.index.h());
        t5.y_2.r(this.scope, null, null, new ScanBatchJob(this.target, pdfSearchHit, null), 3);
        return V4.Unit.INSTANCE;
    }

    public CarouselStepAction(List list, y5.e_2 coroutineScope, T.b0_2 stepCounter, A.K_2 scrollState, int n9) {
        this.kind = n9;
        this.items = list;
        this.scope = coroutineScope;
        this.index = stepCounter;
        this.target = scrollState;
    }
}
