package app.scan.ui;

import app.storage2.CleanerUiState;

import app.theme.ColorPalette;

import com.solvinia.optimizer.data.model.StorageModelsKt;

import H3.X5_2;

import Q.z3;

public final class ConfirmDialogLambda implements k5.e_2 {

    public final int kind;

    public final long value;

    public final Object target;

    /**
     * This constructor always yields kind 1, an icon tinted with value. The three-argument
     * constructor below can set any kind.
     */
    public ConfirmDialogLambda(long value, s0.d_2 icon) {
        this.kind = 1;
        this.value = value;
        this.target = icon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                // Drawing is replaced by composer.O() only when the low two bits equal 2 and
                // composer.B() is true. For example, 6 & 3 = 2.
                int state = ((Number) obj2).intValue() & 3;
                if (state != 2 || !composer.B()) {
                    Q.r1_2.a((s0.d_2) this.target, "Acci\u00f3n", null, this.value, composer, 48, 4);
                } else {
                    composer.O();
                }
                return V4.n_2.a;
            case 1:
                T.p_2 composer2 = (T.p_2) obj;
                int state2 = ((Number) obj2).intValue() & 3;
                if (state2 != 2 || !composer2.B()) {
                    long base = ColorPalette.baseColor;
                    long tint = this.value;
                    // When m0.t_2.c matches the tint against ColorPalette.baseColor,
                    // ColorPalette.contrastColor is drawn instead.
                    if (m0.t_2.c(tint, base)) {
                        tint = ColorPalette.contrastColor;
                    }
                    Q.r1_2.a((s0.d_2) this.target, null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 17), tint, composer2, 432, 0);
                } else {
                    composer2.O();
                }
                return V4.n_2.a;
            default:
                T.p_2 composer3 = (T.p_2) obj;
                int state3 = ((Number) obj2).intValue();
                if ((state3 & 3) != 2 || !composer3.B()) {
                    long fontSize = X5_2.b(13);
                    StringBuilder message = new StringBuilder("Se eliminar\u00e1n de forma permanente ");
                    // In this branch target must be a CleanerUiState and value is passed to
                    // formatBytes. The message shows the trash entry count and the formatted size.
                    CleanerUiState uiState = (CleanerUiState) this.target;
                    message.append(uiState.trashEntries.size());
                    message.append(" archivo(s) (");
                    message.append(StorageModelsKt.formatBytes(this.value));
                    message.append("). Esta acci\u00f3n no se puede deshacer.");
                    z3.b(message.toString(), null, ColorPalette.bodyTextColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 3072, 0, 131058);
                } else {
                    composer3.O();
                }
                return V4.n_2.a;
        }
    }

    public ConfirmDialogLambda(int kind, long value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }
}
