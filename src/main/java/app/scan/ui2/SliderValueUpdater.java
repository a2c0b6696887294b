/*
 * Updates one photo adjustment from a slider value. The action code picks the field: 0 brightness,
 * 1 contrast, 2 saturation, any other warmth. Each update writes a new PhotoEditSpec into the
 * state, keeping its rotation, flip, crop and filter and replacing its adjustments with a copy of
 * the captured model.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableState;

import app.storage.PhotoAdjustments;
import app.storage.PhotoEditSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderValueUpdater implements Function1 {
    public final PhotoAdjustments model;
    public final MutableState state;
    public final int action;

    public SliderValueUpdater(PhotoAdjustments model, MutableState state, int action) {
        this.action = action;
        this.model = model;
        this.state = state;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.action) {
            case 0:
                float value = ((Float) input).floatValue();
                // The other three adjustments come from this.model as captured at construction,
                // not from the state's current adjustments. For example, value 0.4 gives
                // brightness 0.4 with contrast, saturation and warmth taken from model.
                this.state.setValue(((PhotoEditSpec) this.state.getValue()).copy(((PhotoEditSpec) this.state.getValue()).getRotationDeg(), ((PhotoEditSpec) this.state.getValue()).flipHorizontal, ((PhotoEditSpec) this.state.getValue()).crop, ((PhotoEditSpec) this.state.getValue()).getFilter(), this.model.copy(value, this.model.getContrast(), this.model.getSaturation(), this.model.getWarmth())));
                return Unit.INSTANCE;
            case 1:
                // Contrast is the second argument to copy, so value1 replaces it while brightness,
                // saturation and warmth keep the model's values.
                float value1 = ((Float) input).floatValue();
                this.state.setValue(((PhotoEditSpec) this.state.getValue()).copy(((PhotoEditSpec) this.state.getValue()).getRotationDeg(), ((PhotoEditSpec) this.state.getValue()).flipHorizontal, ((PhotoEditSpec) this.state.getValue()).crop, ((PhotoEditSpec) this.state.getValue()).getFilter(), this.model.copy(this.model.getBrightness(), value1, this.model.getSaturation(), this.model.getWarmth())));
                return Unit.INSTANCE;
            case 2:
                float value2 = ((Float) input).floatValue();
                this.state.setValue(((PhotoEditSpec) this.state.getValue()).copy(((PhotoEditSpec) this.state.getValue()).getRotationDeg(), ((PhotoEditSpec) this.state.getValue()).flipHorizontal, ((PhotoEditSpec) this.state.getValue()).crop, ((PhotoEditSpec) this.state.getValue()).getFilter(), this.model.copy(this.model.getBrightness(), this.model.getContrast(), value2, this.model.getWarmth())));
                return Unit.INSTANCE;
            default:
                float value3 = ((Float) input).floatValue();
                // Any code above 2 lands here and sets warmth, the last argument of copy.
                this.state.setValue(((PhotoEditSpec) this.state.getValue()).copy(((PhotoEditSpec) this.state.getValue()).getRotationDeg(), ((PhotoEditSpec) this.state.getValue()).flipHorizontal, ((PhotoEditSpec) this.state.getValue()).crop, ((PhotoEditSpec) this.state.getValue()).getFilter(), this.model.copy(this.model.getBrightness(), this.model.getContrast(), this.model.getSaturation(), value3)));
                return Unit.INSTANCE;
        }
    }
}
