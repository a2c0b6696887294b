/*
 * Holds twenty-three static b0.b_2 values built once when the class initializes. Each gets its own
 * int key, a content constant from ToolbarSpecContents, SharedSpecContents or SpecContents, and
 * false. Nothing reassigns them afterwards, so every reader shares the same instances.
 */
package app.scan.ui2;

// Cached composable lambdas, each created once with its own group key.
public abstract class ToolbarSpecs {

    /**
     * The fields are public, static and final, so they are assigned only in the static block below
     * and readers cannot replace them.
     */
    public static final b0.b_2 firstSpec;

    public static final b0.b_2 secondSpec;

    public static final b0.b_2 thirdSpec;

    public static final b0.b_2 fourthSpec;

    public static final b0.b_2 fifthSpec;

    public static final b0.b_2 sixthSpec;

    public static final b0.b_2 seventhSpec;

    public static final b0.b_2 eighthSpec;

    public static final b0.b_2 ninthSpec;

    public static final b0.b_2 tenthSpec;

    public static final b0.b_2 eleventhSpec;

    public static final b0.b_2 twelfthSpec;

    public static final b0.b_2 thirteenthSpec;

    public static final b0.b_2 fourteenthSpec;

    public static final b0.b_2 fifteenthSpec;

    public static final b0.b_2 sixteenthSpec;

    public static final b0.b_2 seventeenthSpec;

    public static final b0.b_2 eighteenthSpec;

    public static final b0.b_2 nineteenthSpec;

    public static final b0.b_2 twentiethSpec;

    public static final b0.b_2 twentyFirstSpec;

    public static final b0.b_2 twentySecondSpec;

    public static final b0.b_2 twentyThirdSpec;

    static {
        // The first spec and the tenth through fourteenth take their content from
        // ToolbarSpecContents, the second from SharedSpecContents, and the rest from SpecContents.
        // Every key in this block differs from the others, and a new entry has to keep that.
        firstSpec = new b0.b_2(-253914752, ToolbarSpecContents.TOOLBAR_FIRST, false);
        secondSpec = new b0.b_2(-2029839537, SharedSpecContents.TOOLBAR_SECOND, false);
        thirdSpec = new b0.b_2(-1242858921, SpecContents.TOOLBAR_THIRD, false);
        fourthSpec = new b0.b_2(-1042694817, SpecContents.TOOLBAR_FOURTH, false);
        fifthSpec = new b0.b_2(1951194082, SpecContents.TOOLBAR_FIFTH, false);
        sixthSpec = new b0.b_2(-1948974954, SpecContents.TOOLBAR_SIXTH, false);
        seventhSpec = new b0.b_2(1845135961, SpecContents.TOOLBAR_SEVENTH, false);
        eighthSpec = new b0.b_2(1871490234, SpecContents.TOOLBAR_EIGHTH, false);
        ninthSpec = new b0.b_2(-331758723, SpecContents.TOOLBAR_NINTH, false);
        tenthSpec = new b0.b_2(-979372329, ToolbarSpecContents.TOOLBAR_TENTH, false);
        eleventhSpec = new b0.b_2(-1480228710, ToolbarSpecContents.TOOLBAR_ELEVENTH, false);
        twelfthSpec = new b0.b_2(959832921, ToolbarSpecContents.TOOLBAR_TWELFTH, false);
        thirteenthSpec = new b0.b_2(458976540, ToolbarSpecContents.TOOLBAR_THIRTEENTH, false);
        fourteenthSpec = new b0.b_2(1929435546, ToolbarSpecContents.TOOLBAR_FOURTEENTH, false);
        fifteenthSpec = new b0.b_2(1428579165, SpecContents.TOOLBAR_FIFTEENTH, false);
        sixteenthSpec = new b0.b_2(-1395929125, SpecContents.TOOLBAR_SIXTEENTH, false);
        seventeenthSpec = new b0.b_2(-1896785506, SpecContents.TOOLBAR_SEVENTEENTH, false);
        eighteenthSpec = new b0.b_2(-426326500, SpecContents.TOOLBAR_EIGHTEENTH, false);
        nineteenthSpec = new b0.b_2(-927182881, SpecContents.TOOLBAR_NINETEENTH, false);
        twentiethSpec = new b0.b_2(543276125, SpecContents.TOOLBAR_TWENTIETH, false);
        twentyFirstSpec = new b0.b_2(42419744, SpecContents.TOOLBAR_TWENTY_FIRST, false);
        twentySecondSpec = new b0.b_2(1512878750, SpecContents.TOOLBAR_TWENTY_SECOND, false);
        // Java runs this block once per class loader, the first time any of these fields is read,
        // and all twenty-three pass false as the third argument.
        twentyThirdSpec = new b0.b_2(1012022369, SpecContents.TOOLBAR_TWENTY_THIRD, false);
    }
}
