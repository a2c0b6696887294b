/*
 * Holds shared composable lambdas, created when the class is first used. Each one pairs a fixed
 * integer key with a block taken from StringComposables or ShieldComposableBlocks, with tracking
 * off.
 */
package app.scan.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class EditorComposables {
    /**
     * Reading any field here initializes the class, builds every instance in declaration order,
     * and first initializes the holder classes whose blocks they wrap.
     */
    public static final ComposableLambda cropIcon = ComposableLambdaKt.composableLambdaInstance(-1260221826, false, ShieldComposableBlocks.myPdfsTitle);
    public static final ComposableLambda penIcon = ComposableLambdaKt.composableLambdaInstance(-530637971, false, StringComposables.RENAME_PDF_TITLE);
    public static final ComposableLambda textIcon = ComposableLambdaKt.composableLambdaInstance(691964654, false, StringComposables.PDF_EXTENSION_SUFFIX);
    public static final ComposableLambda viewIcon = ComposableLambdaKt.composableLambdaInstance(-691945369, false, StringComposables.CLEAR_SEARCH_BUTTON);
    public static final ComposableLambda cropLabel = ComposableLambdaKt.composableLambdaInstance(1874715487, false, ShieldComposableBlocks.saveTextButton);
    public static final ComposableLambda penLabel = ComposableLambdaKt.composableLambdaInstance(1329842913, false, ShieldComposableBlocks.cancelAltTextButton);
    public static final ComposableLambda textLabel = ComposableLambdaKt.composableLambdaInstance(1643698726, false, StringComposables.BACK_BUTTON);
    public static final ComposableLambda viewLabel = ComposableLambdaKt.composableLambdaInstance(1895582191, false, StringComposables.SEARCH_PDF_PLACEHOLDER);

}
