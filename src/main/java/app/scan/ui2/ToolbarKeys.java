package app.scan.ui2;

/**
 * Cached composable lambda instances.
 */
public abstract class ToolbarKeys {

    public static final b0.b_2 toolbarKeyA = new b0.b_2(508771980, ActionButtonLambda.deleteButton, false);

    public static final b0.b_2 toolbarKeyB = new b0.b_2(-1722041601, ActionButtonLambda.useSignatureButton, false);

    public static final b0.b_2 toolbarKeyC = new b0.b_2(-391889957, ActionButtonLambda.changeSignatureButton, false);
}
