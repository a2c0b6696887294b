/*
 * Builds, inside one k5.e_2 object, one of four small labels picked by mode: a page counter, a
 * count pill, a destination label with a number, and a year number. Each branch runs its drawing
 * code unless the low two bits of the changed mask equal 2 and composer.B() returns true; in that
 * case composer.O() runs instead. index and data feed the text and the colours, and data is cast
 * to a different type in each branch.
 */
package app.scan.ui;

import app.scan.ui2.TimelineRowMeta;
import app.scan.ui2.TrashCountContent;

import app.storage.PdfPageRenderCache;

import app.theme.ColorPalette;

import com.solvinia.optimizer.data.model.SmartFolderDestination;

public final class LabelComposable implements k5.e_2 {
    public final int mode;
    public final int index;
    public final Object data;

    /**
     * The two constructors differ only in whether the index or the data comes first. The mode is
     * always the last argument.
     */
    public LabelComposable(int i, Object obj, int i2) {
        this.mode = i2;
        this.index = i;
        this.data = obj;
    }

    public LabelComposable(Object obj, int i, int i2) {
        this.mode = i2;
        this.data = obj;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        LabelComposable labelComposable = this;
        T.p_2 composer = (T.p_2) obj;
        int changed = ((Number) obj2).intValue();
        switch (mode) {
            case 0:
                if ((changed & 3) != 2 || !composer.B()) {
                    // The page number is one-based: with index 0 and 12 entries in pageRatios, the
                    // text is "1 / 12".
                    String str = labelComposable.index + 1 + " / " + ((PdfPageRenderCache) labelComposable.data).pageRatios.size();
                    long color = m0.t_2.c;
                    long fontSize = H3.X5_2.b(10);
                    Q.z3.b(str, androidx.compose.foundation.layout.a_2.l(f0.n_2.a, 6, 2), color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 131056);
                } else {
                    composer.O();
                }
                return V4.n_2.a;
            case 1:
                if ((changed & 3) != 2 || !composer.B()) {
                    G.d_2 circleShapeRoundedCorner = G.e_2.a(999);
                    int index = labelComposable.index;
                    // For a positive index, both the fill and the border colour come from
                    // ColorPalette.primary, with 0.16 and 0.6 passed in. For zero or a negative
                    // index, surfaceVariant and outline are used.
                    long colorWithAlpha = index > 0 ? m0.t_2.b(0.16f, ColorPalette.primary) : ColorPalette.surfaceVariant;
                    long colorWithAlpha2 = index > 0 ? m0.t_2.b(0.6f, ColorPalette.primary) : ColorPalette.outline;
                    u.u_2 borderStrokeBorder = H3.k8.a(1, colorWithAlpha2);
                    // The same index goes into TrashCountContent, so the content and the colours
                    // follow one value.
                    b0.b_2 composableLambdaInstance = b0.g_2.b(304709617, new TrashCountContent(index, 0), composer);
                    // In this mode data must be a k5.a_2. It is passed on as the first argument.
                    k5.a_2 clickAction = (k5.a_2) labelComposable.data;
                    Q.s3_2.c(clickAction, null, false, circleShapeRoundedCorner, colorWithAlpha, 0L, 0.0f, borderStrokeBorder, null, composableLambdaInstance, composer, 0, 742);
                } else {
                    composer.O();
                }
                return V4.n_2.a;
            case 2:
                if ((changed & 3) != 2 || !composer.B()) {
                    String label = ((SmartFolderDestination) labelComposable.data).getLabel();
                    // The label gets " (" appended to it, and the result is passed to Q.t0_2.q
                    // together with the index and the closing ")".
                    String string = Q.t0_2.q(new StringBuilder().append(label).append(" ("), labelComposable.index, ")");
                    Q.z3.b(string, null, 0L, H3.X5_2.b(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                } else {
                    composer.O();
                }
                return V4.n_2.a;
            default:
                if ((changed & 3) != 2 || !composer.B()) {
                    int index2 = labelComposable.index;
                    String string2 = String.valueOf(index2);
                    // The number is drawn in onSurface only when it equals the year in the row
                    // meta, and in onSurfaceVariant otherwise.
                    long j2 = index2 == ((TimelineRowMeta) labelComposable.data).year ? ColorPalette.onSurface : ColorPalette.onSurfaceVariant;
                    long fontSize2 = H3.X5_2.b(9);
                    R0.k_2 fontWeight = R0.k_2.m;
                    Q.z3.b(string2, androidx.compose.foundation.layout.a_2.l(f0.n_2.a, 5, 2), j2, fontSize2, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
                } else {
                    composer.O();
                }
                return V4.n_2.a;
        }
    }
}
