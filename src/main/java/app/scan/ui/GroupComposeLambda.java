/*
 * Replays one of three composables from two captured objects. Kind picks the target and the casts
 * applied to first and second: kind 0 draws FileScreenKt.FileDetailRow, kind 1
 * PcExplorerScreen.RootSections, and any other kind PhotoGalleryComponents.MemoryGroupCard. Each
 * branch sets the lowest bit of changed before passing it on.
 */
package app.scan.ui;

import app.explorer.PcExplorerScreen;

import app.scan.ui2.PhotoGalleryComponents;

import com.solvinia.optimizer.data.model.PhotoMemoryGroup;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.List;

public final class GroupComposeLambda implements k5.e_2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final int changed;

    /**
     * The constructor order is changed, kind, first, second. First and second must match the types
     * that the chosen kind casts them to, or invoke throws ClassCastException.
     */
    public GroupComposeLambda(int changed, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                int changed = T.d_2.e0(this.changed | 1);
                FileScreenKt.FileDetailRow((ScannedFile) this.first, (String) this.second, composer, changed);
                return V4.n_2.a;
            case 1:
                T.p_2 composer2 = (T.p_2) obj;
                int changed2 = T.d_2.e0(this.changed | 1);
                PcExplorerScreen.RootSections((List) this.first, (k5.c_2) this.second, composer2, changed2);
                return V4.n_2.a;
            default:
                T.p_2 composer3 = (T.p_2) obj;
                int changed3 = T.d_2.e0(this.changed | 1);
                PhotoGalleryComponents.MemoryGroupCard((PhotoMemoryGroup) this.first, (k5.a_2) this.second, composer3, changed3);
                return V4.n_2.a;
        }
    }
}
