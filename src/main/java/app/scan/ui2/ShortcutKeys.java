/*
 * Nineteen public constants, each a b0.b_2 built once in the static initializer from a fixed int,
 * a content member and false. Seventeen of the members come from CleanupContent; keyBinding07 and
 * keyBinding18 take theirs from ScannerComposableLambdas. The class is abstract with no instance
 * members, so it is only read through these fields.
 */
package app.scan.ui2;

// Composable lambdas keyed by their compose group key.
public abstract class ShortcutKeys {
    /**
     * The fields are assigned in the static initializer in declaration order, keyBinding01 through
     * keyBinding19, when the class is first initialized.
     */
    public static final b0.b_2 keyBinding01;
    public static final b0.b_2 keyBinding02;
    public static final b0.b_2 keyBinding03;
    public static final b0.b_2 keyBinding04;
    public static final b0.b_2 keyBinding05;
    public static final b0.b_2 keyBinding06;
    public static final b0.b_2 keyBinding07;
    public static final b0.b_2 keyBinding08;
    public static final b0.b_2 keyBinding09;
    public static final b0.b_2 keyBinding10;
    public static final b0.b_2 keyBinding11;
    public static final b0.b_2 keyBinding12;
    public static final b0.b_2 keyBinding13;
    public static final b0.b_2 keyBinding14;
    public static final b0.b_2 keyBinding15;
    public static final b0.b_2 keyBinding16;
    public static final b0.b_2 keyBinding17;
    public static final b0.b_2 keyBinding18;
    public static final b0.b_2 keyBinding19;

    static {
        // The local numbering is one behind the field numbering: keyN feeds keyBinding at N+1,
        // e.g. key0 goes to keyBinding01 and key18 goes to keyBinding19. All nineteen literals
        // differ.
        int key0 = -1821374852;
        keyBinding01 = new b0.b_2(key0, CleanupContent.clearAllButton, false);

        int key1 = -2055647362;
        keyBinding02 = new b0.b_2(key1, CleanupContent.keepOneCopyButton, false);

        int key2 = 1928783286;
        keyBinding03 = new b0.b_2(key2, CleanupContent.removeButton, false);

        int key3 = -777828407;
        keyBinding04 = new b0.b_2(key3, CleanupContent.proFeaturesCard, false);

        int key4 = 1453998060;
        keyBinding05 = new b0.b_2(key4, CleanupContent.cardDivider, false);

        int key5 = 832306637;
        keyBinding06 = new b0.b_2(key5, CleanupContent.clearButton, false);

        int key6 = 12491008;
        // One of two entries here whose member comes from ScannerComposableLambdas instead of
        // CleanupContent; the other is keyBinding18.
        keyBinding07 = new b0.b_2(key6, ScannerComposableLambdas.deleteButton, false);

        int key7 = -1697158322;
        keyBinding08 = new b0.b_2(key7, CleanupContent.emptyFilesHeader, false);

        int key8 = 402761246;
        keyBinding09 = new b0.b_2(key8, CleanupContent.activateButton, false);

        int key9 = -1709734683;
        keyBinding10 = new b0.b_2(key9, CleanupContent.removeApksButton, false);

        int key10 = 424826222;
        keyBinding11 = new b0.b_2(key10, CleanupContent.unusedAppsHeader, false);

        int key11 = -1557026813;
        keyBinding12 = new b0.b_2(key11, CleanupContent.clearCacheButton, false);

        int key12 = -984173972;
        keyBinding13 = new b0.b_2(key12, CleanupContent.uninstallButton, false);

        int key13 = 180976258;
        keyBinding14 = new b0.b_2(key13, CleanupContent.emptyTrashButton, false);

        int key14 = -224958328;
        keyBinding15 = new b0.b_2(key14, CleanupContent.openTrashButton, false);

        int key15 = 1136328337;
        keyBinding16 = new b0.b_2(key15, CleanupContent.trashEmptyCard, false);

        int key16 = -1582274828;
        keyBinding17 = new b0.b_2(key16, CleanupContent.sectionIcon, false);

        int key17 = -1080412519;
        // The second entry sourced from ScannerComposableLambdas. Check the class name when
        // editing, because similar names exist in both sources.
        keyBinding18 = new b0.b_2(key17, ScannerComposableLambdas.restoreButton, false);

        int key18 = -1717959437;
        // This is the last assignment. A new entry needs its own final field declared above and
        // its own distinct int here, because every blank static final field must be assigned
        // exactly once in this initializer.
        keyBinding19 = new b0.b_2(key18, CleanupContent.spacerItem16, false);
    }
}
