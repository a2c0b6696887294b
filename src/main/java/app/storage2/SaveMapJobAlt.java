package app.storage2;

import java.util.LinkedHashMap;

/** Hands the map to the view model's preferences. */
public final class SaveMapJobAlt extends c5.i_2 implements k5.e_2 {

    public final StorageViewModel viewModel;
    public final LinkedHashMap map;

    public SaveMapJobAlt(StorageViewModel viewModel, LinkedHashMap map, a5.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.map = map;
    }

    @Override
    public final a5.d_2 create(Object scope, a5.d_2 continuation) {
        // Each run gets a fresh job with the same view model and map but the new continuation.
        return new SaveMapJobAlt(this.viewModel, this.map, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveMapJobAlt job = (SaveMapJobAlt) create((t5.w_2) scope, (a5.d_2) continuation);
        V4.n_2 unit = V4.n_2.a;
        // Whatever `invokeSuspend` returns is discarded, and the unit value is always returned.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        // The map is passed on as the same reference held by this job.
        this.viewModel.preferences.saveMap(this.map);
        return V4.n_2.a;
    }
}
