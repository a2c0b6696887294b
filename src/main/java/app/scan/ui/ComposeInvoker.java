/*
 * Bundles one composable call, with its arguments and changed flags, into a Function2 that takes a
 * Composer and an Integer. invoke switches on mode to pick one of ten screen functions and passes
 * target, primary and secondary to it, cast to the types that callee expects. The first
 * constructor fixes mode 4. The second constructor takes any mode and takes the arguments in the
 * order target, primary, secondary.
 */
package app.scan.ui;

import app.explorer.ExplorerItemViewsKt;
import app.explorer.OptimizerScreensKt;
import app.explorer.ScanScreenKt;
import app.explorer.SecurityScreens;

import app.scan.ui2.PdfEditorPanels;
import app.scan.ui2.PhotoGalleryComponents;
import app.scan.ui2.ShieldComposablesKt;
import app.scan.ui2.UiMarker;

import app.storage.PdfEntry;
import app.storage.ScanTask;

import app.storage2.SolviNiaUiState;

import com.solvinia.optimizer.data.model.AppGalleryAccessInfo;
import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.InkStroke;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.List;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class ComposeInvoker implements Function2 {
    /**
     * Picks the branch in invoke. 0 to 8 each have their own case, and any other value, negative
     * ones included, falls to the String confirm-dialog branch.
     */
    public final int mode;
    /**
     * Always passed as the first argument. Its runtime type must match the chosen mode, or the
     * cast throws ClassCastException.
     */
    public final Object target;
    public final Object secondary;
    public final Object primary;
    public final int changed;

    /**
     * Only the mode-4 photo thumbnail call is built here. The parameters come in the order the
     * callee wants them, callback first and action second.
     */
    public ComposeInvoker(ScannedFile target, Function1 secondary, Function0 primary, int changed) {
        this.mode = 4;
        this.target = target;
        this.secondary = secondary;
        this.primary = primary;
        this.changed = changed;
    }

    /**
     * The parameters are ordered obj2 then obj3, but they land in primary then secondary. The last
     * int is the mode and the one before it is the changed mask.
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
        Composer composer = (Composer) obj;
        // The Integer is never used for its value. The intValue or getClass call in each case
        // still throws NullPointerException if it is null.
        Integer object2 = (Integer) obj2;
        switch (mode) {
            case 0:
                object2.intValue();
                // The stored mask is ORed with 1, which sets bit 0, and then passed through
                // updateChangedFlags before it is handed to the callee. Every case repeats this
                // step.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FileScreenKt.ScanTaskDialog((ScanTask) this.target, (Function0) this.primary, (Function0) this.secondary, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                object2.intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScanScreenKt.InkStrokeCanvas((List) this.target, (List) this.primary, (InkStroke) this.secondary, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                object2.intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PdfEditorPanels.editPropertiesPanel((UiMarker) this.target, (Function0) this.primary, (Function5) this.secondary, composer, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                object2.getClass();
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                List list = (List) this.primary;
                Modifier modifier = (Modifier) this.secondary;
                PhotoGalleryComponents.MonthScrubber((LazyListState) this.target, list, modifier, composer, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                object2.getClass();
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // This is the one case that passes secondary before primary, to match the first
                // constructor's parameter order.
                PhotoGalleryComponents.PhotoThumbnail((ScannedFile) this.target, (Function1) this.secondary, (Function0) this.primary, composer, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                object2.intValue();
                int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OptimizerScreensKt.BenchmarkScreen((SolviNiaUiState) this.target, (Function0) this.primary, (Function0) this.secondary, composer, iUpdateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                object2.intValue();
                int iUpdateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ShieldComposablesKt.RenamePdfDialog((PdfEntry) this.target, (Function0) this.primary, (Function1) this.secondary, composer, iUpdateChangedFlags7);
                return Unit.INSTANCE;
            case 7:
                object2.intValue();
                int iUpdateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SecurityScreens.GalleryAccessRow((AppGalleryAccessInfo) this.target, (Function0) this.primary, (Function0) this.secondary, composer, iUpdateChangedFlags8);
                return Unit.INSTANCE;
            case 8:
                object2.intValue();
                int iUpdateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ExplorerItemViewsKt.RenameDialog((ExplorerItem) this.target, (Function0) this.primary, (Function1) this.secondary, composer, iUpdateChangedFlags9);
                return Unit.INSTANCE;
            default:
                object2.intValue();
                int iUpdateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ExplorerItemViewsKt.showConfirmDialog((String) this.target, (Function0) this.primary, (Function1) this.secondary, composer, iUpdateChangedFlags10);
                return Unit.INSTANCE;
        }
    }
}
