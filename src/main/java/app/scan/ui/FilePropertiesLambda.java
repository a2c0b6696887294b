/*
 * Captures the arguments for one of three composables and repeats the call when invoked with a
 * Composer and an Integer. Kind 0 shows the file properties dialog, kind 1 a bitmap view and kind
 * 2 the compression screen. Each constructor sets kind and stores its arguments in shared fields.
 * invoke casts them back in that constructor's order and passes changedMask, with bit 0 set,
 * through updateChangedFlags.
 */
package app.scan.ui;

import android.graphics.Bitmap;

import app.explorer.EditorScreensKt;
import app.explorer.OptimizerScreensKt;
import app.storage.NormRect;
import app.storage2.SolviNiaUiState;

import com.solvinia.optimizer.data.model.FilePropertiesInfo;

import androidx.compose.ui.graphics.ColorFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class FilePropertiesLambda implements Function2 {
    public final Object primary;
    public final Function1 onAction;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final int changedMask;
    /**
     * Only 0, 1 and 2 are ever stored, and the default branch handles 2.
     */
    public final int kind;

    public FilePropertiesLambda(FilePropertiesInfo filePropertiesInfo, Function0 clickAction, Function0 clickAction2, Function1 function1, Function1 function12, int i) {
        this.kind = 0;
        this.primary = filePropertiesInfo;
        this.secondary = clickAction;
        this.tertiary = clickAction2;
        this.onAction = function1;
        this.quaternary = function12;
        this.changedMask = i;
    }

    /**
     * tertiary holds a boxed Float that invoke casts back to Float without unboxing, so it reaches
     * showBitmap as it was given.
     */
    public FilePropertiesLambda(Bitmap bitmap, NormRect normRect, Float f, ColorFilter imageModifier, Function1 function1, int i) {
        this.kind = 1;
        this.primary = bitmap;
        this.secondary = normRect;
        this.tertiary = f;
        this.quaternary = imageModifier;
        this.onAction = function1;
        this.changedMask = i;
    }

    public FilePropertiesLambda(SolviNiaUiState appUiState, Function0 clickAction, Function1 function1, Function1 function12, Function1 function13, int i) {
        this.kind = 2;
        this.primary = appUiState;
        this.secondary = clickAction;
        this.onAction = function1;
        // function12 goes into quaternary and function13 into tertiary, the reverse of the other
        // constructors. invoke passes quaternary before tertiary, which restores the parameter
        // order.
        this.quaternary = function12;
        this.tertiary = function13;
        this.changedMask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // secondary and tertiary are the two click actions and come before onAction,
                // matching the order of the kind 0 constructor.
                FileScreenKt.FilePropertiesDialog((FilePropertiesInfo) this.primary, (Function0) this.secondary, (Function0) this.tertiary, this.onAction, (Function1) this.quaternary, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                EditorScreensKt.showBitmap((Bitmap) this.primary, (NormRect) this.secondary, (Float) this.tertiary, (ColorFilter) this.quaternary, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                OptimizerScreensKt.CompressionScreen((SolviNiaUiState) this.primary, (Function0) this.secondary, this.onAction, (Function1) this.quaternary, (Function1) this.tertiary, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1));
                return Unit.INSTANCE;
        }
    }
}
