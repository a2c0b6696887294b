package app.storage;

import app.coroutine.ContinuationImpl;

/**
 * Resume frame for requestJson.
 */
public final class RefreshStepContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PcApiClient client;

    public RefreshStepContinuation(PcApiClient pcApiClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.client = pcApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objRequestJson;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        objRequestJson = this.client.requestJson(null, null, 0, this);
        // Returned as is, without Result wrapping, unlike the repository frames.
        return objRequestJson;
    }
}
