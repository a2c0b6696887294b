/*
 * Thirty-one public constants, each a b0.b_2 created once in the static initializer from a fixed
 * int, a content member and false. One member comes from CleanupContent, fifteen from
 * ScannerActionLambdas and fifteen from ScannerComposableLambdas. The field numbers 13 to 43
 * continue the numbering used by ColorTokens (01 to 06) and IconTokens (07 to 12), so the three
 * classes together cover 01 to 43 without overlap.
 */
package app.scan.ui2;

// Composable lambdas keyed by their compose group key.
public abstract class ThemeTokens {
    /**
     * The fields are assigned in the static initializer in declaration order, tokenBinding13 first
     * and tokenBinding43 last.
     */
    public static final b0.b_2 tokenBinding13;
    public static final b0.b_2 tokenBinding14;
    public static final b0.b_2 tokenBinding15;
    public static final b0.b_2 tokenBinding16;
    public static final b0.b_2 tokenBinding17;
    public static final b0.b_2 tokenBinding18;
    public static final b0.b_2 tokenBinding19;
    public static final b0.b_2 tokenBinding20;
    public static final b0.b_2 tokenBinding21;
    public static final b0.b_2 tokenBinding22;
    public static final b0.b_2 tokenBinding23;
    public static final b0.b_2 tokenBinding24;
    public static final b0.b_2 tokenBinding25;
    public static final b0.b_2 tokenBinding26;
    public static final b0.b_2 tokenBinding27;
    public static final b0.b_2 tokenBinding28;
    public static final b0.b_2 tokenBinding29;
    public static final b0.b_2 tokenBinding30;
    public static final b0.b_2 tokenBinding31;
    public static final b0.b_2 tokenBinding32;
    public static final b0.b_2 tokenBinding33;
    public static final b0.b_2 tokenBinding34;
    public static final b0.b_2 tokenBinding35;
    public static final b0.b_2 tokenBinding36;
    public static final b0.b_2 tokenBinding37;
    public static final b0.b_2 tokenBinding38;
    public static final b0.b_2 tokenBinding39;
    public static final b0.b_2 tokenBinding40;
    public static final b0.b_2 tokenBinding41;
    public static final b0.b_2 tokenBinding42;
    public static final b0.b_2 tokenBinding43;

    static {
        // This is the only entry in this class taken from CleanupContent. Here tokenSlotN always
        // feeds tokenBindingN, e.g. tokenSlot13 goes to tokenBinding13.
        int tokenSlot13 = 1945706578;
        tokenBinding13 = new b0.b_2(tokenSlot13, CleanupContent.createButton, false);

        int tokenSlot14 = -1896763308;
        // This is the first of fifteen entries whose member comes from ScannerActionLambdas. The
        // two scanner classes alternate in runs below, so check the class name before moving or
        // copying a line.
        tokenBinding14 = new b0.b_2(tokenSlot14, ScannerActionLambdas.cancelTextButton, false);

        int tokenSlot15 = 381566168;
        // This is the first of fifteen entries whose member comes from ScannerComposableLambdas.
        // It is followed by two more from the same class before ScannerActionLambdas resumes at
        // tokenBinding18.
        tokenBinding15 = new b0.b_2(tokenSlot15, ScannerComposableLambdas.iconButtonD, false);

        int tokenSlot16 = 607814873;
        tokenBinding16 = new b0.b_2(tokenSlot16, ScannerComposableLambdas.newFolderButton, false);

        int tokenSlot17 = -1494600854;
        tokenBinding17 = new b0.b_2(tokenSlot17, ScannerComposableLambdas.ruleNameField, false);

        int tokenSlot18 = 1022352641;
        tokenBinding18 = new b0.b_2(tokenSlot18, ScannerActionLambdas.cancelSecondaryButton, false);

        int tokenSlot19 = -53066931;
        // Entries 18 through 22 form an unbroken run from ScannerActionLambdas.
        tokenBinding19 = new b0.b_2(tokenSlot19, ScannerActionLambdas.scanDocumentButton, false);

        int tokenSlot20 = -2102657297;
        tokenBinding20 = new b0.b_2(tokenSlot20, ScannerActionLambdas.discardButton, false);

        int tokenSlot21 = -2088721910;
        tokenBinding21 = new b0.b_2(tokenSlot21, ScannerActionLambdas.removeDniModeButton, false);

        int tokenSlot22 = 1063618804;
        tokenBinding22 = new b0.b_2(tokenSlot22, ScannerActionLambdas.scanBackButton, false);

        int tokenSlot23 = -998476604;
        // Entries 23 through 28 form an unbroken run from ScannerComposableLambdas. Its iconButton
        // members are spread over fields 24, 26 and 28, and iconButtonD sits at field 15.
        tokenBinding23 = new b0.b_2(tokenSlot23, ScannerComposableLambdas.scanButton, false);

        int tokenSlot24 = 548799137;
        tokenBinding24 = new b0.b_2(tokenSlot24, ScannerComposableLambdas.iconButtonA, false);

        int tokenSlot25 = -178387859;
        tokenBinding25 = new b0.b_2(tokenSlot25, ScannerComposableLambdas.fromPhotosButton, false);

        int tokenSlot26 = 694914826;
        tokenBinding26 = new b0.b_2(tokenSlot26, ScannerComposableLambdas.iconButtonB, false);

        int tokenSlot27 = 878955084;
        tokenBinding27 = new b0.b_2(tokenSlot27, ScannerComposableLambdas.cameraButton, false);

        int tokenSlot28 = 1752257769;
        tokenBinding28 = new b0.b_2(tokenSlot28, ScannerComposableLambdas.iconButtonC, false);

        int tokenSlot29 = 1125460856;
        // Entries 29 through 33 are another unbroken run from ScannerActionLambdas.
        tokenBinding29 = new b0.b_2(tokenSlot29, ScannerActionLambdas.movePageBeforeButton, false);

        int tokenSlot30 = 155043375;
        tokenBinding30 = new b0.b_2(tokenSlot30, ScannerActionLambdas.movePageAfterButton, false);

        int tokenSlot31 = 1247470960;
        tokenBinding31 = new b0.b_2(tokenSlot31, ScannerActionLambdas.removePageButton, false);

        int tokenSlot32 = 2069787113;
        tokenBinding32 = new b0.b_2(tokenSlot32, ScannerActionLambdas.geminiButton, false);

        int tokenSlot33 = 1816114848;
        tokenBinding33 = new b0.b_2(tokenSlot33, ScannerActionLambdas.copyButton, false);

        int tokenSlot34 = -75782872;
        tokenBinding34 = new b0.b_2(tokenSlot34, ScannerComposableLambdas.pdfNameField, false);

        int tokenSlot35 = 1996937125;
        tokenBinding35 = new b0.b_2(tokenSlot35, ScannerActionLambdas.doneButton, false);

        int tokenSlot36 = 605633235;
        tokenBinding36 = new b0.b_2(tokenSlot36, ScannerComposableLambdas.rotateButton, false);

        int tokenSlot37 = -1167527074;
        tokenBinding37 = new b0.b_2(tokenSlot37, ScannerActionLambdas.originalButton, false);

        int tokenSlot38 = -1532169152;
        tokenBinding38 = new b0.b_2(tokenSlot38, ScannerActionLambdas.applyCropButton, false);

        int tokenSlot39 = 1020307121;
        tokenBinding39 = new b0.b_2(tokenSlot39, ScannerComposableLambdas.undoButton, false);

        int tokenSlot40 = 1911933992;
        // This uses ScannerComposableLambdas.clearAllButton, which is a different field from the
        // CleanupContent.clearAllButton used by ShortcutKeys.keyBinding01. Changing the class
        // prefix changes which member is bound.
        tokenBinding40 = new b0.b_2(tokenSlot40, ScannerComposableLambdas.clearAllButton, false);

        int tokenSlot41 = 1273379793;
        tokenBinding41 = new b0.b_2(tokenSlot41, ScannerComposableLambdas.textEntryField, false);

        int tokenSlot42 = 412466568;
        tokenBinding42 = new b0.b_2(tokenSlot42, ScannerActionLambdas.placeButton, false);

        int tokenSlot43 = 16642988;
        // This is the last assignment. A new entry needs its own final field above and a literal
        // distinct from the other thirty-one, because each blank static final field must be
        // assigned exactly once here.
        tokenBinding43 = new b0.b_2(tokenSlot43, ScannerComposableLambdas.removeLastTextButton, false);
    }
}
