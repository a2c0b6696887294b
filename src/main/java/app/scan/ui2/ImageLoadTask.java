/*
 * Holds the arguments of one of three composable calls and replays that call when invoked with a
 * Composer. Each constructor sets arguments to 0, 1 or 2. It also stores its values in the shared
 * Object-typed fields entry, position and reference, and invoke uses arguments to cast them back
 * before calling PasswordUnlockScreen, SignatureSheet or PageNavigator. The stored changed value
 * always has bit 0 set and goes through updateChangedFlags before being passed on.
 */
package app.scan.ui2;

import android.graphics.Bitmap;

import app.explorer.PdfDialogsKt;
import app.explorer.PdfScreensKt;
import app.storage.PdfPageRenderCache;
import java.io.File;

/* Composable content lambda; arguments selects which of the three screens it forwards to. */
public final class ImageLoadTask implements kotlin.jvm.functions.Function2 {

    /**
     * Fixed by the constructor used, and it decides how invoke casts entry, position and
     * reference; no other code in this class changes it.
     */
    public final int arguments;
    /**
     * A String for kinds 0 and 1, and a PdfPageRenderCache for kind 2.
     */
    public final Object entry;
    public final boolean layout;
    /**
     * A Function1 for kinds 0 and 2, and a File for kind 1.
     */
    public final Object position;
    /**
     * A Modifier for kind 0, a Function2 for kind 1, and a Bitmap for kind 2.
     */
    public final Object reference;
    public final kotlin.jvm.functions.Function0 record;
    /**
     * Holds the changed flags of the original call; invoke sets bit 0 before using it.
     */
    public final int changed;

    /**
     * Selects PasswordUnlockScreen. Its parameter order differs from the other two constructors,
     * so arguments must be matched by type, not by position.
     */
    public ImageLoadTask(boolean layout, String entry, kotlin.jvm.functions.Function1 position, kotlin.jvm.functions.Function0 record, androidx.compose.ui.Modifier reference, int changed) {
        this.layout = layout;
        this.entry = entry;
        this.position = position;
        this.record = record;
        this.reference = reference;
        this.changed = changed;
        this.arguments = 0;
    }

    /**
     * Selects SignatureSheet, with entry as the first argument and position as the File.
     */
    public ImageLoadTask(String entry, File position, boolean layout, kotlin.jvm.functions.Function0 record, kotlin.jvm.functions.Function2 reference, int changed) {
        this.entry = entry;
        this.position = position;
        this.layout = layout;
        this.record = record;
        this.reference = reference;
        this.changed = changed;
        this.arguments = 1;
    }

    /**
     * Selects PageNavigator. The default branch of invoke handles this kind.
     */
    public ImageLoadTask(PdfPageRenderCache entry, Bitmap reference, boolean layout, kotlin.jvm.functions.Function0 record, kotlin.jvm.functions.Function1 position, int changed) {
        this.entry = entry;
        this.reference = reference;
        this.layout = layout;
        this.record = record;
        this.position = position;
        this.changed = changed;
        this.arguments = 2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each constructor fixes both arguments and the runtime types of the Object fields, so the
        // casts in each branch match what was stored. changedArg is not read in any branch.
        switch (this.arguments) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // Example: a changed value of 4 is passed to updateChangedFlags as 5.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.reference;
                PdfDialogsKt.PasswordUnlockScreen(this.layout, (String) this.entry, (kotlin.jvm.functions.Function1) this.position, this.record, modifier, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PdfScreensKt.SignatureSheet((String) this.entry, (File) this.position, this.layout, this.record, (kotlin.jvm.functions.Function2) this.reference, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PdfScreensKt.PageNavigator((PdfPageRenderCache) this.entry, (Bitmap) this.reference, this.layout, this.record, (kotlin.jvm.functions.Function1) this.position, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
