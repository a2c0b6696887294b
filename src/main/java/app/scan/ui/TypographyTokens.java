/*
 * Holds eight static b0.b_2 constants, each built from a fixed int, a content object and false.
 * Four take their content from FileManagerComposables (tokenA, B, G, H) and four from
 * ActionButtonContent (tokenC to F).
 */
package app.scan.ui;

public abstract class TypographyTokens {
    public static final b0.b_2 tokenA = new b0.b_2(799158668, FileManagerComposables.typographyContentA, false);
    public static final b0.b_2 tokenB = new b0.b_2(1989721713, FileManagerComposables.typographyContentB, false);
    public static final b0.b_2 tokenC = new b0.b_2(1671960616, ActionButtonContent.ShareButton, false);
    public static final b0.b_2 tokenD = new b0.b_2(-418351471, ActionButtonContent.EditButton, false);
    public static final b0.b_2 tokenE = new b0.b_2(-2041703730, ActionButtonContent.TrashButton, false);
    public static final b0.b_2 tokenF = new b0.b_2(-1201053595, ActionButtonContent.CloseButton, false);
    public static final b0.b_2 tokenG = new b0.b_2(-1753796187, FileManagerComposables.typographyContentG, false);
    public static final b0.b_2 tokenH = new b0.b_2(-1200015922, FileManagerComposables.typographyContentH, false);
}
