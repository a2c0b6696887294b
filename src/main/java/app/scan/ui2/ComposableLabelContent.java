package app.scan.ui2;

import app.explorer.HomeScreensKt;

/**
 * Restart lambda that calls showInfoCard again with the arguments captured at construction.
 */
public final class ComposableLabelContent implements k5.e_2 {
    public final String label;
    public final String description;
    public final String path;
    public final String hint;
    public final s0.d_2 icon;
    public final long sizeBytes;
    public final k5.a_2 onClick;
    public final int changedFlags;

    public ComposableLabelContent(String label, String description, String path, String hint, s0.d_2 icon, long sizeBytes, k5.a_2 onClick, int changedFlags) {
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
        // The low bit of changedFlags is forced on before T.d_2.e0, so 6 becomes 7.
        int updateChangedFlags = T.d_2.e0(this.changedFlags | 1);
        HomeScreensKt.showInfoCard(this.label, this.description, this.path, this.hint, this.icon, this.sizeBytes, this.onClick, (T.p_2)p0, updateChangedFlags);
        return V4.n_2.a;
    }
}
