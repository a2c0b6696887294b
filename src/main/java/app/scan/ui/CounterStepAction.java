package app.scan.ui;

import app.scan.ui2.PhotoGalleryComponents;

public final class CounterStepAction implements k5.a_2 {

    public final int kind;

    public final T.b0_2 counter;

    public CounterStepAction(T.b0_2 counter, int kind) {
        this.kind = kind;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        V4.n_2 unit = V4.n_2.a;
        T.b0_2 counter = this.counter;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 3 pass h() - 1 to i only while h() is positive, so a value of 0 or
                // below is left untouched.
                if (counter.h() > 0) {
                    counter.i(counter.h() - 1);
                }
                break;
            case 1:
                // Kinds 1 and 2 both pass -1, whatever h() returns.
                counter.i(-1);
                break;
            case 2:
                counter.i(-1);
                break;
            case 3:
                if (counter.h() > 0) {
                    counter.i(counter.h() - 1);
                }
                break;
            // Any value other than 3, not only 4, becomes 3.
            default:
                m0.F_2 brush = PhotoGalleryComponents.placeholderBrush;
                // Switches between the values 3 and 4.
                counter.i(counter.h() == 3 ? 4 : 3);
                break;
        }
        return unit;
    }
}
