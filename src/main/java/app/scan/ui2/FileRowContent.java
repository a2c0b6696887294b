/*
 * Replays one SwipeReviewKt.FileCard call. The constructor keeps every argument, and each invoke
 * passes them back, in the same order, together with the current Composer.
 */
package app.scan.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.explorer.SwipeReviewKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import com.solvinia.optimizer.data.model.ScannedFile;

/**
 * Recomposition lambda that calls {@link SwipeReviewKt#FileCard} again with the captured arguments.
 */
public final class FileRowContent implements Function2 {
    public final ScannedFile file;
    public final boolean selected;
    public final Function0 onAction;
    public final Modifier modifier;
    public final long sizeBytes;
    public final int changedFlags;
    /**
     * Passed unchanged as FileCard's last argument, unlike changedFlags, which gets bit 0 set
     * first.
     */
    public final int extraFlags;

    public FileRowContent(ScannedFile file, boolean selected, Function0 onAction, Modifier modifier, long sizeBytes,
            int changedFlags, int extraFlags) {
        this.file = file;
        this.selected = selected;
        this.onAction = onAction;
        this.modifier = modifier;
        this.sizeBytes = sizeBytes;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override public Object invoke(Object p1, Object param2) {
        Composer c = (Composer) p1;
        ((Integer) param2).getClass();
        // Sets bit 0 before updateChangedFlags, Compose's convention for forcing the replayed call
        // instead of skipping it. For example, 4 becomes 5.
        int mid = changedFlags | 1;
        int $s = RecomposeScopeImplKt.updateChangedFlags(mid);
        ScannedFile file = this.file;
        long sizeBytes = this.sizeBytes;
        int flags = this.extraFlags;
        SwipeReviewKt.FileCard(
            file,
            selected,
            onAction,
            modifier,
            sizeBytes,
            c,
            $s,
            flags);
        return Unit.INSTANCE;
    }
}
