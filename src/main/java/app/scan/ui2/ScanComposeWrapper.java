package app.scan.ui2;

import app.explorer.EditorScreensKt;
import app.explorer.HomeScreensKt;
import app.explorer.OptimizerScreensKt;
import app.explorer.TransportUi;
import app.storage2.SolviNiaUiState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.solvinia.optimizer.data.model.ScannedFile;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda for several screens; {@code mode} selects the screen.
 */
public final class ScanComposeWrapper implements Function2 {

    public final int mode;
    public final Object model;
    public final Function onActionClick;
    public final Function onZoomControlClick;
    public final Function0 onBack;
    public final int changed;

    /**
     * Always mode 2. Parameters follow the home-screen order, with onBack last.
     */
    public ScanComposeWrapper(final SolviNiaUiState model, final Function1 onActionClick, final Function1 onZoomControlClick, final Function0 onBack, final int changed) {
        this.mode = 2;
        this.model = model;
        this.onActionClick = onActionClick;
        this.onZoomControlClick = onZoomControlClick;
        this.onBack = onBack;
        this.changed = changed;
    }

    /**
     * Argument order here is model, onBack, then the two click callbacks. The callback types
     * needed depend on mode.
     */
    public ScanComposeWrapper(final Object model, final Function0 onBack, final Function onActionClick, final Function onZoomControlClick, final int changed, final int mode) {
        this.mode = mode;
        this.model = model;
        this.onBack = onBack;
        this.onActionClick = onActionClick;
        this.onZoomControlClick = onZoomControlClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each mode casts model and the callbacks differently, so the mode must match the captured
        // values or invoke throws ClassCastException.
        switch (this.mode) {
            case 0: {
                final Composer composer1 = ((Composer) p1);
                ((Number) p2).intValue();
                // The low bit marks the restart as forced; the incoming flag in p2 is ignored.
                final int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Mode 0 needs a SolviNiaUiState and two Function0 callbacks.
                TransportUi.TransportModeContent(((SolviNiaUiState) this.model), this.onBack, ((Function0) this.onActionClick), ((Function0) this.onZoomControlClick), composer1, changed1);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = ((Composer) p1);
                ((Number) p2).intValue();
                final int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Mode 1 needs a ScannedFile and two Function1 callbacks.
                EditorScreensKt.showCropScreen(((ScannedFile) this.model), this.onBack, ((Function1) this.onActionClick), ((Function1) this.onZoomControlClick), composer2, changed2);
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = ((Composer) p1);
                ((Number) p2).intValue();
                final int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Here onBack is passed last, after the two Function1 callbacks.
                HomeScreensKt.showHomeScreen(((SolviNiaUiState) this.model), ((Function1) this.onActionClick), ((Function1) this.onZoomControlClick), this.onBack, composer3, changed3);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer4 = ((Composer) p1);
                ((Number) p2).intValue();
                final int changed4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Any mode above 2 or below 0 shows PhotoAiScreen, which takes a Function0 and a
                // Function2.
                OptimizerScreensKt.PhotoAiScreen(((SolviNiaUiState) this.model), this.onBack, ((Function0) this.onActionClick), ((Function2) this.onZoomControlClick), composer4, changed4);
                return Unit.INSTANCE;
            }
        }
    }
}
