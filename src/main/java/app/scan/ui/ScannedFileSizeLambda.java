/*
 * Recomposes FileScreenKt.FilePreview for a captured file, float size and modifier. Only changed
 * gets its lowest bit set before T.d_2.e0, and defaults goes through as captured.
 */
package app.scan.ui;

import com.solvinia.optimizer.data.model.ScannedFile;

public final class ScannedFileSizeLambda implements k5.e_2 {

    public final ScannedFile file;

    public final float size;

    public final f0.q_2 modifier;

    public final int changed;

    public final int defaults;

    public ScannedFileSizeLambda(ScannedFile file, float size, f0.q_2 modifier, int changed, int defaults) {
        this.file = file;
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.p_2 composer = (T.p_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = T.d_2.e0(this.changed | 1);
        f0.q_2 modifier = this.modifier;
        FileScreenKt.FilePreview(this.file, this.size, modifier, composer, changedFlags, this.defaults);
        return V4.n_2.a;
    }
}
