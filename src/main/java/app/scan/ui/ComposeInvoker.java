package app.scan.ui;

import app.explorer.ExplorerItemViews;
import app.explorer.OptimizerScreensKt;
import app.explorer.ScanScreenKt;
import app.explorer.SecurityScreens;

import app.scan.ui2.PdfEditorPanels;
import app.scan.ui2.PhotoGalleryComponents;
import app.scan.ui2.ShieldComposablesKt;
import app.scan.ui2.UiMarker;

import app.storage.PdfEntry;
import app.storage.ScanTask;

import app.storage2.BenchmarkUiState;

import com.solvinia.optimizer.data.model.AppGalleryAccessInfo;
import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.InkStroke;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.List;

/**
 * One callback type for several composables, chosen by mode. Each case calls its composable again
 * with the saved arguments and the saved flags with the low bit set.
 */
public final class ComposeInvoker implements k5.e_2 {
    public final int mode;
    public final Object target;
    public final Object secondary;
    public final Object primary;
    public final int changed;

    /**
     * Always mode 4. Note that secondary is given before primary here, which is the order case 4
     * passes them on.
     */
    public ComposeInvoker(ScannedFile target, k5.c_2 secondary, k5.a_2 primary, int changed) {
        this.mode = 4;
        this.target = target;
        this.secondary = secondary;
        this.primary = primary;
        this.changed = changed;
    }

    /**
     * Mode comes last, obj2 becomes primary and obj3 secondary. Modes above 8 all fall to the
     * default case.
     */
    public ComposeInvoker(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.primary = obj2;
        this.secondary = obj3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        T.p_2 composer = (T.p_2) obj;
        Integer object2 = (Integer) obj2;
        switch (mode) {
            case 0:
                // The unboxing only checks that the second argument is present. A null value
                // throws NullPointerException.
                object2.intValue();
                int iUpdateChangedFlags = T.d_2.e0(this.changed | 1);
                FileScreenKt.ActivityLauncher((ScanTask) this.target, (k5.a_2) this.primary, (k5.a_2) this.secondary, composer, iUpdateChangedFlags);
                return V4.n_2.a;
            case 1:
                object2.intValue();
                int iUpdateChangedFlags2 = T.d_2.e0(this.changed | 1);
                ScanScreenKt.InkStrokeCanvas((List) this.target, (List) this.primary, (InkStroke) this.secondary, composer, iUpdateChangedFlags2);
                return V4.n_2.a;
            case 2:
                object2.intValue();
                int iUpdateChangedFlags3 = T.d_2.e0(this.changed | 1);
                PdfEditorPanels.editPropertiesPanel((UiMarker) this.target, (k5.a_2) this.primary, (k5.h_2) this.secondary, composer, iUpdateChangedFlags3);
                return V4.n_2.a;
            case 3:
                // getClass() gives the same non-null check as the unboxing in the other cases.
                object2.getClass();
                int iUpdateChangedFlags4 = T.d_2.e0(this.changed | 1);
                List list = (List) this.primary;
                f0.q_2 modifier = (f0.q_2) this.secondary;
                PhotoGalleryComponents.MonthScrubber((A.K_2) this.target, list, modifier, composer, iUpdateChangedFlags4);
                return V4.n_2.a;
            case 4:
                object2.getClass();
                int iUpdateChangedFlags5 = T.d_2.e0(this.changed | 1);
                PhotoGalleryComponents.PhotoThumbnail((ScannedFile) this.target, (k5.c_2) this.secondary, (k5.a_2) this.primary, composer, iUpdateChangedFlags5);
                return V4.n_2.a;
            case 5:
                object2.intValue();
                int iUpdateChangedFlags6 = T.d_2.e0(this.changed | 1);
                OptimizerScreensKt.BenchmarkScreen((BenchmarkUiState) this.target, (k5.a_2) this.primary, (k5.a_2) this.secondary, composer, iUpdateChangedFlags6);
                return V4.n_2.a;
            case 6:
                object2.intValue();
                int iUpdateChangedFlags7 = T.d_2.e0(this.changed | 1);
                ShieldComposablesKt.showConfirmDialog((PdfEntry) this.target, (k5.a_2) this.primary, (k5.c_2) this.secondary, composer, iUpdateChangedFlags7);
                return V4.n_2.a;
            case 7:
                object2.intValue();
                int iUpdateChangedFlags8 = T.d_2.e0(this.changed | 1);
                SecurityScreens.GalleryAccessRow((AppGalleryAccessInfo) this.target, (k5.a_2) this.primary, (k5.a_2) this.secondary, composer, iUpdateChangedFlags8);
                return V4.n_2.a;
            case 8:
                object2.intValue();
                int iUpdateChangedFlags9 = T.d_2.e0(this.changed | 1);
                ExplorerItemViews.showItemDialog((ExplorerItem) this.target, (k5.a_2) this.primary, (k5.c_2) this.secondary, composer, iUpdateChangedFlags9);
                return V4.n_2.a;
            default:
                object2.intValue();
                int iUpdateChangedFlags10 = T.d_2.e0(this.changed | 1);
                ExplorerItemViews.showConfirmDialog((String) this.target, (k5.a_2) this.primary, (k5.c_2) this.secondary, composer, iUpdateChangedFlags10);
                return V4.n_2.a;
        }
    }
}
