/*
 * Holds 21 static b0.b_2 constants, each built once when the class is first initialized from a
 * fixed int, one content object and false. Eight take their content from ActionButtonContent
 * (tokenA, B, C, G, H, I, M, N) and thirteen from FileManagerComposables. The class is abstract
 * and has no instance members, so it is only read through these fields.
 */
package app.scan.ui;

public abstract class ColorTokens {
    /**
     * Each field gets a different first int, so two fields that share the same content object
     * would still be built from different keys.
     */
    public static final b0.b_2 tokenA = new b0.b_2(-946416644, ActionButtonContent.CancelButton, false);
    public static final b0.b_2 tokenB = new b0.b_2(938216834, ActionButtonContent.UseFolderButton, false);
    public static final b0.b_2 tokenC = new b0.b_2(16461459, ActionButtonContent.CancelDialogButton, false);
    public static final b0.b_2 tokenD = new b0.b_2(-350204360, FileManagerComposables.colorContentD, false);
    public static final b0.b_2 tokenE = new b0.b_2(-1887029091, FileManagerComposables.colorContentE, false);
    public static final b0.b_2 tokenF = new b0.b_2(-1370654648, FileManagerComposables.colorContentF, false);
    public static final b0.b_2 tokenG = new b0.b_2(203555377, ActionButtonContent.CreateButton, false);
    public static final b0.b_2 tokenH = new b0.b_2(-1922989108, ActionButtonContent.CreateZipButton, false);
    public static final b0.b_2 tokenI = new b0.b_2(-537567909, ActionButtonContent.FallbackCancelButton, false);
    public static final b0.b_2 tokenJ = new b0.b_2(-1522020384, FileManagerComposables.colorContentJ, false);
    public static final b0.b_2 tokenK = new b0.b_2(1718838385, FileManagerComposables.colorContentK, false);
    public static final b0.b_2 tokenL = new b0.b_2(-1688625185, FileManagerComposables.colorContentL, false);
    public static final b0.b_2 tokenM = new b0.b_2(697366712, ActionButtonContent.CloseDialogButton, false);
    public static final b0.b_2 tokenN = new b0.b_2(17429997, ActionButtonContent.OpenFolderButton, false);
    public static final b0.b_2 tokenO = new b0.b_2(822358537, FileManagerComposables.colorContentO, false);
    public static final b0.b_2 tokenP = new b0.b_2(1743411117, FileManagerComposables.colorContentP, false);
    public static final b0.b_2 tokenQ = new b0.b_2(1512148398, FileManagerComposables.colorContentQ, false);
    public static final b0.b_2 tokenR = new b0.b_2(-1217702489, FileManagerComposables.colorContentR, false);
    public static final b0.b_2 tokenS = new b0.b_2(-915179310, FileManagerComposables.colorContentS, false);
    public static final b0.b_2 tokenT = new b0.b_2(943631753, FileManagerComposables.colorContentT, false);
    public static final b0.b_2 tokenU = new b0.b_2(2128529674, FileManagerComposables.colorContentU, false);
}
