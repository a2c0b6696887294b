package app.scan.ui;

import com.solvinia.optimizer.data.model.ScannedFile;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the file thumbnail with the captured size, ratio, modifier and threshold.
 */
public final class ScannedFileAction implements Function2 {
    public final ScannedFile file;
    public final long size;
    public final float ratio;
    public final Modifier modifier;
    public final float threshold;
    public final int flags;
    public final int extra;

    public ScannedFileAction(ScannedFile file, long size, float ratio, Modifier modifier, float threshold, int flags, int extra) {
        this.file = file;
        this.size = size;
        this.ratio = ratio;
        this.modifier = modifier;
        this.threshold = threshold;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composer2 = (Composer)composer;
        ((Integer)obj2).getClass();
        // The second argument is only checked to be an Integer. flags, with the low bit forced on,
        // is used in its place, and extra goes through as is.
        int internalState = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        float limit = threshold;
        int value = extra;
        FileThumbnailKt.FileThumbnail(file, size, ratio, modifier, (int) limit, composer2, internalState, value);
        return Unit.INSTANCE;
    }


}
