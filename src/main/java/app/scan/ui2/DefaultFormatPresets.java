/*
 * Builds two b0.b_2 values once, when the class loads; each is made from an integer key, a lambda
 * from ActionButtonLambda or PdfActionLambdas, and false.
 */
package app.scan.ui2;

public abstract class DefaultFormatPresets {
    public static final b0.b_2 cancelPlainContent;
    public static final b0.b_2 compressPdfContent;

    static {
        ActionButtonLambda cancelPlainButton = ActionButtonLambda.cancelPlainButton;
        cancelPlainContent = new b0.b_2(567155337, cancelPlainButton, false);
        PdfActionLambdas compressPdfLabel = PdfActionLambdas.compressPdfLabel;
        compressPdfContent = new b0.b_2(391442786, compressPdfLabel, false);
    }
}
