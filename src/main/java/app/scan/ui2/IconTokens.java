package app.scan.ui2;

// Composable lambdas keyed by their compose group key.
public abstract class IconTokens {
    /**
     * Six public constants, each a b0.b_2 created once in the static initializer from a fixed int,
     * a CleanupContent member and false. The field numbering continues from ColorTokens, so the
     * numbers 07 to 12 are used here.
     */
    public static final b0.b_2 tokenBinding07;
    public static final b0.b_2 tokenBinding08;
    public static final b0.b_2 tokenBinding09;
    public static final b0.b_2 tokenBinding10;
    public static final b0.b_2 tokenBinding11;
    public static final b0.b_2 tokenBinding12;

    static {
        // Each local is read once, as the first constructor argument of the matching field. All
        // six literals in this class differ, and tokenSlotN always feeds tokenBindingN.
        int tokenSlot7 = 1915069480;
        tokenBinding07 = new b0.b_2(tokenSlot7, CleanupContent.clearNowButton, false);

        int tokenSlot8 = -636204090;
        tokenBinding08 = new b0.b_2(tokenSlot8, CleanupContent.sendToPcButton, false);

        int tokenSlot9 = 1172698168;
        tokenBinding09 = new b0.b_2(tokenSlot9, CleanupContent.categoriesHeader, false);

        int tokenSlot10 = 1125838122;
        tokenBinding10 = new b0.b_2(tokenSlot10, CleanupContent.spacerItem12, false);

        int tokenSlot11 = -2024885035;
        tokenBinding11 = new b0.b_2(tokenSlot11, CleanupContent.noFilesCard, false);

        int tokenSlot12 = 1570015891;
        tokenBinding12 = new b0.b_2(tokenSlot12, CleanupContent.toolsHeader, false);
    }

}
