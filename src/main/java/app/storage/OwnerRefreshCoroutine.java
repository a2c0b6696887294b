/*
 * Coroutine body that reindexes the captured MediaIndexer and returns whatever
 * MediaIndexer.reindex returns. invoke builds a fresh instance through create for the given
 * completion and starts it with Unit. invokeSuspend first rethrows a failed resume result, so
 * reindexing runs only on a successful start.
 */
package app.storage;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class OwnerRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final MediaIndexer indexer;

	public OwnerRefreshCoroutine(MediaIndexer mediaIndexer, Continuation continuation) {
		super(2, continuation);
		this.indexer = mediaIndexer;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new OwnerRefreshCoroutine(this.indexer, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((OwnerRefreshCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		return MediaIndexer.reindex(this.indexer);
	}
}
