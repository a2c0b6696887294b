/*
 * Click action that optionally raises a flag and then reports the captured item's path. When
 * hidden is false, onFlag receives Boolean.TRUE before onPath receives item.getPath(); when hidden
 * is true, only onPath runs.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PathCallbackAction implements Function0 {
    public final int switching;
    public final boolean hidden;
    public final Function1 onFlag;
    public final Function1 onPath;
    public final ExplorerItem item;

    /**
     * The first Function1 becomes onFlag and the second becomes onPath; swapping them at a call
     * site would send a Boolean where a path is expected.
     */
    public PathCallbackAction(boolean z, Function1 selectionUpdater, Function1 selectionUpdater2, ExplorerItem explorerItem, int i) {
        this.switching = i;
        this.hidden = z;
        this.onFlag = selectionUpdater;
        this.onPath = selectionUpdater2;
        this.item = explorerItem;
    }

    @Override
    public final Object invoke() {
        switch (this.switching) {
            case 0:
                if (!this.hidden) {
                    this.onFlag.invoke(Boolean.TRUE);
                }
                this.onPath.invoke(this.item.getPath());
                return Unit.INSTANCE;
            default:
                if (!this.hidden) {
                    this.onFlag.invoke(Boolean.TRUE);
                }
                this.onPath.invoke(this.item.getPath());
                return Unit.INSTANCE;
        }
    }
}
