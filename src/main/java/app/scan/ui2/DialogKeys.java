/*
 * Holds nine shared static values. Each is built once, when the class is initialized, from a fixed
 * integer, a lambda field of ActionButtonLambda or PdfActionLambdas, and false.
 */
package app.scan.ui2;

/**
 * Cached composable lambda instances.
 */
public abstract class DialogKeys {

    /**
     * Each field is assigned once by the static initializer, so every read returns the same
     * object. Changing an integer or lambda here changes what every reader of that field gets.
     */
    public static final b0.b_2 securityKeyA = new b0.b_2(-235993288, ActionButtonLambda.cancelFooterButton, false);

    public static final b0.b_2 securityKeyB = new b0.b_2(-30241148, PdfActionLambdas.pagesHint, false);

    public static final b0.b_2 securityKeyC = new b0.b_2(-266858973, PdfActionLambdas.pageRangeHint, false);

    public static final b0.b_2 dialogKeyD = new b0.b_2(-2064077944, ActionButtonLambda.openButton, false);

    public static final b0.b_2 dialogKeyE = new b0.b_2(293081466, ActionButtonLambda.openWithOtherAppButton, false);

    public static final b0.b_2 dialogKeyF = new b0.b_2(-1200063659, ActionButtonLambda.saveButton, false);

    public static final b0.b_2 dialogKeyG = new b0.b_2(-1221438067, ActionButtonLambda.discardFooterButton, false);

    public static final b0.b_2 dialogKeyH = new b0.b_2(-1229437041, ActionButtonLambda.keepFillingButton, false);

    public static final b0.b_2 dialogKeyI = new b0.b_2(-1536749292, PdfActionLambdas.discardWritingPrompt, false);
}
