/*
 * Replays a FileCardUtilsKt.ExplorerFileRow call each time it is invoked with a Composer and an
 * Integer. The call uses the ScannedFile, two ints, three booleans and thirteen click actions
 * stored by the constructor. invoke forwards them in constructor order, then passes the Composer
 * and two flag words derived from changedBits and changedBits2. Adding or reordering a row
 * parameter means changing the constructor, the fields and the call together. The thirteen
 * Function0 arguments share one type, so a shift would still compile.
 */
package app.scan.ui2;

import app.explorer.FileCardUtilsKt;
import com.solvinia.optimizer.data.model.ScannedFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments for one FileCardUtilsKt.onScanCardClick call so the call can be run again
 * later with the same values.
 */
public final class ScannedFileRowContent implements Function2 {
    /**
     * Passed as the fourth to sixth arguments, after the two ints, in the order 1, 2, 3.
     */
    public final boolean boolArg1;
    public final boolean boolArg2;
    public final boolean boolArg3;
    /**
     * Only this word gets bit 1 set before updateChangedFlags; changedBits2 goes through it as
     * stored.
     */
    public final int changedBits;
    public final int changedBits2;
    public final ScannedFile file;
    public final int intArg1;
    public final int intArg2;
    /**
     * onClick1 to onClick13 are passed as the seventh to nineteenth arguments in numeric order.
     * The declaration order here is sorted by name and does not match.
     */
    public final Function0 onClick1;
    public final Function0 onClick10;
    public final Function0 onClick11;
    public final Function0 onClick12;
    public final Function0 onClick13;
    public final Function0 onClick2;
    public final Function0 onClick3;
    public final Function0 onClick4;
    public final Function0 onClick5;
    public final Function0 onClick6;
    public final Function0 onClick7;
    public final Function0 onClick8;
    public final Function0 onClick9;

    /**
     * Stores every argument as given; the last two ints are the changed flags.
     */
    public ScannedFileRowContent(ScannedFile scannedFile, int i, int i2, boolean z, boolean z2, boolean z3, Function0 clickAction, Function0 clickAction2, Function0 clickAction3, Function0 clickAction4, Function0 clickAction5, Function0 clickAction6, Function0 clickAction7, Function0 clickAction8, Function0 clickAction9, Function0 clickAction10, Function0 clickAction11, Function0 clickAction12, Function0 clickAction13, int i3, int i4) {
        this.file = scannedFile;
        this.intArg1 = i;
        this.intArg2 = i2;
        this.boolArg1 = z;
        this.boolArg2 = z2;
        this.boolArg3 = z3;
        this.onClick1 = clickAction;
        this.onClick2 = clickAction2;
        this.onClick3 = clickAction3;
        this.onClick4 = clickAction4;
        this.onClick5 = clickAction5;
        this.onClick6 = clickAction6;
        this.onClick7 = clickAction7;
        this.onClick8 = clickAction8;
        this.onClick9 = clickAction9;
        this.onClick10 = clickAction10;
        this.onClick11 = clickAction11;
        this.onClick12 = clickAction12;
        this.onClick13 = clickAction13;
        this.changedBits = i3;
        this.changedBits2 = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only unboxed; a null or non-Integer value throws before the row
        // is drawn.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        boolean z = this.boolArg1;
        boolean z2 = this.boolArg2;
        boolean z3 = this.boolArg3;
        Function0 clickAction = this.onClick1;
        Function0 clickAction2 = this.onClick2;
        Function0 clickAction3 = this.onClick3;
        Function0 clickAction4 = this.onClick4;
        Function0 clickAction5 = this.onClick5;
        Function0 clickAction6 = this.onClick6;
        Function0 clickAction7 = this.onClick7;
        Function0 clickAction8 = this.onClick8;
        Function0 clickAction9 = this.onClick9;
        Function0 clickAction10 = this.onClick10;
        Function0 clickAction11 = this.onClick11;
        Function0 clickAction12 = this.onClick12;
        Function0 clickAction13 = this.onClick13;
        FileCardUtilsKt.ExplorerFileRow(this.file, this.intArg1, this.intArg2, z, z2, z3, clickAction, clickAction2, clickAction3, clickAction4, clickAction5, clickAction6, clickAction7, clickAction8, clickAction9, clickAction10, clickAction11, clickAction12, clickAction13, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits2));
        return Unit.INSTANCE;
    }
}
