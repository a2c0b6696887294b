/*
 * Holds six shared static values, each built once at class initialization from a fixed integer, a
 * lambda field of ActionButtonLambda or PdfActionLambdas, and false. Every read of a field returns
 * that one object.
 */
package app.scan.ui2;

/**
 * Cached composable lambda instances.
 */
public abstract class ListKeys {

    public static final b0.b_2 listKeyA = new b0.b_2(479256023, ActionButtonLambda.closeFooterButton, false);

    public static final b0.b_2 listKeyB = new b0.b_2(-975230434, PdfActionLambdas.addPdfAction, false);

    public static final b0.b_2 listKeyC = new b0.b_2(-965839232, ActionButtonLambda.discardActionButton, false);

    public static final b0.b_2 listKeyD = new b0.b_2(2015298178, ActionButtonLambda.continueButton, false);

    public static final b0.b_2 listKeyE = new b0.b_2(1432014087, PdfActionLambdas.discardChangesConfirm, false);

    public static final b0.b_2 listKeyF = new b0.b_2(-1372384504, PdfActionLambdas.originalUnchangedMessage, false);
}
