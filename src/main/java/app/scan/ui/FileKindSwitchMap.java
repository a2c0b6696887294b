/*
 * Builds a lookup from FileKind ordinals to small switch labels. AUDIO maps to 1, VIDEO to 2 and
 * IMAGE to 3, and every other kind keeps 0.
 */
package app.scan.ui;

import com.solvinia.optimizer.data.model.FileKind;

public abstract class FileKindSwitchMap {
    public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$FileKind;

    static {
        int[] arrn = new int[FileKind.values().length];
        // Each store is guarded, so a constant missing at run time is skipped and its slot stays
        // 0.
        try {
            arrn[FileKind.AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            arrn[FileKind.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            arrn[FileKind.IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$solvinia$optimizer$data$model$FileKind = arrn;
    }
}
