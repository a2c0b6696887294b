/*
 * Coroutine body that returns the storage stats from the static MediaIndexer.getStorageStats call.
 * The view model is only carried into the copies made by create; the body never reads it.
 */
package app.storage2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.storage.MediaIndexer;

/** Loads the storage stats from the storage scanner. */
public final class CategoryListJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Held so create can pass it on; invokeSuspend does not use it.
     */
    public final StorageViewModel viewModel;

    public CategoryListJob(StorageViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CategoryListJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CategoryListJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Static call, so the result does not depend on this view model instance. The stats object
        // becomes the job's result.
        return MediaIndexer.getStorageStats();
    }
}
