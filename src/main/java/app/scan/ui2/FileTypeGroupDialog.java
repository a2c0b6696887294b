/*
 * Replays a FileCardUtilsKt.GroupExplorerCard call each time it is invoked with a Composer and an
 * Integer. The stored group, three ints, a long and a click action are passed in that order,
 * followed by the Composer and the derived flags.
 */
package app.scan.ui2;

import app.explorer.FileCardUtilsKt;
import com.solvinia.optimizer.data.model.FileTypeGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Keeps the arguments of one FileCardUtilsKt.drawGroupCard call so the card can be drawn again
 * unchanged.
 */
public final class FileTypeGroupDialog implements Function2 {
    public final int changedBits;
    public final FileTypeGroup group;
    public final int intArg1;
    public final int intArg2;
    public final int intArg3;
    public final Function0 onConfirm;
    /**
     * Passed fifth, as a long, after the three int arguments.
     */
    public final long sizeBytes;

    public FileTypeGroupDialog(FileTypeGroup fileTypeGroup, int i, int i2, int i3, long j, Function0 clickAction, int i4) {
        this.group = fileTypeGroup;
        this.intArg1 = i;
        this.intArg2 = i2;
        this.intArg3 = i3;
        this.sizeBytes = j;
        this.onConfirm = clickAction;
        this.changedBits = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is set on the stored changed value before updateChangedFlags, so the card receives
        // the derived flags rather than the raw value.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        int i = this.intArg3;
        long j = this.sizeBytes;
        Function0 clickAction = this.onConfirm;
        FileCardUtilsKt.GroupExplorerCard(this.group, this.intArg1, this.intArg2, i, j, clickAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
