/*
 * A two-argument content callback that calls Q.m2_2.i with onClick, an active flag and content
 * built from text through CleanupScreenSlots. The flag is true only when enabled is true and
 * blocked is false.
 */
package app.scan.ui2;

import app.scan.ui.CleanupScreenSlots;

public final class TextContent implements k5.e_2 {
    private final k5.a_2 onClick;
    private final boolean enabled;
    private final boolean blocked;
    private final String text;

    public TextContent(k5.a_2 onClick, boolean enabled, boolean blocked, String text) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.blocked = blocked;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.p_2 composer = (T.p_2) obj;
        // When the low two bits of the second argument equal 2 and composer.B() returns true, it
        // only calls composer.O(). Otherwise it builds the content and makes the call.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            boolean active = enabled && !blocked;
            b0.b_2 content = b0.g_2.b(453838202, new CleanupScreenSlots(text, 3), composer);
            Q.m2_2.i(onClick, null, active, null, null, null, null, null, null, content, composer, 805306368, 506);
        }
        return V4.n_2.a;
    }
}
