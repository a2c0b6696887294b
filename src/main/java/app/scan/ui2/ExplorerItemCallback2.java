package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.explorer.ExplorerItemViewsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda for {@link ExplorerItemViewsKt#ItemIcon}.
 */
public final class ExplorerItemCallback2 implements Function2 {

    public final ExplorerItem item;
    public final int index;
    public final int changed;

    public ExplorerItemCallback2(final ExplorerItem item, final int index, final int changed) {
        this.item = item;
        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Composer composer = ((Composer) p1);
        ((Number) p2).intValue();
        // Setting the low bit marks the call as forced, so ItemIcon recomposes rather than
        // skipping.
        final int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ExplorerItemViewsKt.ItemIcon(this.item, this.index, composer, flags);
        return Unit.INSTANCE;
    }
}
