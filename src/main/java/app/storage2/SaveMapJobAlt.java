/*
 * Coroutine body with the same behavior as SaveMapJob: it hands a LinkedHashMap to
 * preferences.savePhotoSemanticIndex and finishes with Unit. invoke creates a fresh copy, runs it
 * once, and returns Unit whatever the body produced.
 */
package app.storage2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.LinkedHashMap;

/** Hands the map to the view model's preferences. */
public final class SaveMapJobAlt extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StorageViewModel viewModel;
    /**
     * The same map object as given to the constructor; each copy made by create shares it.
     */
    public final LinkedHashMap map;

    public SaveMapJobAlt(StorageViewModel viewModel, LinkedHashMap map, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.map = map;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SaveMapJobAlt(this.viewModel, this.map, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Both arguments are cast before create; a scope that is not a CoroutineScope fails here
        // with ClassCastException.
        SaveMapJobAlt job = (SaveMapJobAlt) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Whatever savePhotoSemanticIndex returns is dropped; the body always ends with Unit.
        this.viewModel.preferences.savePhotoSemanticIndex(this.map);
        return Unit.INSTANCE;
    }
}
