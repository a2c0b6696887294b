/*
 * Holds eight static b0.b_2 constants, each built from a fixed int, a content object and false.
 * Six take their content from ActionButtonContent and two, tokenC and tokenG, from
 * FileManagerComposables. The fields are created when the class is first initialized.
 */
package app.scan.ui;

public abstract class ShapeTokens {
    public static final b0.b_2 tokenA = new b0.b_2(-1525129933, ActionButtonContent.ApplyRangeButton, false);
    public static final b0.b_2 tokenB = new b0.b_2(1939183729, ActionButtonContent.BackButton, false);
    public static final b0.b_2 tokenC = new b0.b_2(1439522410, FileManagerComposables.shapeContentC, false);
    public static final b0.b_2 tokenD = new b0.b_2(-2023906347, ActionButtonContent.ApplyButton, false);
    public static final b0.b_2 tokenE = new b0.b_2(1604251683, ActionButtonContent.ClearButton, false);
    public static final b0.b_2 tokenF = new b0.b_2(-946262840, ActionButtonContent.CloseTextButton, false);
    public static final b0.b_2 tokenG = new b0.b_2(-42779415, FileManagerComposables.shapeContentG, false);
    public static final b0.b_2 tokenH = new b0.b_2(-393210066, ActionButtonContent.PickDateButton, false);
}
