package app.scan.ui2;

import app.compose.ComposeUpdater;
import app.compose.Composer;
import app.explorer.SwipeReviewKt;
import app.function.ClickAction;
import app.function.Function2;
import app.ui.IconSlot;
import app.util.Unit;

/**
 * Recomposition lambda that calls {@link SwipeReviewKt#ActionButton} again with the captured
 * arguments.
 */
public final class FileActionSheetContent implements Function2 {
    /**
     * The nine fields hold the exact arguments of the original call, so a re-run draws the same
     * button with the same click handler.
     */
    public final IconSlot modifier;
    public final String label;
    public final long background;
    public final long contentColor;
    public final float borderWidth;
    public final boolean enabled;
    public final ClickAction onClick;
    public final int changedFlags;

    public FileActionSheetContent(IconSlot modifier, String label, long background, long contentColor,
            float borderWidth, boolean enabled, ClickAction onClick, int changedFlags) {
        this.modifier = modifier;
        this.label = label;
        this.background = background;
        this.contentColor = contentColor;
        this.borderWidth = borderWidth;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Runs when the composer re-invokes this group. The Integer argument is only unboxed and its
     * value is never used.
     */
    @Override public Object invoke(Object p1, Object p2) {
        Composer c = (Composer) p1;
        ((Integer) p2).intValue();
        // Bit 0 of the captured changedFlags is set before updateChangedFlags, so every re-run
        // passes ActionButton the same adjusted value.
        int $s = ComposeUpdater.updateChangedFlags(changedFlags | 1);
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
