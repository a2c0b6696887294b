/*
 * Captures every argument of FileScreenKt.FileRow so that the row can be composed again later from
 * a two-argument callback. Those arguments are a scanned file, an icon, a color, two flags and
 * three actions. On invoke it passes the received composer, then this.changed with its lowest bit
 * set and run through T.d_2.e0, then the defaults mask unchanged.
 */
package app.scan.ui;

import com.solvinia.optimizer.data.model.ScannedFile;

public final class FileMoveComposable implements k5.e_2 {

    public final ScannedFile file;

    public final s0.d_2 icon;

    public final long color;

    public final boolean primaryFlag;

    public final boolean secondaryFlag;

    public final k5.a_2 firstAction;

    public final k5.a_2 secondAction;

    public final k5.a_2 thirdAction;

    public final int changed;

    public final int defaults;

    /**
     * The three actions keep their positional order and reach FileRow as sixth, seventh and eighth
     * arguments, exactly as given.
     */
    public FileMoveComposable(ScannedFile file, s0.d_2 icon, long color, boolean primaryFlag, boolean secondaryFlag, k5.a_2 firstAction, k5.a_2 secondAction, k5.a_2 thirdAction, int changed, int defaults) {
        this.file = file;
        this.icon = icon;
        this.color = color;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.p_2 composer = (T.p_2) obj;
        ((Integer) obj2).getClass();
        // Only changed gets its lowest bit forced, and defaults is forwarded as captured.
        int changedFlags = T.d_2.e0(this.changed | 1);
        k5.a_2 action = this.thirdAction;
        FileScreenKt.FileRow(this.file, this.icon, this.color, this.primaryFlag, this.secondaryFlag, this.firstAction, this.secondAction, action, composer, changedFlags, this.defaults);
        return V4.n_2.a;
    }
}
