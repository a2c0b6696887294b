/*
 * Coroutine body that lists a file tree. A missing root yields an empty list. Otherwise the walk
 * from the root, limited to depth 4, is fed through a ChunkedFlow with a ScanMapper and collected
 * into the returned list.
 */
package app.storage;

import app.explorer.ResultKt;

import a5.Continuation;
import b5.CoroutineSingletons;
import app.coroutine.SuspendLambda;
import k5.Function2;
import t5.CoroutineScope;
import V4.Unit;
import W4.EmptyList;
import h5.FileUtils;
import r5.FlowUtils;
import r5.ChunkedFlow;

import java.io.File;

public final class ReadFileFlowCoroutine extends SuspendLambda implements Function2 {

	public final File file;

	public ReadFileFlowCoroutine(File file, Continuation continuation) {
		super(2, continuation);
		this.file = file;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new ReadFileFlowCoroutine(this.file, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((ReadFileFlowCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		// The existence check comes before the walk, so a missing path returns EmptyList directly.
		if (!this.file.exists()) {
			return EmptyList.INSTANCE;
		}
		return FlowUtils.toList(new ChunkedFlow(FileUtils.walk(this.file).maxDepth(4), true, new ScanMapper(10)));
	}
}
