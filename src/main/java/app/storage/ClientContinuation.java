/*
 * Holds the suspended state of PcRemoteClient.uploadFile. On resume it stores the result, sets the
 * top bit of label and re-enters uploadFile with null arguments and itself as the continuation.
 */
package app.storage;

import app.coroutine.ContinuationImpl;

public final class ClientContinuation extends ContinuationImpl {
	public Object result;

	public final PcRemoteClient client;
	public int label;

	public ClientContinuation(PcRemoteClient pcRemoteClient, ContinuationImpl completion) {
		super(completion);
		this.client = pcRemoteClient;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.client.uploadFile(null, null, 0L, null, null, this);
	}
}
