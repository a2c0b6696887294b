/*
 * Resumption frame for PcRemoteClient.requestJson. It saves the resumed value and re-enters the
 * request with itself as the continuation.
 */
package app.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshStepContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PcRemoteClient client;

    public RefreshStepContinuation(PcRemoteClient pcApiClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.client = pcApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objRequestJson;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever requestJson returns, value or suspension marker, is handed back without boxing.
        objRequestJson = this.client.requestJson(null, null, 0, this);
        return objRequestJson;
    }
}
