/*
 * Captures the arguments for FileThumbnailKt.FileThumbnail and replays the call with the composer
 * that Compose supplies. flags with its lowest bit set becomes the changed mask, and extra goes
 * through unchanged.
 */
package app.scan.ui;

import com.solvinia.optimizer.data.model.ScannedFile;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the file thumbnail with the captured fallback colour, size, modifier and corner radius.
 */
public final class ScannedFileAction implements Function2 {
    public final ScannedFile file;
    public final long fallbackColor;
    public final float size;
    public final Modifier modifier;
    public final float cornerRadius;
    public final int flags;
    public final int extra;

    /**
     * The arguments arrive as file, colour, size, modifier and radius, followed by the two masks.
     */
    public ScannedFileAction(ScannedFile file, long fallbackColor, float size, Modifier modifier, float cornerRadius, int flags, int extra) {
        this.file = file;
        this.fallbackColor = fallbackColor;
        this.size = size;
        this.modifier = modifier;
        this.cornerRadius = cornerRadius;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composer2 = (Composer)composer;
        ((Integer)obj2).getClass();
        int internalState = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // cornerRadius is stored as a float but cast to int for this call, which drops the
        // fraction, so 8.9f is passed as 8.
        FileThumbnailKt.FileThumbnail(file, fallbackColor, size, modifier, (int) cornerRadius, composer2, internalState, extra);
        return Unit.INSTANCE;
    }


}
