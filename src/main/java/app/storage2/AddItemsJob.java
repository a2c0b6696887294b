/*
 * Coroutine body that hands a list of items to the view model's preferences through addItems.
 * create makes a fresh copy holding the same view model and list, and invoke runs that copy once
 * and returns V4.n_2.a whatever the body returns.
 */
package app.storage2;

import java.util.ArrayList;

/** Adds the items through the view model's preferences. */
public final class AddItemsJob extends c5.i_2 implements k5.e_2 {

    public final StorageViewModel viewModel;
    /**
     * Raw ArrayList passed unchanged to preferences.addItems; its element type is not checked
     * here.
     */
    public final ArrayList items;

    public AddItemsJob(StorageViewModel viewModel, a5.d_2 continuation, ArrayList items) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        ArrayList arrayList = this.items;
        return new AddItemsJob(this.viewModel, continuation, arrayList);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance, so one job object can be invoked again without sharing
        // run state.
        AddItemsJob job = (AddItemsJob) create((t5.w_2) obj, (a5.d_2) obj2);
        V4.n_2 unit = V4.n_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 objCOROUTINE_SUSPENDED = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        // Receives the exact list given to the constructor, so later changes to that list before
        // the body runs are visible here.
        this.viewModel.preferences.addItems(this.items);
        return V4.n_2.a;
    }
}
