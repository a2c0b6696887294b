/*
 * Holds the state of one suspended addScannedPage call: the L$, J$0 and label fields keep values
 * between steps. invokeSuspend stores the incoming result, flags label, and re-enters
 * addScannedPage with this continuation as its last argument and null, 0L and false for the
 * others.
 */
package app.storage2;

import app.storage.OcrDocumentInsight;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageScanContinuation extends ContinuationImpl {
    public StorageViewModel L$0;
    public Object L$1;
    public Object L$2;
    public String L$3;
    public OcrDocumentInsight L$4;
    public long J$0;
    public Object result;
    public int label;
    public final StorageViewModel this$0;

    public PageScanContinuation(StorageViewModel storageViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = storageViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.this$0.addScannedPage(null, 0L, false, this);
    }
}
