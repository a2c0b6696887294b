/*
 * Applies one fixed update to a single MutableState, chosen by the kind given at construction.
 * Most kinds set the state to true, false, null or an empty list, and a few flip a Boolean. Kinds
 * 23 and 24 and the default go through PhotoGalleryComponents setters instead. Kind 18 mirrors a
 * PhotoEditSpec.
 */
package app.scan.ui2;

import app.storage.NormRect;
import app.storage.PhotoEditSpec;

public final class FlagUpdateAction
implements kotlin.jvm.functions.Function0 {
    /**
     * The value type depends on kind: Boolean for most kinds, PhotoEditSpec for 18, a list for 21.
     * The casts in invoke throw ClassCastException if the state holds another type.
     */
    public final androidx.compose.runtime.MutableState state;
    /**
     * Values 0 to 28 have their own cases; any other value reaches the default, which calls
     * PhotoGalleryComponents.setSelectMode with true.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                PhotoGalleryComponents.setSelectMode(this.state, true);
                return kotlin.Unit.INSTANCE;
            }
            case 28: {
                androidx.compose.ui.graphics.Brush brush = PhotoGalleryComponents.placeholderBrush;
                androidx.compose.runtime.MutableState mutableState = this.state;
                // Kinds 28, 14 and 7 flip the stored Boolean; a null value throws
                // NullPointerException when unboxed.
                boolean bl = !((Boolean)mutableState.getValue()).booleanValue();
                mutableState.setValue((Object)bl);
                return kotlin.Unit.INSTANCE;
            }
            case 27: {
                androidx.compose.ui.graphics.Brush brush = PhotoGalleryComponents.placeholderBrush;
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 26: {
                androidx.compose.ui.graphics.Brush brush = PhotoGalleryComponents.placeholderBrush;
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 25: {
                // Kinds 16, 17, 19, 20, 22 and 25 all clear the state to null.
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 24: {
                // Kinds 24 and 23 call PhotoGalleryComponents.setExpanded, with false and true
                // respectively, instead of writing the state directly.
                PhotoGalleryComponents.setExpanded(this.state, false);
                return kotlin.Unit.INSTANCE;
            }
            case 23: {
                PhotoGalleryComponents.setExpanded(this.state, true);
                return kotlin.Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 21: {
                // Resets to an empty list rather than null, so readers of this state still get a
                // list.
                this.state.setValue(kotlin.collections.CollectionsKt.emptyList());
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                // Mirror horizontally: toggle the flip flag and reflect the crop rectangle
                androidx.compose.runtime.MutableState mutableState = this.state;
                PhotoEditSpec photoEditSpec = (PhotoEditSpec)mutableState.getValue();
                boolean bl = !((PhotoEditSpec)this.state.getValue()).flipHorizontal;
                NormRect normRect = ((PhotoEditSpec)this.state.getValue()).crop;
                // Left and right trade places so left stays below right: a crop from left 0.1 to
                // right 0.4 becomes left 0.6 (1 - 0.4) to right 0.9 (1 - 0.1).
                float f10 = 1.0f - ((PhotoEditSpec)this.state.getValue()).crop.right;
                float f11 = 1.0f - ((PhotoEditSpec)this.state.getValue()).crop.left;
                float f12 = normRect.top;
                // Rotation, filter and adjustments come from the spec read at the start, and top
                // and bottom are kept, so only the flip flag and the crop's horizontal edges
                // change.
                mutableState.setValue(photoEditSpec.copy(photoEditSpec.getRotationDeg(), bl, new NormRect(f10, f12, f11, normRect.bottom), photoEditSpec.getFilter(), photoEditSpec.getAdjustments()));
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                androidx.compose.ui.graphics.ColorFilter filter = PageComposablesKt.getGrayscaleFilter();
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                androidx.compose.ui.graphics.ColorFilter filter = PageComposablesKt.getGrayscaleFilter();
                androidx.compose.runtime.MutableState mutableState = this.state;
                boolean bl = !((Boolean)mutableState.getValue()).booleanValue();
                mutableState.setValue((Object)bl);
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                androidx.compose.ui.graphics.ColorFilter filter = PageComposablesKt.getGrayscaleFilter();
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                androidx.compose.ui.graphics.ColorFilter filter = PageComposablesKt.getGrayscaleFilter();
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                androidx.compose.ui.graphics.ColorFilter filter = PageComposablesKt.getGrayscaleFilter();
                // Kinds 1, 6, 8, 10 and 11 set true.
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                androidx.compose.ui.graphics.ColorFilter filter = PageComposablesKt.getGrayscaleFilter();
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                androidx.compose.ui.graphics.ColorFilter filter = PageComposablesKt.getGrayscaleFilter();
                androidx.compose.runtime.MutableState mutableState = this.state;
                boolean bl = !((Boolean)mutableState.getValue()).booleanValue();
                mutableState.setValue((Object)bl);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            // Kind 0 falls out of the switch and sets false, as do kinds 2 to 5, 9, 12, 13, 15, 26
            // and 27.
            case 0: 
        }
        this.state.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The one MutableState serves whichever kind is passed, so the caller must pair each kind with
     * a state of the matching value type.
     */
    public FlagUpdateAction(androidx.compose.runtime.MutableState mutableState, int n9) {
        this.kind = n9;
        this.state = mutableState;
    }
}
