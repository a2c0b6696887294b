/*
 * A two-argument content callback that draws one PcRemoteEntry through PcExplorerScreen. Variant 0
 * calls RemoteEntryRow and any other variant calls RemoteEntryTile, each with the same entry,
 * entry callback and two actions.
 */
package app.scan.ui2;

import app.explorer.PcExplorerScreen;
import com.solvinia.optimizer.data.model.PcRemoteEntry;

public final class RemoteEntryContent implements k5.e_2 {
    public final int variant;
    public final PcRemoteEntry entry;
    public final k5.e_2 entryCallback;
    public final k5.a_2 primaryAction;
    public final k5.a_2 secondaryAction;
    public final int changed;

    public RemoteEntryContent(PcRemoteEntry entry, k5.e_2 entryCallback, k5.a_2 primaryAction, k5.a_2 secondaryAction, int changed, int variant) {
        this.variant = variant;
        this.entry = entry;
        this.entryCallback = entryCallback;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The first argument is cast to the T.p_2 type the screen functions take. The second is
        // only unboxed and its value is not used.
        switch (variant) {
            case 0:
                {
                    T.p_2 composer = (T.p_2) o;
                    ((Integer) o1).intValue();
                    // The flags come from changed with its lowest bit set, passed through T.d_2.e0
                    // before they reach the row or the tile.
                    int flags = T.d_2.e0(changed | 1);
                    PcExplorerScreen.RemoteEntryRow(entry, entryCallback, primaryAction, secondaryAction, composer, flags);
                    return V4.n_2.a;
                }
            default:
                {
                    T.p_2 composer = (T.p_2) o;
                    ((Integer) o1).intValue();
                    int flags = T.d_2.e0(changed | 1);
                    PcExplorerScreen.RemoteEntryTile(entry, entryCallback, primaryAction, secondaryAction, composer, flags);
                    return V4.n_2.a;
                }
        }
    }
}
