/*
 * Six public constants, each a b0.b_2 built once in the static initializer from a fixed int, one
 * CleanupContent member and false. The class is abstract with no instance members, so callers only
 * read these fields, and each field is set exactly once.
 */
package app.scan.ui2;

// Composable lambdas keyed by their compose group key.
public abstract class ColorTokens {
    public static final b0.b_2 tokenBinding01;
    public static final b0.b_2 tokenBinding02;
    public static final b0.b_2 tokenBinding03;
    public static final b0.b_2 tokenBinding04;
    public static final b0.b_2 tokenBinding05;
    public static final b0.b_2 tokenBinding06;

    static {
        // Each local feeds only the constructor call below it, as the first argument. All six
        // literals here are distinct, and tokenSlotN always goes to tokenBinding0N.
        int tokenSlot1 = -170161188;
        tokenBinding01 = new b0.b_2(tokenSlot1, CleanupContent.exploreFilesButton, false);

        int tokenSlot2 = -533438614;
        tokenBinding02 = new b0.b_2(tokenSlot2, CleanupContent.channelHeader, false);

        int tokenSlot3 = 150683412;
        tokenBinding03 = new b0.b_2(tokenSlot3, CleanupContent.transferInfoCard, false);

        int tokenSlot4 = 1265914054;
        tokenBinding04 = new b0.b_2(tokenSlot4, CleanupContent.categoriesItem, false);

        int tokenSlot5 = -964242195;
        tokenBinding05 = new b0.b_2(tokenSlot5, CleanupContent.chooseDriveButton, false);

        int tokenSlot6 = 2117632843;
        tokenBinding06 = new b0.b_2(tokenSlot6, CleanupContent.copyHeaviestButton, false);
    }

}
