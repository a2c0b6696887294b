/*
 * Builds sixteen static, final b0.b_2 values once, when the class is first initialized, so every
 * reader of a field gets the same instance. Each value is built from an int, a static member of
 * ScanActionLambda or ScannerComposableLambdas, and false. Eleven take a ScanActionLambda member
 * and five take a ScannerComposableLambdas member.
 */
package app.scan.ui2;

/**
 * Declared abstract and holding only static fields, so it is never instantiated; callers read the
 * fields directly, for example ComposableLambdas.lambda1.
 */
public abstract class ComposableLambdas {
    /**
     * The number in each field name follows declaration order, not the member it wraps: lambda1
     * holds sendToTrashButton and lambda16 holds spacerItem.
     */
    public static final b0.b_2 lambda1;
    public static final b0.b_2 lambda2;
    public static final b0.b_2 lambda3;
    public static final b0.b_2 lambda4;
    public static final b0.b_2 lambda5;
    public static final b0.b_2 lambda6;
    public static final b0.b_2 lambda7;
    public static final b0.b_2 lambda8;
    public static final b0.b_2 lambda9;
    public static final b0.b_2 lambda10;
    public static final b0.b_2 lambda11;
    public static final b0.b_2 lambda12;
    public static final b0.b_2 lambda13;
    public static final b0.b_2 lambda14;
    public static final b0.b_2 lambda15;
    public static final b0.b_2 lambda16;

    static {
        // Fields are assigned in order from lambda1 to lambda16. Each member is read into a local
        // and passed as the second argument. The first arguments differ in all sixteen calls, and
        // the third argument is false in every call.
        ScanActionLambda scanActionLambda = ScanActionLambda.sendToTrashButton;
        lambda1 = new b0.b_2(-961926124, scanActionLambda, false);
        ScanActionLambda scanActionLambda2 = ScanActionLambda.cancelListButton;
        lambda2 = new b0.b_2(669849170, scanActionLambda2, false);
        ScannerComposableLambdas scannerComposableLambdas = ScannerComposableLambdas.closeButton;
        // Only lambda3, lambda11, lambda12, lambda13 and lambda15 are built from
        // ScannerComposableLambdas; the rest come from ScanActionLambda.
        lambda3 = new b0.b_2(1237386093, scannerComposableLambdas, false);
        ScanActionLambda scanActionLambda3 = ScanActionLambda.similarBlurryButton;
        lambda4 = new b0.b_2(-308906294, scanActionLambda3, false);
        ScanActionLambda scanActionLambda4 = ScanActionLambda.compressWebpButton;
        lambda5 = new b0.b_2(839666803, scanActionLambda4, false);
        ScanActionLambda scanActionLambda5 = ScanActionLambda.autoOrganizeButton;
        lambda6 = new b0.b_2(-1362687209, scanActionLambda5, false);
        ScanActionLambda scanActionLambda6 = ScanActionLambda.noPendingImagesCard;
        lambda7 = new b0.b_2(-2047459216, scanActionLambda6, false);
        ScanActionLambda scanActionLambda7 = ScanActionLambda.loadingItem;
        lambda8 = new b0.b_2(1988638163, scanActionLambda7, false);
        ScanActionLambda scanActionLambda8 = ScanActionLambda.moveButton;
        lambda9 = new b0.b_2(798362320, scanActionLambda8, false);
        ScanActionLambda scanActionLambda9 = ScanActionLambda.openFolderButton;
        lambda10 = new b0.b_2(-824940687, scanActionLambda9, false);
        ScannerComposableLambdas scannerComposableLambdas2 = ScannerComposableLambdas.ocrKeywordsField;
        lambda11 = new b0.b_2(1774553747, scannerComposableLambdas2, false);
        ScannerComposableLambdas scannerComposableLambdas3 = ScannerComposableLambdas.destinationFolderField;
        lambda12 = new b0.b_2(-263471684, scannerComposableLambdas3, false);
        ScannerComposableLambdas scannerComposableLambdas4 = ScannerComposableLambdas.deleteRuleButton;
        lambda13 = new b0.b_2(-51002725, scannerComposableLambdas4, false);
        ScanActionLambda scanActionLambda10 = ScanActionLambda.saveAndApplyRuleButton;
        lambda14 = new b0.b_2(659026045, scanActionLambda10, false);
        ScannerComposableLambdas scannerComposableLambdas5 = ScannerComposableLambdas.trashConfirmText;
        lambda15 = new b0.b_2(-1307405753, scannerComposableLambdas5, false);
        ScanActionLambda scanActionLambda11 = ScanActionLambda.spacerItem;
        lambda16 = new b0.b_2(-1066611698, scanActionLambda11, false);
    }
}
