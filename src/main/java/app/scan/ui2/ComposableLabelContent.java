/*
 * Restart lambda that recomposes an info card by calling HomeScreensKt.showInfoCard again with the
 * label, texts, icon, size, click handler and flags captured when it was built.
 */
package app.scan.ui2;

import app.explorer.HomeScreensKt;

public final class ComposableLabelContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final String description;
    public final String path;
    public final String hint;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final long sizeBytes;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Changed flags of the original call, reused on every restart.
     */
    public final int changedFlags;

    public ComposableLabelContent(String label, String description, String path, String hint, androidx.compose.ui.graphics.vector.ImageVector icon, long sizeBytes, kotlin.jvm.functions.Function0 onClick, int changedFlags) {
        this.label = label;
        this.description = description;
        this.path = path;
        this.hint = hint;
        this.icon = icon;
        this.sizeBytes = sizeBytes;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ((Integer) p1).intValue();
        // Bit 0 is set on the stored flags before updateChangedFlags, and the result goes to
        // showInfoCard with the composer from p0.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        HomeScreensKt.showInfoCard(this.label, this.description, this.path, this.hint, this.icon, this.sizeBytes, this.onClick, (androidx.compose.runtime.Composer)p0, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
