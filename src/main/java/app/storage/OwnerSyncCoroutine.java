/*
 * Coroutine body that calls MediaIndexer.reindex on the captured indexer and returns its result as
 * is. invoke creates a fresh instance bound to the given completion and runs it with Unit. A
 * failed resume result is rethrown before the indexer is touched.
 */
package app.storage;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class OwnerSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final MediaIndexer indexer;

	public OwnerSyncCoroutine(MediaIndexer mediaIndexer, Continuation continuation) {
		super(2, continuation);
		this.indexer = mediaIndexer;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new OwnerSyncCoroutine(this.indexer, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((OwnerSyncCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		return MediaIndexer.reindex(this.indexer);
	}
}
