/*
 * Coroutine body that stores a StorageOverview as the scan cache and then, when the media indexer
 * has a fingerprint, saves that fingerprint too. The order is fixed: the overview is saved first,
 * so it is written even when no fingerprint follows.
 */
package app.storage2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.solvinia.optimizer.data.model.StorageOverview;

/** Saves the overview and, when one is available, the media fingerprint. */
public final class SaveOverviewJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StorageViewModel viewModel;
    public final StorageOverview overview;

    public SaveOverviewJob(StorageViewModel viewModel, StorageOverview overview, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.overview = overview;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveOverviewJob(this.viewModel, this.overview, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveOverviewJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons objCOROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        StorageViewModel viewModel = this.viewModel;
        // Saved before the fingerprint read, so a failure while reading the fingerprint still
        // leaves the overview stored.
        viewModel.preferences.saveScanCache(this.overview);
        // Read after the cache save, so the stored fingerprint matches the media state that
        // follows this overview.
        String fingerprint = viewModel.mediaIndexer.getMediaFingerprint();
        Unit unit;
        if (fingerprint != null) {
            viewModel.preferences.savePhotosFingerprint(fingerprint);
            unit = Unit.INSTANCE;
        } else {
            // A null fingerprint skips that save and makes the job's result null instead of Unit,
            // so callers can tell the two outcomes apart.
            unit = null;
        }
        return unit;
    }
}
