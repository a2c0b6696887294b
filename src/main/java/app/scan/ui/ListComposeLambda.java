/*
 * Recomposes FileScreenKt.FileList with a captured item list, callback and modifier. Both branches
 * take the same path, so kind does not change the result, and the lowest bit of changed is set
 * before it is passed.
 */
package app.scan.ui;

import java.util.List;

public final class ListComposeLambda implements k5.e_2 {

    public final int kind;

    public final List items;

    public final k5.c_2 callback;

    public final f0.q_2 modifier;

    public final int changed;

    /**
     * Kind comes last. Items, callback and modifier are handed to FileList as they were captured.
     */
    public ListComposeLambda(List items, k5.c_2 callback, f0.q_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                ((Integer) obj2).getClass();
                int changed = T.d_2.e0(this.changed | 1);
                k5.c_2 callback = this.callback;
                FileScreenKt.FileList(this.items, callback, this.modifier, composer, changed);
                return V4.n_2.a;
            default:
                T.p_2 composer2 = (T.p_2) obj;
                ((Integer) obj2).getClass();
                int changed2 = T.d_2.e0(this.changed | 1);
                k5.c_2 callback2 = this.callback;
                FileScreenKt.FileList(this.items, callback2, this.modifier, composer2, changed2);
                return V4.n_2.a;
        }
    }
}
