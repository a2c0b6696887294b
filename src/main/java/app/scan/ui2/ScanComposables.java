/*
 * Holds shared composable lambdas for the scan screens, each built once when the class
 * initializes. Each field pairs a fixed integer key with a block from StringComposables,
 * ScanScreenLambdas or ShieldComposableBlocks, passing false for tracking. Callers read these
 * fields directly as ready-made content. Nothing here reassigns them, and the wrapped blocks are
 * fixed for as long as the class is loaded.
 */
package app.scan.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScanComposables {
    /**
     * Fields are created in declaration order at first access to any of them. That access also
     * initializes the three holder classes, whose blocks must exist by then.
     */
    public static final ComposableLambda cropTool = ComposableLambdaKt.composableLambdaInstance(-1687235585, false, StringComposables.BACK_BUTTON_APPS);
    public static final ComposableLambda penTool = ComposableLambdaKt.composableLambdaInstance(-703007758, false, StringComposables.SEVEN_LAYERS_BANNER);
    /**
     * Blocks from ScanScreenLambdas and from StringComposables are mixed freely. Which holder
     * supplies a block has no effect on how the lambda is invoked.
     */
    public static final ComposableLambda textTool = ComposableLambdaKt.composableLambdaInstance(1445415768, false, ScanScreenLambdas.eicarTestButton);
    public static final ComposableLambda viewTool = ComposableLambdaKt.composableLambdaInstance(-1400365143, false, StringComposables.SEARCH_APPS_PLACEHOLDER);
    public static final ComposableLambda undoButton = ComposableLambdaKt.composableLambdaInstance(1057119850, false, StringComposables.ICON_BUTTON_18_ALT);
    public static final ComposableLambda redoButton = ComposableLambdaKt.composableLambdaInstance(-763884601, false, ScanScreenLambdas.noAppsCard);
    public static final ComposableLambda zoomButton = ComposableLambdaKt.composableLambdaInstance(-1249313622, false, ScanScreenLambdas.dividerLow);
    public static final ComposableLambda rotateButton = ComposableLambdaKt.composableLambdaInstance(1874389918, false, ScanScreenLambdas.zeroThreatsCard);
    public static final ComposableLambda deleteButton = ComposableLambdaKt.composableLambdaInstance(-284772031, false, ScanScreenLambdas.dividerHigh);
    /**
     * This is the only field here that draws on ShieldComposableBlocks, so changing that class's
     * initialization affects it alone.
     */
    public static final ComposableLambda shareButton = ComposableLambdaKt.composableLambdaInstance(-1948333868, false, ShieldComposableBlocks.shieldFeaturesSection);
    public static final ComposableLambda saveButton = ComposableLambdaKt.composableLambdaInstance(1594066423, false, ScanScreenLambdas.dividerItem);
    public static final ComposableLambda exportButton = ComposableLambdaKt.composableLambdaInstance(-791246298, false, StringComposables.VIRUSTOTAL_KEY_HINT);
    public static final ComposableLambda closeButton = ComposableLambdaKt.composableLambdaInstance(-1586819307, false, ScanScreenLambdas.saveKeyButton);
    public static final ComposableLambda moreButton = ComposableLambdaKt.composableLambdaInstance(-763456004, false, ScanScreenLambdas.deleteSecondaryButton);
    public static final ComposableLambda infoButton = ComposableLambdaKt.composableLambdaInstance(1676957506, false, ScanScreenLambdas.buttonSpacer);
    public static final ComposableLambda helpButton = ComposableLambdaKt.composableLambdaInstance(1969781858, false, ScanScreenLambdas.removePermissionButton);
    public static final ComposableLambda settingsButton = ComposableLambdaKt.composableLambdaInstance(116948608, false, ScanScreenLambdas.uninstallSecondaryButton);
    public static final ComposableLambda lockButton = ComposableLambdaKt.composableLambdaInstance(-141980482, false, ScanScreenLambdas.uninstallButton);
    public static final ComposableLambda searchButton = ComposableLambdaKt.composableLambdaInstance(1831143516, false, ScanScreenLambdas.permissionsSecondaryButton);
    public static final ComposableLambda sortButton = ComposableLambdaKt.composableLambdaInstance(476940455, false, ScanScreenLambdas.quarantineButton);
    /**
     * Each key is a literal passed through unchanged. Editing one changes the identity Compose
     * records for that lambda, not the block it runs.
     */
    public static final ComposableLambda filterButton = ComposableLambdaKt.composableLambdaInstance(1853395302, false, ScanScreenLambdas.geminiButton);

}
