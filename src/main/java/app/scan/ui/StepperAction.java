package app.scan.ui;

import app.scan.ui2.PhotoGalleryComponents;

public final class StepperAction implements k5.a_2 {
    public final int mode;
    public final int step;
    public final T.b0_2 state;

    public StepperAction(int step, T.b0_2 state, int mode) {
        this.mode = mode;
        this.step = step;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        V4.n_2 unit = V4.n_2.a;
        T.b0_2 stepCounter = this.state;
        int i = this.step;
        // Mode 0 advances by one but never past step - 1. With step 4 the counter stops at 3.
        // Modes 1 to 3 jump to step, mode 4 sets step - 1, and any other mode sets step + 1.
        switch (this.mode) {
            case 0:
                if (stepCounter.h() < i - 1) {
                    stepCounter.i(stepCounter.h() + 1);
                }
                return unit;
            case 1:
                stepCounter.i(i);
                return unit;
            case 2:
                stepCounter.i(i);
                return unit;
            case 3:
                stepCounter.i(i);
                return unit;
            case 4:
                m0.F_2 brush = PhotoGalleryComponents.placeholderBrush;
                stepCounter.i(i - 1);
                return unit;
            default:
                m0.F_2 brush2 = PhotoGalleryComponents.placeholderBrush;
                stepCounter.i(i + 1);
                return unit;
        }
    }
}
