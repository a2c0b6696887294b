package app.scan.ui2;

// Lambda that writes the received value into an int state.
public final class IntSetter implements k5.c_2 {

    public final int mode;
    public final T.b0_2 target;

    public IntSetter(T.b0_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        V4.n_2 unit = V4.n_2.a;
        T.b0_2 state = this.target;
        switch (this.mode) {
            case 0:
                state.i((Integer) value);
                return unit;
            case 1:
                state.i((Integer) value);
                return unit;
            case 2:
                state.i((Integer) value);
                return unit;
            // Only mode 3 expects a Y0.j. Every other mode casts to Integer and throws
            // ClassCastException on anything else.
            case 3: {
                // Low 32 bits of the packed value, at least 1.
                int lowBits = (int) (((Y0.j) value).a & 0xffffffffL);
                // For example, an a of 0x1_00000005 stores 5. A low half of 0, or one with bit 31
                // set (negative as an int), stores 1.
                state.i(lowBits < 1 ? 1 : lowBits);
                return unit;
            }
            default:
                state.i((Integer) value);
                return unit;
        }
    }
}
