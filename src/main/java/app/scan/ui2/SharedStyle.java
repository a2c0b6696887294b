/*
 * Holds one b0.b_2 value, built once at class load from PdfActionLambdas.cancelLabel.
 */
package app.scan.ui2;

public abstract class SharedStyle {
    public static final b0.b_2 defaultStyle;

    static {
        PdfActionLambdas pdfActionLambdas = PdfActionLambdas.cancelLabel;
        defaultStyle = new b0.b_2(1511478354, pdfActionLambdas, false);
    }
}
