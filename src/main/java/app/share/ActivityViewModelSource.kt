/*
 * Returns one view-model piece of the activity, chosen by kind: 0 the provider factory, 1 the
 * store, anything else the creation extras.
 */
package app.share

import com.solvinia.optimizer.MainActivity

class ActivityViewModelSource(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
