package app.scan.ui;

public abstract class AnimationDefaults {

    /**
     * Built once when the class loads and shared by every user.
     */
    public static final b0.b_2 defaultSpec = new b0.b_2(-586984723, ActionButtonContent.BlankSlot, false);
}
