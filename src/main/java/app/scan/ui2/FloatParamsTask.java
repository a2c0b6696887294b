/*
 * Re-invokes the page container composable with the values captured at construction, acting as a
 * two-argument function of a Composer and a boxed int.
 */
package app.scan.ui2;

import app.storage.PdfPageRenderCache;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.lazy.LazyListState;

public final class FloatParamsTask implements Function2 {
    public final PdfPageRenderCache renderCache;
    public final LazyListState scrollState;
    public final float firstValue;
    public final float secondValue;
    public final boolean flag;
    public final Function2 content;
    public final Function0 action;
    /**
     * These are the flag bits captured from the original call; invoke uses them and ignores the
     * incoming int apart from unboxing it.
     */
    public final int changed;

    public FloatParamsTask(PdfPageRenderCache renderCache, LazyListState scrollState, float firstValue, float secondValue, boolean flag, Function2 content, Function0 action, int changed) {
        this.renderCache = renderCache;
        this.scrollState = scrollState;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
        this.content = content;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Sets bit 0 before updateChangedFlags; for example a captured 6 becomes 7 before the
        // update.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PageComposablesKt.PageContainer(this.renderCache, this.scrollState, this.firstValue, this.secondValue, this.flag, this.content, this.action, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
