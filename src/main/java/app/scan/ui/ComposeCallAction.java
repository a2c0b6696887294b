/*
 * Captures the arguments of one of two FileScreenKt composables so that they can be replayed later
 * through a two-argument callback. The constructor that ran fixes kind. Kind 0 re-calls
 * LabeledContent and kind 1 re-calls ActionItem. Each call passes on the composer it receives and
 * returns V4.n_2.a.
 */
package app.scan.ui;

public final class ComposeCallAction implements k5.e_2 {

    public final int kind;

    public final int value;

    public final String text;

    public final Object argument;

    public final V4.c_2 callback;

    public final int flags;

    /**
     * Kind 0: value supplies the changed bits and flags is passed last. The subtitle is stored in
     * argument and the content in callback.
     */
    public ComposeCallAction(String text, String subtitle, k5.e_2 content, int value, int flags) {
        this.kind = 0;
        this.text = text;
        this.argument = subtitle;
        this.callback = content;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                ((Integer) obj2).getClass();
                // Only value gets its lowest bit set here, while flags goes through as captured.
                int changed = T.d_2.e0(this.value | 1);
                FileScreenKt.LabeledContent(this.text, (String) this.argument, (k5.e_2) this.callback, composer, changed, this.flags);
                return V4.n_2.a;
            default:
                T.p_2 composer2 = (T.p_2) obj;
                ((Integer) obj2).intValue();
                int changed2 = T.d_2.e0(this.flags | 1);
                FileScreenKt.ActionItem(this.value, this.text, (k5.a_2) this.argument, (k5.c_2) this.callback, composer2, changed2);
                return V4.n_2.a;
        }
    }

    /**
     * Kind 1 swaps the roles of the two ints. Value becomes ActionItem's first argument and flags
     * supplies the changed bits, so the bit-forcing moves to flags.
     */
    public ComposeCallAction(int value, String text, k5.a_2 onClick, k5.c_2 callback, int flags) {
        this.kind = 1;
        this.value = value;
        this.text = text;
        this.argument = onClick;
        this.callback = callback;
        this.flags = flags;
    }
}
