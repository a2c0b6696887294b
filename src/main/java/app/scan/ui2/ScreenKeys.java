/*
 * Holds twelve shared static values, each created once at class initialization from a fixed
 * integer, a lambda field of ActionButtonLambda or PdfActionLambdas, and false.
 */
package app.scan.ui2;

/**
 * Cached composable lambda instances.
 */
public abstract class ScreenKeys {

    /**
     * Each field wraps the lambda named in its constructor call; for example, fileListKey holds
     * discardTextButton. Every read returns the single object built here.
     */
    public static final b0.b_2 fileListKey = new b0.b_2(1277413856, ActionButtonLambda.discardTextButton, false);

    public static final b0.b_2 folderKey = new b0.b_2(-91046754, ActionButtonLambda.keepEditingButton, false);

    public static final b0.b_2 photoKey = new b0.b_2(-1545478407, PdfActionLambdas.discardChangesPrompt, false);

    public static final b0.b_2 mediaKey = new b0.b_2(2065258584, PdfActionLambdas.editsLostMessage, false);

    public static final b0.b_2 settingsKey = new b0.b_2(259587096, ActionButtonLambda.cancelActionButton, false);

    public static final b0.b_2 cleanKey = new b0.b_2(2077305047, ActionButtonLambda.textLabel, false);

    public static final b0.b_2 scanKey = new b0.b_2(-1233087370, ActionButtonLambda.rotatePageButton, false);

    public static final b0.b_2 duplicateKey = new b0.b_2(-1368872175, PdfActionLambdas.writeHereHint, false);

    public static final b0.b_2 privacyKey = new b0.b_2(-1195142542, PdfActionLambdas.smallerTextLabel, false);

    public static final b0.b_2 storageKey = new b0.b_2(-760641893, PdfActionLambdas.largerTextLabel, false);

    public static final b0.b_2 remoteKey = new b0.b_2(-1696119375, ActionButtonLambda.cancelAltTextButton, false);

    /**
     * The integer arguments are distinct across all twelve fields.
     */
    public static final b0.b_2 transferKey = new b0.b_2(834838686, ActionButtonLambda.applyButton, false);
}
