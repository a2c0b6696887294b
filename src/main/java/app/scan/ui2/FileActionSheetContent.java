/*
 * Replays one SwipeReviewKt.ActionButton call. The constructor stores every argument, and each
 * invoke passes them back, in the same order, together with the current Composer.
 */
package app.scan.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.explorer.SwipeReviewKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;

/**
 * Recomposition lambda that calls {@link SwipeReviewKt#ActionButton} again with the captured
 * arguments.
 */
public final class FileActionSheetContent implements Function2 {
    public final ImageVector modifier;
    public final String label;
    public final long background;
    public final long contentColor;
    public final float borderWidth;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedFlags;

    public FileActionSheetContent(ImageVector modifier, String label, long background, long contentColor,
            float borderWidth, boolean enabled, Function0 onClick, int changedFlags) {
        this.modifier = modifier;
        this.label = label;
        this.background = background;
        this.contentColor = contentColor;
        this.borderWidth = borderWidth;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override public Object invoke(Object p1, Object p2) {
        Composer c = (Composer) p1;
        ((Integer) p2).intValue();
        // Setting the lowest bit before updateChangedFlags follows Compose's convention for
        // forcing the call to run rather than skip. For example, saved flags 6 become 7.
        int $s = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        SwipeReviewKt.ActionButton(
            modifier,
            label,
            background,
            contentColor,
            borderWidth,
            enabled,
            onClick,
            c,
            $s);
        return Unit.INSTANCE;
    }
}
