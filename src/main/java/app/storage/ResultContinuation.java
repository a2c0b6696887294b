/*
 * Resumes PhotoUtils.deleteFileAsync: it stores the result, sets the top bit of label, and
 * re-enters the method with itself.
 */
package app.storage;

import app.coroutine.ContinuationImpl;

import b5.CoroutineSingletons;
import V4.Result;

public final class ResultContinuation extends ContinuationImpl {
	public final PhotoUtils photoUtils;

	public Object result;
	public int label;

	public ResultContinuation(PhotoUtils photoUtils, ContinuationImpl completion) {
		super(completion);
		this.photoUtils = photoUtils;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		Object outcome = this.photoUtils.deleteFileAsync(null, this);
		// The suspension marker passes through unwrapped, and any other outcome is wrapped in a
		// Result.
		if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return outcome;
		}
		return new Result(outcome);
	}
}
