package app.scan.ui2;

// Cached composable lambdas, each created once with its own group key.
public abstract class ListAnimationSpecs {

    public static final b0.b_2 firstSpec;

    public static final b0.b_2 secondSpec;

    public static final b0.b_2 thirdSpec;

    static {
        // Each fixed key stays tied to its content constant, so a spec's group key never changes.
        firstSpec = new b0.b_2(1233313118, SpecContents.LIST_FIRST, false);
        secondSpec = new b0.b_2(1687392669, SharedSpecContents.LIST_SECOND, false);
        thirdSpec = new b0.b_2(-1643183838, SharedSpecContents.LIST_THIRD, false);
    }
}
