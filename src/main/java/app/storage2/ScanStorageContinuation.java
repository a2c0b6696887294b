/*
 * Holds the state of one suspended publishOverview call, keeping lists, detected network
 * addresses, strings and a flag in its L$ and Z$0 fields across steps. invokeSuspend stores the
 * incoming result and flags label. It then calls publishOverview again with this continuation as
 * the last argument and null, false and null for the others.
 */
package app.storage2;

import app.storage.DetectedNetworkIps;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ScanStorageContinuation extends ContinuationImpl {
    public StorageViewModel L$0;
    public Object L$1;
    public Object L$2;
    public List L$3;
    public List L$4;
    public List L$5;
    public DetectedNetworkIps L$6;
    public String L$7;
    public String L$8;
    public List L$9;
    public List L$10;
    public List L$11;
    public List L$12;
    public boolean Z$0;
    public Object result;
    public int label;
    public final StorageViewModel this$0;

    public ScanStorageContinuation(StorageViewModel storageViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = storageViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.this$0.publishOverview(null, false, null, this);
    }
}
