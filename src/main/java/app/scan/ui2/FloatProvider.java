/*
 * Zero-argument function that returns the stored deltaY boxed as a Float. Every property value,
 * including ones outside 0 and 1, gives that same value.
 */
package app.scan.ui2;

import kotlin.jvm.functions.Function0;

/* Lambda returning a fixed float value. */
public final class FloatProvider implements Function0 {

    public final float deltaY;
    public final int property;

    public FloatProvider(int property, float deltaY) {
        this.property = property;
        this.deltaY = deltaY;
    }

    @Override
    public final Object invoke() {
        switch (this.property) {
            case 0:
                return this.deltaY;
            case 1:
                return this.deltaY;
            default:
                return this.deltaY;
        }
    }
}
